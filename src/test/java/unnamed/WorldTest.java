package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import com.zenvalin.dymix.basicdemo.MainTest;

/**
 * The engine's rules, in a world of its own. It needs a MIDlet for its splash: the game's, or
 * the host's launcher once the game has quit.
 */
public class WorldTest
{
    private static final String UNSUPPORTED = "This feature is not supported in this edition";
    private static World world;

    @BeforeClass
    public static void makeWorld()
    {
        MainTest.start();
        world = new World(MIDletBridge.getCurrentMIDlet());
    }

    @Before
    public void init() throws PhysicsException
    {
        world.init((byte) 1, null, -1, -1, -1);
    }

    @Test
    public void initSupportsOnlyMode1WithoutTilesOrFilter() throws PhysicsException
    {
        assertUnsupported((byte) 0, null, -1, -1, -1);
        assertUnsupported((byte) 2, null, -1, -1, -1);
        assertUnsupported((byte) 3, null, -1, -1, -1);
        assertUnsupported((byte) 1, new int[4], -1, -1, -1);
        assertUnsupported((byte) 1, null, 16, -1, -1);
        assertUnsupported((byte) 1, null, -1, 16, -1);
        assertUnsupported((byte) 1, null, -1, -1, 2);
        init();
        staticBox(0, 0).setPose(new Vec2(), 0);
        world.step();
    }

    @Test
    public void unpreparedPartsThrowTheirErrors()
    {
        World disabled = new World();
        assertEquals("World not inited", assertThrows(PhysicsException.class, () -> {
            disabled.init((byte) 1, null, -1, -1, -1);
            disabled.addBody(new StaticBody(), false);
        }).getMessage());
        assertEquals("Wrong collision proxy", assertThrows(PhysicsException.class,
                () -> new StaticBody().initialize(world, null)).getMessage());
        assertEquals("Body not inited", assertThrows(PhysicsException.class,
                () -> new StaticBody().setPose(new Vec2(), 0)).getMessage());
    }

    @Test
    public void aDroppedBodyComesToRestOnAStaticBody() throws PhysicsException
    {
        StaticBody floor = staticBox(100, 10);
        floor.setPose(new Vec2(0, 100).toFixed(), 0);
        RigidBody box = rigidBox(0, 50);
        for (int i = 0; i < 300; i++)
        {
            box.applyForce(new Vec2(0, 100000));
            world.step();
        }
        // The floor's top is at y = 90, so the 10 px box rests with its centre at 85.
        assertEquals(85 << 10, box.position.y, 1 << 10);
        assertTrue("at rest, " + box.velocity.y, Math.abs(box.velocity.y) < 128);
        // A body at rest has no direction: normalizing its zero vector leaves it zero.
        Vec2 still = new Vec2();
        assertEquals(0, still.normalize());
        assertTrue(still.isZero());
    }

    @Test
    public void twoRigidBodiesThatMeetPushEachOtherApart() throws PhysicsException
    {
        RigidBody a = rigidBox(0, 0), b = rigidBox(30, 0);
        a.velocity.x = 1024;
        b.velocity.x = -1024;
        for (int i = 0; i < 60; i++)
            world.step();
        // They met after 10 steps: neither passed into the other, and their closing speed is spent.
        assertTrue("apart, " + a.position.x + " " + b.position.x, b.position.x - a.position.x >= 10 << 10);
        assertTrue("stopped, " + a.velocity.x + " " + b.velocity.x, a.velocity.x - b.velocity.x < 2048 / 8);
    }

    @Test
    public void massAndInertiaComeFromThePolygonArea() throws PhysicsException
    {
        RigidBody box = rigidBox(0, 0);
        // Mass is the area, 100; inertia that of a square about its centre, 100 * (10^2 + 10^2) / 12.
        assertEquals(100, box.getMass());
        assertEquals(1666, ((1L << 40) / box.getInvInertia()) >> 10);
        // A two-point shape mirrored through the origin is shifted so that it still has a mass.
        RigidBody line = new RigidBody();
        line.initialize(world, new Polygon(new Vec2[]{new Vec2(-10, 0).toFixed(), new Vec2(10, 0).toFixed()}, true), 1024, 204, 102);
        assertTrue(line.getMass() > 0);
        assertEquals("Mass caclulation error", assertThrows(PhysicsException.class, () -> box.setMass(1023)).getMessage());
    }

    private static void assertUnsupported(byte mode, int[] filter, int tileWidth, int tileHeight, int subdivisions)
    {
        assertEquals(UNSUPPORTED, assertThrows(PhysicsException.class,
                () -> world.init(mode, filter, tileWidth, tileHeight, subdivisions)).getMessage());
    }

    private static Vec2[] box(int halfWidth, int halfHeight)
    {
        return new Vec2[]{new Vec2(-halfWidth, -halfHeight).toFixed(), new Vec2(halfWidth, -halfHeight).toFixed(),
                new Vec2(halfWidth, halfHeight).toFixed(), new Vec2(-halfWidth, halfHeight).toFixed()};
    }

    private static StaticBody staticBox(int halfWidth, int halfHeight) throws PhysicsException
    {
        StaticBody body = new StaticBody();
        body.initialize(world, new Polygon(box(halfWidth, halfHeight), false));
        return body;
    }

    /** A 10 px square with the asteroids' density, friction and bounce */
    private static RigidBody rigidBox(int x, int y) throws PhysicsException
    {
        RigidBody body = new RigidBody();
        body.initialize(world, new Polygon(box(5, 5), true), 1024, 204, 102);
        body.setPose(new Vec2(x, y).toFixed(), 0);
        return body;
    }
}
