/*
 * Models a three-tile platform that moves down by speed on each tick the player rests on it,
 * shifting the player by the same amount so the two stay in contact.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;

public class FallingPlatform extends Creature {
	
	double speed;
	
	public FallingPlatform(double x, double y, double speed) {
		super(x, y, 144, 24, false, 0, 0, 0, false, true, 0, 0, "FallingPlatform");
		alwaysTick = true;
		this.speed = speed;
	}

	@Override
	public void tick() {
		// The player box is probed 4 pixels lower, so standing on top counts as contact.
		if(Launcher.main.player.getCollision(0, 4).intersects(this.getCollision(0, 0))) {
			Launcher.main.player.setY(Launcher.main.player.getY()+speed);
			y+=speed;
		}
	}

	@Override
	public void checkCol() {
		
	}

	@Override
	public void render(Graphics g) {
		// Three 48-pixel tiles side by side fill the 144-pixel width.
		for(int i = 0; i < 3; i++) {
			g.drawImage(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(64, 128, 16, 16), (int)(x-Launcher.main.xOffset+i * 48), (int)(y-Launcher.main.yOffset), 48, 48, null);
		}
	}

}
