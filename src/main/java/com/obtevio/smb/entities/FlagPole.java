/*
 * The end-of-level flagpole and its castle. The first time the player touches its narrowed
 * 20-pixel-wide bounds, it calls player.end(). It draws a ball, a pole nine tiles tall, a flag set
 * by the shared percentDown, and a castle three tiles to its right.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class FlagPole extends Entity {
	
	BufferedImage flag, pole, ball, castle;
	private String prevPal;
	boolean large = false;
	
	/**
	 * Shared by every flagpole and set back to 0 by Main when a world loads. 0 draws the flag at
	 * the top, and 1 draws it 384 pixels lower.
	 */
	public static float percentDown = 0;
	
	public FlagPole(double x, double y, boolean large) {
		super(x, y, 16*3*2, 16*10*3, false, false, false, true);
		ball = ImageLoader.loadImage("/tiles/Flag.png").getSubimage(16, 0, 16, 16);
		pole = ImageLoader.loadImage("/tiles/Flag.png").getSubimage(16, 16, 16, 16);
		flag = ImageLoader.loadImage("/tiles/Flag.png").getSubimage(0, 0, 16, 16);
		bounds.x = 0;
		bounds.width = 20;
		
		if (large)
			castle = ImageLoader.loadImage("/tiles/Castle.png").getSubimage(80, 0, 148, 176); //Large
		else
			castle = ImageLoader.loadImage("/tiles/Castle.png").getSubimage(0, 0, 80, 80); //Small
		this.large = large;
	}

	@Override
	public void tick() {
		// The ending check means end() is called only once per touch.
		if (getTouched(0,0) == Launcher.main.player && Launcher.main.player.ending == false) {
			Launcher.main.player.end();
		}
	}

	@Override
	public void render(Graphics g) {
		g.drawImage(ball, (int)(x - Launcher.main.xOffset), (int)(y - Launcher.main.yOffset), 48, 48, null);
		g.drawImage(pole, (int)(x - Launcher.main.xOffset) , (int)(y - Launcher.main.yOffset + 48), 48, 432, null);
		g.drawImage(flag, (int)(x - Launcher.main.xOffset - 24) , (int)(y - Launcher.main.yOffset + 48 + 384*percentDown), 48, 48, null);
		// The large castle is 176*3 = 528 tall and is drawn at y. The small castle is 80*3 = 240
		// tall and is drawn at y + 288. Both bottoms land at y + 528.
		if (large)
			g.drawImage(castle, (int)(x - Launcher.main.xOffset +48*3), (int)(y - Launcher.main.yOffset), castle.getWidth()*3, castle.getHeight()*3, null);
		else
			g.drawImage(castle, (int)(x - Launcher.main.xOffset +48*3), (int)(y - Launcher.main.yOffset + 48*6), castle.getWidth()*3, castle.getHeight()*3, null);
	}
}
