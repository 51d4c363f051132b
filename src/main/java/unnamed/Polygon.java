/*
 * Holds a shape's vertices in fixed point. At construction it precomputes the sums RigidBody uses
 * for mass and inertia, plus a bounding box relative to the body's position. Radial shapes are
 * treated as turning about the origin and get a square box large enough for any rotation; the
 * others get an axis-aligned min/max box. draw turns the vertices into a closed outline on screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Polygon
{
    public Vec2[] vertices;
    public long weightedSum;
    public long crossSum;
    public int[] bounds;
    
    public Polygon(Vec2[] vertices, boolean radial)
    {
        this.vertices = vertices;
        
        // Offset a two-point shape that is symmetric about the origin.
        if (radial && vertices.length == 2 && 
            this.vertices[0].x == -this.vertices[1].x &&
            this.vertices[0].y == -this.vertices[1].y)
        {
            // Without the shift, v0 = -v1 makes every cross product zero, so crossSum would be 0
            // and setMassFromDensity would hand setMass a zero mass, which it reports as an error.
            this.vertices[0].add(512, 512);
        }
        
        this.weightedSum = 0;
        this.crossSum = 0;
        if (radial && this.vertices.length > 1)
        {
            int i, j;
            // Walks every edge from vertex i to vertex j, starting with the closing edge from the
            // last vertex to the first; each edge forms a triangle with the origin, and a is twice
            // that triangle's area.
            for (i = this.vertices.length - 1, j = 0; j < this.vertices.length; i = j++)
            {
                long a = Math.abs(this.vertices[i].cross(this.vertices[j]));
                long b = (this.vertices[i].dot(this.vertices[i]) +
                          this.vertices[i].dot(this.vertices[j]) +
                          this.vertices[j].dot(this.vertices[j]));
                // weightedSum gathers |cross| × (vi·vi + vi·vj + vj·vj), the numerator of the
                // polygon inertia formula that setInertiaFromMass divides by crossSum and 6.
                this.weightedSum += (a * b) >> 10;
                this.crossSum += a;
            }
        }
        
        this.bounds = new int[]{0, 0, 0, 0};
        if (radial)
        {
            int maxradius = 0;
            for(int i = 0; i < this.vertices.length; i++)
            {
                maxradius = Math.max(maxradius, vertices[i].length());
            }
            // Adds two units of margin on top of the approximate length(), which can differ
            // slightly from the true length.
            maxradius += 2 * 1024;
            this.bounds[1] = this.bounds[3] = this.bounds[2] = maxradius;
            this.bounds[1] = this.bounds[0] = -maxradius;
        }
        else
        {
            // Bounds start at zero, so the box always contains the body's origin.
            for(int i = 0; i < this.vertices.length; i++)
            {
                this.bounds[0] = Math.min(this.bounds[0], vertices[i].x);
                this.bounds[1] = Math.min(this.bounds[1], vertices[i].y);
                this.bounds[2] = Math.max(this.bounds[2], vertices[i].x);
                this.bounds[3] = Math.max(this.bounds[3], vertices[i].y);
            }
        }
    }
    
    public final void draw(Graphics g, Vec2 position, Mat2 rotation)
    {
        Vec2[] draw = new Vec2[this.vertices.length];
        
        for(int i = 0; i < vertices.length; i++)
        {
            // Fixed-point vertices times a 1024-scale matrix carry a 2^20 scale, which
            // shiftRight(2) removes to leave pixels.
            draw[i] = this.vertices[i].transformed(rotation).shiftRight(2);
            draw[i].add(position);
        }
        
        // A single vertex is drawn as a 2×2 dot.
        if (draw.length == 1) { g.fillRect(draw[0].x, draw[0].y, 2, 2); return;}
        
        int i, j;
        for (i = draw.length - 1, j = 0; j < draw.length; i = j++)
        {
            g.drawLine(draw[i].x, draw[i].y, draw[j].x, draw[j].y);
        }
    }
}
