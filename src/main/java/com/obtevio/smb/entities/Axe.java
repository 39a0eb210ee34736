/*
 * Draws and runs the axe that ends a castle world. Before the player touches it, it keeps the
 * camera from scrolling past it, and its tile is drawn next to it. When the player touches it, it
 * calls clear on the player and is then drawn rotated a quarter turn.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.creatures.Creature;
import com.obtevio.smb.entities.creatures.Player;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Axe extends Creature {

	public Axe(double x, double y) {
		super(x, y, 48, 48, false, 0.0, 0.0, 0, false, false, 0.0, 0.0, "Axe");
		rotated = new BufferedImage(16,16,BufferedImage.TYPE_4BYTE_ABGR);
		bounds.x = 16;
	}
	double axeTimer = 0;
	double axeLength = 3;
	BufferedImage rotated;
	boolean finished = false;
	
	@Override
	public void render(Graphics g) {
		// The timer grows by 0.1 each frame and wraps at 4. Timer values 0 to 3 give columns 432,
		// 448, 464 and then 448 again (3*16 - 32 + 432), so the animation rocks back and forth.
		axeTimer+=0.1;
		if (axeTimer >= 4)
			axeTimer = 0;
		int xi = (int)axeTimer*16;
		if (axeTimer >= 3)
			xi-=32;
		xi+= 432;
		// Sheet row by palette: Overworld 16, Underground 48, Castle 80, any other 112.
		int yi = (Launcher.main.w.pallete.equals("Overworld")) ? 16 : (Launcher.main.w.pallete.equals("Underground"))?48:(Launcher.main.w.pallete.equals("Castle"))?80:112;
		if (finished) {
			((Graphics2D)g).rotate(-Math.PI/2, x-Launcher.main.xOffset+24, y-Launcher.main.yOffset+48);
			g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(xi, yi, 16, 16), (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), 48, 48, null);
			((Graphics2D)g).rotate(Math.PI/2, x-Launcher.main.xOffset+24, y-Launcher.main.yOffset+48);
		}else {
			g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(192, yi+112+((yi>=80)?64:0), 16, 16), (int)(x-Launcher.main.xOffset-48), (int)(y-Launcher.main.yOffset+48), 48, 48, null);
			g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(xi, yi, 16, 16), (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), 48, 48, null);
		}
	}

	@Override
	public void tick() {
		if (getTouched(0,0) instanceof Player) {
			finished = true;
			Launcher.main.player.clear();
		}
		// Keeps x - xOffset at 732 or more, so the axe stays at or right of screen x 732 and the
		// camera cannot pass it.
		if (!finished)
			Launcher.main.xOffset = Math.min(Launcher.main.xOffset, x-732);
	}

	@Override
	public void checkCol() {
		return;
	}

}
