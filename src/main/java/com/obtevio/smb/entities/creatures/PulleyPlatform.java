/*
 * Models a 144×24 platform whose position lives in py. It sinks faster by 0.1 per tick while the
 * player stands on it, or once it is free or at max, and otherwise slows by 5% per tick. It
 * carries the player with it. After more than 400 ticks at max or free, it resets to the midpoint.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;

class PulleyPlatform extends Creature {
	double min;
	double max;
	/**
	 * Speed applied to py each tick.
	 */
	double yMove;
	int maxTimer = 0;
	double py = 0;
	double ppy = 0;
	boolean free = false;
	
	public PulleyPlatform(double x, double y, double min, double max) {
		super(x, y, 144, 24, false, 1, 1, 1, false, true, 0, 0, "PulleyPlatform");
		this.min = min;
		this.max = max;
		alwaysTick = true;
		killable = false;
	}

	@Override
	public void tick() {
		checkCol();
		if(!Launcher.main.player.getCollision(0, 4).intersects(getCollision(0, 0)) && !(py>=max) && !free) {
			// With no load, speed decays geometrically, for example 1.0, 0.95, 0.9025, and
			// maxTimer stays at 0.
			yMove *= 0.95;
			maxTimer = 0;
		}
		else
			yMove += 0.1;
		py+=yMove;
		if(Launcher.main.player.getCollision(0, 2).intersects(getCollision(0, 0))&&!bottoms&&!tops)
			Launcher.main.player.setY(py-(Launcher.main.player.health==1||Launcher.main.getKeyManager().down?48:96));
		py = Math.max(py, min);
		// ppy stops following py once the platform is freed, and Pulley draws the rope to ppy.
		if(!free)
			ppy = py;
		if(py>=max||free) {
			if(maxTimer>400) {
				// The reset puts it at the midpoint, for example (148 + 300) / 2 = 224.
				py = (max/2)+(min/2);
				free = false;
				maxTimer = 0;
				yMove = 0;
			}
			else
				maxTimer++;
		}
	}

	@Override
	public void checkCol() {
		defaultCol();
	}

	@Override
	public void render(Graphics g) {
		for(int i = 0; i < 3; i++) {
			g.drawImage(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(64, 128, 16, 16), (int)(x-Launcher.main.xOffset+i * 48), (int)(y-Launcher.main.yOffset), 48, 48, null);
		}
	}

}
