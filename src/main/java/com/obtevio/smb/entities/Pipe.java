package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.creatures.Player;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A solid pipe: Pipe(x, y, width, height, sideways, mouth, enterable, flipped, id, outx, outy).
 * x and y are world pixels; width and height count 48 px tiles. An upright pipe has its mouth on
 * top, a sideways one at its left end; flipped puts the mouth at the other end (bottom or right),
 * and mouth false draws a plain shaft with no lip. An enterable pipe with its mouth on top or on
 * the left leads to sub-world id: crouching on top of an upright one, or walking into a sideways
 * one, calls player.warp(id, outx * 3, outy * 3, sideways), so outx and outy are source pixels
 * like every other position in the level file.
 */
public class Pipe extends Entity {

	/**
	 * Cut once for the class. Every pipe draws these stretched to its own size.
	 */
	static BufferedImage lip = ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(0, 128, 32, 16);
	static BufferedImage shaft = ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(0, 144, 32, 16);
	static BufferedImage sideLip = ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(32, 128, 16, 32);
	static BufferedImage sideShaft = ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(48, 128, 16, 32);

	boolean sideways, mouth, enterable, flipped;
	int id, outx, outy;

	public Pipe(double x, double y, int width, int height, boolean sideways, boolean mouth, boolean enterable, boolean flipped, int id, int outx, int outy) {
		// Tile counts become pixels here: a 2 by 3 pipe is 96 by 144 px. Pipes are solid and never
		// creatures.
		super(x, y, width * 48, height * 48, false, true, false, false);
		this.sideways = sideways;
		this.mouth = mouth;
		this.enterable = enterable;
		this.flipped = flipped;
		this.id = id;
		this.outx = outx;
		this.outy = outy;
	}

	@Override
	public void tick() {
		// Flipped mouths and plain shafts are never entered.
		if (!enterable || !mouth || flipped)
			return;
		Player p = Launcher.main.player;
		Rectangle box = p.getCollision(0, 0);
		boolean in;
		if (sideways)
			// Pushing right against the mouth, standing, with the whole body inside its height.
			in = Launcher.main.getKeyManager().right && p.getCollision(2, 0).intersects(getCollision(0, 0))
					&& box.x + box.width <= x + 4 && box.y >= y && box.y + box.height <= y + height;
		else
			// Crouching on top, with the whole body over the mouth.
			in = Launcher.main.getKeyManager().down && p.getCollision(0, 2).intersects(getCollision(0, 0))
					&& box.y + box.height <= y + 1 && box.x >= x && box.x + box.width <= x + width;
		// bottoms requires the player to be standing, so jumping past the mouth never warps. Level
		// positions are tripled: outx 40 lands at x 120.
		if (in && p.bottoms)
			p.warp(id, outx * 3, outy * 3, sideways);
	}

	@Override
	public void render(Graphics g) {
		int dx = (int) (x - Launcher.main.xOffset), dy = (int) (y - Launcher.main.yOffset);
		if (sideways) {
			g.drawImage(sideShaft, dx, dy, width, height, null);
			// The lip is one 48 px tile deep. flipped moves it to the far end: a 3-tile sideways
			// pipe at dx 0 draws its lip at 96.
			if (mouth)
				g.drawImage(sideLip, flipped ? dx + width - 48 : dx, dy, 48, height, null);
		} else {
			g.drawImage(shaft, dx, dy, width, height, null);
			if (mouth)
				g.drawImage(lip, dx, flipped ? dy + height - 48 : dy, width, 48, null);
		}
	}
}
