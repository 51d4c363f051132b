package com.zenvalin.dymix.basicdemo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Body;
import unnamed.GameCanvas;
import unnamed.TrigTable;

/**
 * The MIDlet's jobs, started by MicroEmulator's headless launcher as the host starts it. The
 * tests run in name order on one start, and quit comes last; surefire runs this class before
 * the engine's tests.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest
{
    private static Main main;
    private static GameCanvas canvas;
    private static int width, height;

    /** Starts the MIDlet once per JVM, as Main.started allows */
    public static void start()
    {
        if (main != null)
            return;
        Headless.main(new String[]{"--appclassloader", "system", Main.class.getName()});
        main = (Main) MIDletBridge.getCurrentMIDlet();
    }

    @BeforeClass
    public static void showGame() throws Exception
    {
        start();
        // The host shows the canvas on its event thread, after startApp returns.
        Displayable current = null;
        for (int i = 0; i < 100 && !(current instanceof GameCanvas); i++, Thread.sleep(20))
            current = Display.getDisplay(main).getCurrent();
        assertTrue("the game screen follows the splash", current instanceof GameCanvas);
        canvas = (GameCanvas) current;
        width = canvas.getWidth() << 10;
        height = canvas.getHeight() << 10;
    }

    @Test
    public void a_startPlacesAsteroidsAndObstaclesOnScreen()
    {
        assertEquals(10, main.balls.length);
        assertEquals(10, main.obstacles.length);
        for (int i = 0; i < 10; i++)
        {
            assertInside(main.balls[i]);
            Body wall = main.obstacles[i];
            assertTrue("obstacle " + i + " reaches into the screen",
                    wall.bounds[0] < width && wall.bounds[2] > 0 && wall.bounds[1] < height && wall.bounds[3] > 0);
        }
    }

    @Test
    public void b_asteroidsFallAndStayInsideTheWalls() throws Exception
    {
        int y = meanY();
        Thread.sleep(1000);
        assertTrue("gravity 1 pulls them down", meanY() > y);
        Thread.sleep(3000);
        // The walls stand 5 px inside the screen's edges; a flat asteroid lies on one.
        for (int i = 0; i < main.balls.length; i++)
            assertInside(main.balls[i]);
    }

    @Test
    public void c_upDownAndFireSetGravity() throws Exception
    {
        press(canvas.getKeyCode(Canvas.UP));
        assertEquals(0, main.gravity);
        press(canvas.getKeyCode(Canvas.UP));
        assertEquals(-1, main.gravity);
        int y = meanY();
        Thread.sleep(1500);
        assertTrue("negative gravity lifts them", meanY() < y);
        press(canvas.getKeyCode(Canvas.FIRE));
        assertEquals(0, main.gravity);
        press(canvas.getKeyCode(Canvas.DOWN));
        assertEquals(1, main.gravity);
        // A key with no game action changes nothing.
        press(Canvas.KEY_STAR);
        assertEquals(1, main.gravity);
        assertFalse(canvas.leftHeld || canvas.rightHeld || main.stopped);
    }

    @Test
    public void d_leftAndRightHeldTurnTheView() throws Exception
    {
        int start = main.angle;
        press(canvas.getKeyCode(Canvas.LEFT), 400);
        int left = main.angle;
        press(canvas.getKeyCode(Canvas.RIGHT), 400);
        int right = main.angle;
        // Each frame turns 164709 (1/40 turn); a 400 ms hold spans several frames.
        int half = 6588397 / 2;
        int leftTurn = TrigTable.wrapAngle(start - left), rightTurn = TrigTable.wrapAngle(right - left);
        assertTrue("LEFT turns one way, " + leftTurn, leftTurn >= 2 * 164709 && leftTurn < half);
        assertTrue("RIGHT turns the other way, " + rightTurn, rightTurn >= 2 * 164709 && rightTurn < half);
        Thread.sleep(300);
        assertEquals("released, the view stays", right, main.angle);
    }

    @Test
    public void e_poundQuits() throws Exception
    {
        press(Canvas.KEY_POUND);
        assertTrue(main.stopped);
        for (int i = 0; i < 50 && MIDletBridge.getMIDletContext(main) != null; i++)
            Thread.sleep(20);
        assertNull("the MIDlet is destroyed", MIDletBridge.getMIDletContext(main));
        int y = meanY();
        Thread.sleep(200);
        assertEquals("the loop has ended", y, meanY());
    }

    private static void press(int key) throws Exception
    {
        press(key, 0);
    }

    /** Holds a key through the host, which hands it to the canvas on its event thread */
    private static void press(int key, long hold) throws Exception
    {
        MIDletBridge.getMIDletAccess(main).getDisplayAccess().keyPressed(key);
        Thread.sleep(hold);
        MIDletBridge.getMIDletAccess(main).getDisplayAccess().keyReleased(key);
        Thread.sleep(100);
    }

    private static int meanY()
    {
        int sum = 0;
        for (int i = 0; i < main.balls.length; i++)
            sum += main.balls[i].position.y / main.balls.length;
        return sum;
    }

    private static void assertInside(Body body)
    {
        assertTrue("inside: " + body.position.x + "," + body.position.y,
                body.position.x >= 0 && body.position.x <= width && body.position.y >= 0 && body.position.y <= height);
    }
}
