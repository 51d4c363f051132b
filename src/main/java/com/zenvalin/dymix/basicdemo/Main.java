/*
 * A MIDlet that fills a physics world with ten asteroids, eight boundary bodies and two random
 * static quads, then drives it from its own thread. startApp builds everything once, shows the
 * canvas and starts the thread. run turns the gravity direction while left or right is held,
 * pushes every ball with that force, steps the world and repaints, aiming at about 50 ms per
 * frame. destroyApp ends the loop through the volatile stopped flag and clears the world only
 * once.
 */
package com.zenvalin.dymix.basicdemo;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Asteroid;
import unnamed.Boundary;
import unnamed.GameCanvas;
import unnamed.Mat2;
import unnamed.PhysicsException;
import unnamed.Polygon;
import unnamed.StaticBody;
import unnamed.TrigTable;
import unnamed.Vec2;
import unnamed.World;

public class Main extends MIDlet
		implements Runnable 
{
	private static Random random; /**< The random generator */
	private World world;  /**< The physics world */
	private GameCanvas canvas; /**< The canvas for gameplay */
    public volatile boolean stopped; /**< If game is stopped */
    private boolean freed; /**< If memory is freed */

	public Asteroid[] balls;
	
    public StaticBody[] obstacles;
    public int angle;
    public Mat2 rotation;

    public int gravity;
    
    public static boolean started = false;

    static
    {
    	random = new Random();
    }

    public void startApp() {
    	// started is static, so a second call to startApp, such as after a pause, does not build a
    	// second world.
    	if(started)
    		return;
    	started = true;

        int i;

        try{
            canvas = new GameCanvas(this);
            world = new World(this);
            // Only mode 1 with a null filter and -1 tile sizes passes init; anything else throws
            // PhysicsException, which the catch below prints.
            world.init((byte)1, null, -1, -1, -1);

            Asteroid.initShapes();

            int width = canvas.getWidth();
            int height = canvas.getHeight();

            balls = new Asteroid[10];
            
            for(i = 0;i < balls.length;i++)
            	balls[i] = new Asteroid(world, randomInt(width/4, width*3/4), randomInt(height/4, height*3/4));

            obstacles = new StaticBody[10];
            
            // bds are the middles of the bottom, left, top and right edges, 5 pixels in; bds2 are
            // the four corners at one eighth from each edge. With a 240x320 canvas, bds[0] is
            // (120, 315) and bds2[0] is (30, 280).
            int[][] bds = {{width / 2, height - 5}, {5, height / 2}, {width / 2, 5}, {width - 5, height / 2} };
            int[][] bds2 = {{width / 8, height * 7 / 8}, {width / 8, height / 8}, {width * 7 / 8, height / 8}, {width * 7 / 8, height * 7 / 8} };
            
            for(i=0;i<4;i++) {
            	obstacles[i] = new Boundary(world, bds[i][0], bds[i][1], 6588397 * i / 4);
            	obstacles[4 + i] = new Boundary(world, bds2[i][0], bds2[i][1], 823549 + 6588397 * i / 4);
            }
            
            for(i = 8;i < obstacles.length;i++)
            {
            	randomInt(3, 7); // drawn but not used
                Vec2[] vertices = new Vec2[]{
                		new Vec2(randomInt(-25, -5), randomInt(-25, -5)), 
                		new Vec2(randomInt(5, 25), randomInt(-25, -5)), 
                		new Vec2(randomInt(5, 25), randomInt(5, 25)), 
                		new Vec2(randomInt(-25, -5), randomInt(5, 25))
                		};
            	// Every random coordinate is 5 to 25 away from zero, so the sign test in
            	// expandVertices always pushes each corner outward.
            	expandVertices(vertices);
                obstacles[i] = new StaticBody();
                obstacles[i].initialize(world, new Polygon(vertices, false));
                obstacles[i].setPose(new Vec2(randomInt(width/4, width*3/4), randomInt(height/4, height*3/4)).toFixed(), 0);
            }

            angle=0;
            rotation=new Mat2(angle);
            gravity=1;

            Display.getDisplay( this ).setCurrent(canvas);
            (new Thread(this)).start();
            return;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return;
        }
    }
    
    /** Converts the vertices to fixed point and pushes each away from the origin by half a unit */
    public static void expandVertices(Vec2[] vertices)
    {
    	int k = 512;
        for(int i=0;i<vertices.length;i++)
        {
        	vertices[i].toFixed();
        	if(vertices[i].x < 0)
        		vertices[i].x -= k;
        	else
        		vertices[i].x += k;
        	if(vertices[i].y < 0)
        		vertices[i].y -= k;
        	else
        		vertices[i].y += k;
        }
    }
    
    public void run() 
    {
        long tm, dur;
        long idle;
        stopped = false;

        do
        {
            dur = 0;
	        do 
	        {
	            try
	            {
					tm = System.currentTimeMillis();

					if(canvas.leftHeld)
					{
						// Each held frame turns the angle by a fixed step, and wrapAngle keeps it
						// in range before the matrix is rebuilt.
						angle = TrigTable.wrapAngle(angle - 164709);
		                rotation.setRotation(angle);
					}
					if(canvas.rightHeld)
					{
						angle = TrigTable.wrapAngle(angle + 164709);
		                rotation.setRotation(angle);
					}

	                Vec2 vec=new Vec2(0, gravity * 100000);
	                // The downward force is turned by the transpose of rotation, so gravity swings
	                // as the player tilts.
	                vec.transformTransposedFixed(rotation);
	                
	                for(int i = 0;i < balls.length;i++)
		                balls[i].applyForce(vec);

	                world.step();
	                if(!stopped) 
	                {
	                    canvas.repaint();
	                    // Only a finished, unstopped frame measures dur; otherwise it keeps its
	                    // last value.
	                    try {Thread.sleep(1);} catch(InterruptedException e){}
		            	dur = System.currentTimeMillis() - tm;
	                }
	            }
	            catch(PhysicsException pe)
	            {
	                pe.printStackTrace();
	            }
	        }
	        while ((dur>=50)&&(!stopped));

	        // A 30 ms frame sleeps 20 ms; the floor of 1 covers a slow frame cut short by stopped.
	        idle = Math.max(50 - dur, 1);
	            
	        try 
	        {Thread.sleep(idle);} 
	        catch (InterruptedException ie) {}
        }
        while(!stopped);

        destroyApp(true);
    }

	public static int randomInt(int from, int to)
	{
		// The range includes both ends: randomInt(3, 7) takes a remainder of 5 and adds 3, giving
		// 3 to 7.
		return Math.abs(random.nextInt()) % (1 + to - from) + from;
	}
	
    //! This method performs memory freeing	
    public void destroyApp(boolean destroyed) 
    {
        // The platform may call this while the game thread runs: it stops, and frees nothing twice.
        stopped = true;
        if(freed)
        	return;
        // Set before clearing, so a second call returns at once.
        freed = true;
        world.clear();
        notifyDestroyed();
    }

    
    //! This method deals with hiding application	
    public void pauseApp() 
    { 
    }
}
