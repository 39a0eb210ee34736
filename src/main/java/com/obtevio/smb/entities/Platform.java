/*
 * A platform that starts moving once the player touches it and then carries the player along. In
 * path mode it goes back and forth between two corner points along a direction whose x and y parts
 * add up to 1 in absolute size. Otherwise it climbs straight up or drifts right, and it wraps
 * vertically past the top and bottom.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.creatures.Creature;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;

public class Platform extends Creature {

    boolean up = false;
    boolean path = false;
    boolean moving = false;

    int width;

    double yChange = 0, xChange = 0;
    double xStart, yStart, xEnd, yEnd, speed;
    
    public Platform(double x, double y, boolean up, int width, boolean path, int xStart, int yStart, int xEnd, int yEnd, double speed) {
        super(x, y, 48*width, 24, false, 1, 1, 1, false, true, 0,0, "Ride");
        this.up = up;
        this.path = path;
        this.width = width;
        // Bounds are stored as min and max per axis, but the direction below uses the arguments as
        // given.
        this.xStart = Math.min(xStart, xEnd);
        this.xEnd = Math.max(xStart, xEnd);
        this.yStart = Math.min(yStart, yEnd);
        this.yEnd = Math.max(yStart, yEnd);
        xChange = xEnd-xStart;
        yChange = yEnd - yStart;
        this.speed = speed;
        System.out.println("SPEED: "+speed);
        // Divides by the sum of absolute deltas, so deltas (30, -10) give (0.75, -0.25) and each
        // tick's step splits speed between x and y.
        double max = (Math.abs(yChange)+Math.abs(xChange));
        xChange/=max; yChange/=max;
    }

    @Override
    public void tick() {
        if (moving) {
            if (up) {
                if (path) {
                    x += xChange * speed;
                    y += yChange * speed;
                } else {
                    y -= speed;
                }
            } else {
                if (path) {
                    x -= xChange * speed;
                    y -= yChange * speed;
                } else {
                    x += speed;
    
                }
            }
            // When getTouched(0, 8) returns this platform, the player gets the same step the
            // platform just took, so they move together.
            if (Launcher.main.player.getTouched(0, 8) == this) {
                if (path) {
                    if (up) {
                        Launcher.main.player.x += xChange * speed;
                        Launcher.main.player.y += yChange * speed;
                    } else {
                        Launcher.main.player.x -= xChange * speed;
                        Launcher.main.player.y -= yChange * speed;
                    }
                } else {
                    Launcher.main.player.y += (up?-speed:0);
                    Launcher.main.player.x += (up?0:speed);
                }
            }
            if (path) {
                // The ends are the corners that the path runs between; where one of x and y falls
                // as the other rises, these are not the lowest and highest x and y together.
                if ((xChange < 0 ? x >= xEnd : x <= xStart) && (yChange < 0 ? y >= yEnd : y <= yStart)) {
                    // At the start corner it turns to move along the direction again.
                    up = true;
                } else if ((xChange < 0 ? x <= xStart : x >= xEnd) && (yChange < 0 ? y <= yStart : y >= yEnd)) {
                    // At the end corner it turns to move back against the direction.
                    up = false;
                }
            } else {
                System.out.println("Checking");
                // Going 32 past either edge puts it 32 beyond the other, so it loops.
                if (y < -32)
                    y = Launcher.main.w.height * 48 + 32;
                if (y > Launcher.main.w.height * 48 + 32)
                    y = -32;
            }
        } else {
            // A resting platform starts on its first touch; nothing here stops it again.
            if(Launcher.main.player.getTouched(0, 8) == this) 
                moving = true;
        }

    }

    @Override
    public void checkCol() {

    }

    @Override
    public void render(Graphics g) {
        // Draws one scaled 48-pixel tile per width unit, offset by the camera.
        for (int i = 0; i < width; i++) {
            g.drawImage(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(96, 160, 16, 16),
                    (int) (x - Launcher.main.xOffset + i * 48), (int) (y - Launcher.main.yOffset), 48, 48, null);
        }
    }

}
