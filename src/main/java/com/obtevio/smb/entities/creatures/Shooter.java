/*
 * Acts as a cannon that fires BulletBill projectiles at the player on a fixed cadence. Each tick
 * counts up a timer; once it passes 200 and the player is not standing next to or on top of the
 * cannon, it spawns a bullet toward the player's side, resets the timer and plays a sound. Gravity
 * and tile collision are applied every tick through moveY and defaultCol.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.io.File;

import kuusisto.tinysound.Sound;
import kuusisto.tinysound.TinySound;

public class Shooter extends Creature {

    /**
     * Magnitude of the bullet's horizontal speed; the sign is picked per shot from which side of x
     * the player's centre lies.
     */
    double speed;
    Sound sound;
    
    public Shooter(double x, double y, int height, double speed) {
        super(x, y, 48, height, false, 0, 0, 0, false, true, 0, 0, "Bullet Bill Shooter");
        this.speed=speed;
        killable=false;
        // Narrows the collision box by one pixel on each side, spanning x+1 to x+47.
        bounds.x=1;
        bounds.width=46;
        sound=TinySound.loadSound(new File("Sounds/Thwomp.wav"));
    }
    int timer=0;
    @Override
    public void tick() {
        // The excluded rectangle starts one tile left of and one tile above the cannon, spans
        // three tiles wide and reaches its bottom, so a player beside or on it blocks firing.
        if(timer>200&&!Launcher.main.player.intersects((int)x-48, (int)y-48, 144, height+48)) {
            if(
                    (Launcher.main.player.centerX()<centerX()&&(!getTile((int)((x-1)/48), (int)(y/48)).isSolid)) || 
                    Launcher.main.player.centerX()>centerX()&&(!getTile((int)((x+width+1)/48), (int)(y/48)).isSolid))
                    
                    Launcher.main.getEntityManager().addEntity(new BulletBill(x, y, (float) (Launcher.main.player.centerX()<x ? -speed : speed), 0f, false), false);
            // Runs whenever the outer check passes, even if the adjacent tile on the player's side
            // is solid and no bullet was added.
            timer=0;
            sound.play();
        }
        timer++;
        checkCol();
        moveY();
        
    }

    @Override
    public void checkCol() {
        defaultCol();
    }

    @Override
    public void render(Graphics g) {
        // The body is a single 16-pixel tile stretched over everything below the first 96 pixels,
        // so it is drawn only for cannons taller than that.
        if(height>96)
            g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(128, Main.palleteNum*32+16, 16, 16),
                    X(x), Y(y+96), 48, height-96, null); // Body
        // Short cannons take height/3 source pixels drawn at full height; otherwise 32 source rows
        // are scaled to 96, at the 3x scale.
        g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(144,Main.palleteNum*32, 16, height<96?height/3:32),
                X(x), Y(y), 48, height<96?height:96, null); // Head
    }

}
