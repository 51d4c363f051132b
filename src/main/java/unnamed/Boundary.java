/*
 * Creates a static wall by rotating its rectangle into the vertices themselves, so the body's own
 * pose uses angle 0.
 */
package unnamed;

public final class Boundary extends StaticBody
{
    public Boundary(World world, int x, int y, int angle)
    {
    	try { 
	        Mat2 rot = new Mat2(angle);
	
	        Vec2[] corners = new Vec2[]{new Vec2(-200, -200), new Vec2(200, -200), new Vec2(200, 100), new Vec2(-200, 100)};
	        
	        // transform multiplies without shifting, so unit coordinates times the 1024-scale
	        // matrix come out already in fixed point.
	        for (int i = 0; i < corners.length; i++) corners[i].transform(rot);
	        
	        super.initialize(world, new Polygon(corners, false));
	        
	        Vec2 centerPos = new Vec2(x, y).toFixed();
	        // Places the wall 200 units from (x, y) along its rotated y axis.
	        Vec2 center = new Vec2(0, 200);
	        center.transform(rot);
	        centerPos.add(center);
	        super.setPose(centerPos, 0);
    	} catch (PhysicsException ex) {ex.printStackTrace();}
    }
}
