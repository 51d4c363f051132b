package unnamed;

/**
 * Represents the base class for body types.
 */
public abstract class Body
{
    public World world = null;
    public Polygon shape;
    /**
     * World-space box cached as {minX, minY, maxX, maxY}, equal to position plus shape.bounds. It
     * is stale until updateBounds runs.
     */
    public int[] bounds = new int[4];
    
    /**
     * The position of the body in fixed-point coordinates.
     */
    public Vec2 position;
    
    /**
     * Whether the body's collisions were already checked in this step.
     */
    public boolean checked = false;

    /**
     * Binds the body to the specified world and sets its shape.
     * @param parent The parent world.
     * @param shape The visual representation of the body.
     * @throws PhysicsException If the shape is null.
     */
    public final void bind(World parent, Polygon shape) throws PhysicsException
    {
        this.world = parent;
        this.shape = shape;
        // world and shape are assigned before the null check, so they are already set when the
        // error path runs.
        if (this.shape == null) World.throwError((byte) 0);
    }
    
    /**
     * Sets the position and orientation of the body.
     * @param pos The position of the body in fixed-point coordinates.
     * @param angle The body's orientation, where 6588397 is a full turn.
     * @throws PhysicsException If the body is not bound to a world.
     */
    public void setPose(Vec2 pos, int angle) throws PhysicsException
    {
        if (this.world == null) World.throwError((byte) 6);
        // Stores a copy, so the caller may reuse or change pos afterwards.
        this.position = new Vec2(pos);
        this.updateBounds();
    }
    
    /**
     * Shifts the position by the supplied delta.
     * @param delta The delta vector.
     * @throws PhysicsException If the move fails.
     */
    public final void move(Vec2 delta) throws PhysicsException
    {
        this.moveBy(delta, true);
    }
    
    /**
     * Shifts the position by the supplied delta, optionally invoking updateBounds.
     * @param delta The delta vector.
     * @param invalidate If true, calls updateBounds.
     * @throws PhysicsException If the move fails.
     */
    public final void moveBy(Vec2 delta, boolean invalidate) throws PhysicsException
    {
        // Changes position in place. With invalidate false, bounds stay stale until updateBounds
        // is called.
        this.position.add(delta);
        if (invalidate) this.updateBounds();
    }
    
    /**
     * Updates the cached bounds of the body, including its position.
     */
    public final void updateBounds()
    {
        // Needs both shape and position to be non-null. position stays null until setPose or
        // StaticBody.initialize sets it.
        int[] points = this.shape.bounds;
        this.bounds[0] = this.position.x + points[0];
        this.bounds[1] = this.position.y + points[1];
        this.bounds[2] = this.position.x + points[2];
        this.bounds[3] = this.position.y + points[3];
    }
    
    /**
     * Returns the linear velocity of the body.
     * @return The body's linear velocity, in fixed-point coordinates per update.
     */
    public abstract Vec2 getVelocity();
    
    /**
     * Returns the angular velocity of the body.
     * @return The body's angular velocity per update.
     */
    public abstract int getAngularVelocity();
    
    /**
     * Returns the rotation matrix of the body.
     * @return The body's rotation matrix.
     */
    public abstract Mat2 getRotation();
    
    /**
     * Retrieves the inverse mass of the body in fixed-point format.
     * @return The inverse mass of the body.
     */
    public abstract int getInvMass();
    
    /**
     * Retrieves the inverse moment of inertia of the body in fixed-point format.
     * @return The inverse moment of inertia of the body.
     */
    public abstract int getInvInertia();
    
    /**
     * Returns the mass of the body in fixed-point format.
     * @return The mass of the body.
     */
    public abstract int getMass();
    
    /**
     * Default for every body; subclasses may override it.
     */
    public boolean isCollidable()
    {
        return true;
    }
    
    public boolean isVisible()
    {
        return true;
    }
}
