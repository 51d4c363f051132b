/*
 * Dynamic body that carries velocity, angle and rotation, accumulates force and torque, and
 * advances them once per integrate call. initialize must come before setPose, because it creates
 * the rotation matrix and the mass data that setPose and integrate use. setPose then registers the
 * body with its world as dynamic. Mass and inertia come from the polygon's precomputed sums and
 * are kept alongside their inverses in fixed point.
 */
package unnamed;

public class RigidBody extends Body
{
    public Vec2 velocity;
    private Vec2 force;
    private int angle;
    public int angularVelocity;
    private long torque;
    public Mat2 rotation;
    private int mass;
    private int inertia;
    private int invMass;
    private int invInertia;
    
    public int friction, restitution;
    
    public final void initialize(World parent, Polygon shape, int density, int friction, int restitution) throws PhysicsException
    {
        super.bind(parent, shape);
        this.friction = friction;
        this.restitution = restitution;
        
        // Zero the force and velocity vectors.
        this.force = new Vec2();
        this.torque = 0;
        this.velocity = new Vec2();
        this.angularVelocity = 0;
        this.rotation = new Mat2();
        
        // Determine the mass and inertia from the given density.
        if (density == 0)
        {
            // Density 0 leaves the mass at zero, which makes integrate return without moving the
            // body.
            this.mass = this.inertia = this.invMass = this.invInertia = 0;
            return;
        }
        
        this.setMassFromDensity(density);
        this.setInertiaFromMass(this.mass);
    }
    
    public final void setPose(Vec2 pos, int angle) throws PhysicsException
    {
        super.setPose(pos, angle);
        this.angle = angle;
        this.rotation.setRotation(this.angle);
        // Passing true registers this as a dynamic body; StaticBody passes false.
        super.world.addBody(this, true);
    }
    
    public final void setMass(long m) throws PhysicsException
    {
        // m carries 20 fractional bits: mass keeps m >> 10 and invMass is 2^40 / m, so their
        // product is about 2^30; for m = 2^20, mass is 1024 and invMass is 2^20. An m below 1024
        // gives mass 0 and is rejected, as is an m so large that invMass rounds to 0.
        this.mass = (int)(m >> 10);
        if (this.mass <= 0) World.throwError((byte) 1);
        this.invMass = (int)((1024L << 30) / m);
        if (this.invMass <= 0) World.throwError((byte) 1);
    }
    
    public final void setInertia(long i) throws PhysicsException
    {
        // Zero inertia is allowed and gives invInertia 0, so integrate never lets torque change
        // the angular velocity; negative inertia is rejected.
        this.inertia = (int)(i >> 10);
        if (this.inertia < 0) World.throwError((byte) 2);
        this.invInertia = (this.inertia == 0) ? 0 : (int)((1024L << 30) / i);
        if (this.invInertia <= 0 && this.inertia != 0) 
            World.throwError((byte) 2);
    }
    
    public final void applyForce(Vec2 force)
    {
        // Stores f × mass >> 10; integrate then multiplies by invMass >> 30, so the velocity
        // changes by about f / 1024 whatever the mass.
        this.force.add(force.timesFixed(mass));
    }
    
    public final void integrate() throws PhysicsException
    {
        // Check for errors
        if (super.world == null) { World.throwError((byte) 6); return; }
        if (this.mass == 0) return;
        
        // P = mv
        super.moveBy(this.velocity, false);
        
        // L = I * omega
        this.angle = TrigTable.wrapAngle(this.angle + this.angularVelocity);
        
        // Position and angle advance using the velocities from the previous step; the force
        // applied below only shows up in the next step.
        if (this.angularVelocity != 0) this.rotation.setRotation(this.angle);
        
        // Apply the accumulated force
        this.force.scaleShifted(this.invMass, 3);
        
        this.velocity.add(this.force);
        force.setZero();
        if (this.inertia > 0) 
            angularVelocity += (int)((torque * invInertia) >> 30);
        torque = 0;
        
        // Bounds are refreshed here once, because moveBy was told to skip it.
        updateBounds();
    }
    
    /**
     * Mass comes from the shape. crossSum is twice the area, so for three or more vertices,
     * density 1024 gives mass equal to the area.
     */
    private void setMassFromDensity(int density) throws PhysicsException
    {
        if (super.shape.vertices.length == 1)
        {
            // A single point gets a mass of 10 × density, e.g. 10240 for density 1024, which
            // setMass stores as mass 10.
            this.setMass(10 * density);
            return;
        }
        if (super.shape.vertices.length == 2)
        {
            // Two-point shapes use crossSum without halving it.
            this.setMass((super.shape.crossSum * density) >> 10);
            return;
        }
        this.setMass((super.shape.crossSum * density) >> 11);
    }
    
    private void setInertiaFromMass(int mass) throws PhysicsException
    {
        if (shape.vertices.length == 1)
        {
            this.setInertia(0);
        }
        else
        {
            // mass is shifted up by 10 so that setInertia's shift of 10 restores the scale; the
            // value is mass × weightedSum / (6 × crossSum).
            this.setInertia((((mass * super.shape.weightedSum) << 10) / super.shape.crossSum) / 6);
        }
    }
    
    public final int getAngularVelocity()
    {
        return this.angularVelocity;
    }
    
    public final int getInvInertia()
    {
        return this.invInertia;
    }
    
    public final int getInvMass()
    {
        return this.invMass;
    }
    
    public final Vec2 getVelocity()
    {
        return this.velocity;
    }
    
    public final int getMass()
    {
        return this.mass;
    }
    
    public final Mat2 getRotation()
    {
        return this.rotation;
    }
}
