/*
 * Full-screen canvas that draws every ball in red and every obstacle in blue, rotating the whole
 * scene about the screen centre by the game's rotation matrix. Key presses change the game's
 * gravity and stop flag and set held-direction flags that key releases clear. Positions stay in
 * fixed point through the rotation and become pixels just before drawing.
 */
package unnamed;

import com.zenvalin.dymix.basicdemo.Main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas
{
    private Main game;
    private Vec2 center;
    public boolean leftHeld, rightHeld;
  
    public GameCanvas(Main g)
    {
        this.game = g;
        this.rightHeld = this.leftHeld = false;
        this.setFullScreenMode(true);
        // Computed after entering full-screen mode, so the centre uses the full-screen size.
        this.center = new Vec2(this.getWidth() / 2, this.getHeight() / 2).toFixed();
    }
  
    public final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(255, 0, 0);
        // toScreen returns a new vector, so fromFixed, which shifts in place, leaves the body's
        // stored position untouched.
        for(int i = 0; i < game.balls.length; i++) 
            game.balls[i].shape.draw(g, toScreen(game.balls[i].position).fromFixed(), cameraRotation(game.balls[i].rotation));
        g.setColor(0, 0, 255);
        for(int i = 0; i < game.obstacles.length; i++) 
            game.obstacles[i].shape.draw(g, toScreen(game.obstacles[i].position).fromFixed(), cameraRotation(game.obstacles[i].getRotation()));
    }
    
    private Vec2 toScreen(Vec2 worldPoint)
    {
        Vec2 result;

        // Rotation about the screen centre: shift the centre to the origin, rotate with the
        // 1024-scale matrix, then shift back.
        result = worldPoint.minus(center);
        result.transformFixed(game.rotation);
        result.add(center);

        return result;
    }
    
    private Mat2 cameraRotation(Mat2 bodyRotation)
    {
        return bodyRotation.multiply(game.rotation);
    }
    
    public final void keyPressed(int keyCode)
    {
        // This check does not return, so the same key still goes through the game-action switch
        // below.
        if (keyCode == -7 || keyCode == KEY_POUND)
            game.stopped = true;
        int i = this.getGameAction(keyCode);
        switch(i)
        {
            // UP and DOWN step gravity by one with no limit; FIRE resets it to zero.
            case UP: game.gravity--;
            break;
            case DOWN: game.gravity++;
            break;
            case LEFT: this.leftHeld = true;
            break;
            case RIGHT: this.rightHeld = true;
            break;
            case FIRE: game.gravity = 0;
            break;
            default: return;
            
        }
    }
    
    /**
     * Only LEFT and RIGHT have release handling, which clears the flags keyPressed set.
     */
    public final void keyReleased(int keyCode)
    {
        int i = this.getGameAction(keyCode);
        switch (i)
        {
            case LEFT: this.leftHeld = false;
            break;
            case RIGHT: this.rightHeld = false;
            break;
            default: return;
        }
    }
}
