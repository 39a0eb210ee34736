/*
 * Handles a hazard that waits below the world's bottom edge and leaps up with yVol -18 once its
 * timer passes 200, playing a sound if it is in the camera's horizontal window. Touching it
 * damages the player, and killable is false.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;
import java.io.File;

import kuusisto.tinysound.Music;
import kuusisto.tinysound.TinySound;

public class Podoboo extends Creature {
	int timer = 0;
	Music fire;
	public Podoboo(double x, double y) {
		super(x, y, 48, 48, false, 0, 0, 0, false, false, 0, 0, "Podoboo");
		alwaysTick = true;
		killable = false;

		fire = TinySound.loadMusic(new File("Sounds/Enemy Fire.wav"));
	}
	public void tick() {
		// The timer counts only while it sits at least 32 pixels below the bottom edge, and a
		// launch lifts it to 30 pixels below, so counting stops until it falls back.
		if(y>=Launcher.main.w.height*48+32) {
			if(timer>200) {
				yVol = -18;
				if(Launcher.main.xOffset<=x+width&&Launcher.main.xOffset+700>=x) {
					// Stopping first lets the sound restart from the beginning on every leap.
					fire.stop();
					fire.play(false);
				}
				y=Launcher.main.w.height*48+30;
				timer = 0;
			}
			timer++;
		}
		if(Launcher.main.player.getCollision(0, 0).intersects(getCollision(0, 0)))
			Launcher.main.player.damage(1);
		move();
	}
	@Override
	public void checkCol() {
		
	}

	@Override
	public void render(Graphics g) {
		// The sprite is flipped vertically while yMove is positive.
		g.drawImage(Tran.flip(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(576, 80, 16, 16), 1, yMove>0.0f?-1:1), (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), 48, 48, null);
		
	}

}
