/*
 * A castle scenery entity. Its bounds are 240 by 240 either way, but it is drawn at three times
 * the size of the chosen sub-image: 444 by 528 when large and 240 by 240 when small.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class Castle extends Entity {

	BufferedImage castle;
	
	public Castle(double x, double y, boolean large) {
		super(x, y, 16*15, 16*15, false, false, false, true);
		if (large)
			castle = ImageLoader.loadImage("/tiles/Castle.png").getSubimage(80, 0, 148, 176); //Large
		else
			castle = ImageLoader.loadImage("/tiles/Castle.png").getSubimage(0, 0, 80, 80); //Small
	}

	@Override
	public void render(Graphics g) {
		g.drawImage(castle, (int)(x - Launcher.main.xOffset), (int)(y - Launcher.main.yOffset), castle.getWidth()*3, castle.getHeight()*3, null);
	}
	
}
