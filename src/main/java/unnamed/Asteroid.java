/*
 * Builds dynamic bodies with a random outline and a random starting angle from a shared table of
 * five outlines. initShapes must run once before any constructor call, because the constructor
 * indexes into the shapes array. A null array there throws NullPointerException, which the
 * PhysicsException handler does not catch.
 */
package unnamed;

import com.zenvalin.dymix.basicdemo.Main;

public final class Asteroid extends RigidBody
{
    private static Polygon[] shapes = null;
    public Asteroid(World world, int x, int y)
    {
    	try { 
	        // Density 1024 feeds setMassFromDensity; friction 204 and restitution 102 are stored
	        // on the body.
	        super.initialize(world, shapes[Main.randomInt(0, shapes.length - 1)], 1024, 100 * 2 + 4, 51 * 2);
	        super.setPose(new Vec2(x, y).toFixed(), Main.randomInt(0, 6588397));
    	} catch (PhysicsException ex) {ex.printStackTrace();}
    }
    
    public static void initShapes()
    {
	    shapes = new Polygon[5];
	    
	    Vec2[][] p = new Vec2[shapes.length][];
	    
	    p[0] = new Vec2[]{new Vec2(-6, -6), new Vec2(6, -6), new Vec2(6, 6), new Vec2(-6, 6)}; 
	    p[1] = new Vec2[]{new Vec2(-10, -10), new Vec2(10, -2), new Vec2(6, 6), new Vec2(-2, 9)};
	    p[2] = new Vec2[]{new Vec2(0, -7), new Vec2(4, -6), new Vec2(7, -2), new Vec2(7, 3), new Vec2(3, 7), 
	    					new Vec2(-2, 7), new Vec2(-7, 3), new Vec2(-7, -4), new Vec2(-2, -6)};
	    p[3] = new Vec2[]{new Vec2(1, -6), new Vec2(7, 4), new Vec2(-4, 4)};
	    // After the loop below this becomes (-20992, 512) and (20992, 512), which is not symmetric
	    // about the origin, so Polygon's two-point shift does not apply.
	    p[4] = new Vec2[]{new Vec2(-10, 0), new Vec2(10, 0)};
	    
	    for (int i = 0; i < p.length; i++)
	    {
	    	for (int j = 0; j < p[i].length; j++)
	    	{
	    		// Each point is doubled, turned into fixed point, then pushed 512 (half a unit)
	    		// further from each axis, e.g. -6 → -12 → -12288 → -12800; a zero coordinate
	    		// counts as positive and gets +512.
	    		p[i][j].scale(2);
	    		
	    		p[i][j].toFixed();
	    		
	    		if (p[i][j].x < 0) p[i][j].x -= 512;
	    		else p[i][j].x += 512;
	    		if (p[i][j].y < 0) p[i][j].y -= 512;
	    		else p[i][j].y += 512;
	    	}
	    	shapes[i] = new Polygon(p[i], true);
	    }
    }

    public final boolean isCollidable()
    {
        return true;
    }
    
    public final boolean isVisible()
    {
        return true;
    }

}
