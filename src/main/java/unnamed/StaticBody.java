package unnamed;

/**
 * Represents an immovable part of the simulation, such as a wall or floor.
 */
public class StaticBody extends Body
{
    /**
     * Immovable body: mass, inverse mass, velocity and spin are all zero, and the rotation is the
     * identity.
     */
    public StaticBody()
    {
    }

    /**
     * Binds the body to the specified world and sets its shape.
     * @param parent The parent world.
     * @param shape The visual representation of the body.
     * @throws PhysicsException If the shape is null.
     */
    public final void initialize(World parent, Polygon shape) 
                                                   throws PhysicsException
    {
        super.bind(parent, shape);
        // Starts at the origin so that bounds can be computed even before setPose.
        this.position = new Vec2();
    }
    
    /**
     * Sets the position and orientation of the body and adds it to the world.
     * @param pos The position of the body in fixed-point coordinates.
     * @param angle The body's orientation, where 6588397 is a full turn.
     * @throws PhysicsException If the add fails.
     */
    public final void setPose(Vec2 pos, int angle) throws PhysicsException
    {
        super.setPose(pos, angle);
        // The body is added only after position and bounds are set. Each setPose call runs addBody
        // again.
        super.world.addBody(this, false);
    }
    
    /**
     * Returns the inverse mass of the body in fixed-point format.
     * @return The inverse mass of the body.
     */
    public final int getInvMass()
    {
        // Returns zero rather than an infinite inverse mass.
        return 0;
    }
    
    /**
     * Returns the inverse moment of inertia of the body in fixed-point format.
     * @return The inverse moment of inertia of the body.
     */
    public final int getInvInertia()
    {
        return 0;
    }
    
    /**
     * Returns the mass of the body in fixed-point format.
     * @return The mass of the body.
     */
    public final int getMass()
    {
        return 0;
    }
    
    /**
     * Returns zero. A Static Body has no velocity.
     * @return zero.
     */
    public final Vec2 getVelocity()
    {
        // Returns the shared ZERO instance, so callers must not modify it.
        return Vec2.ZERO;
    }
    
    /**
     * Returns zero. A Static Body has no angular velocity.
     * @return zero.
     */
    public final int getAngularVelocity()
    {
        return 0;
    }
   
    /**
     * Returns the identity matrix. Rotating a fixed object yields no result.
     * @return The identity matrix.
     */
    public final Mat2 getRotation()
    {
        return Mat2.IDENTITY;
    }
}
