package com.obtevio.smb.entities.powerups;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.creatures.Creature;
import com.obtevio.smb.entities.creatures.Player;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * An item from a block: type 0 mushroom, 1 fire flower, 2 star, 3 one-up. It rises 48 px out of
 * the block below (x, y), then the mushroom and the one-up walk, the star bounces along and the
 * flower stays. Touching the player gives it.
 */
public class Powerup extends Creature {

	static BufferedImage sheet = ImageLoader.loadImage("/tiles/Objects.png");

	int type;
	double rise = 48;
	boolean direction = true;

	public Powerup(double x, double y, int type) {
		// Starts one tile below y, inside the block, and rises to y over 48 ticks. It walks at
		// speed 2.
		super(x, y + 48, 48, 48, false, 2, 0, 0, false, false, 0, 0, "Powerup");
		this.type = type;
		bounds.x = 4;
		bounds.width = 40;
		// A box 40 by 47: 4 px in from each side and one pixel short of the cell.
		bounds.height = 47;
	}

	@Override
	public void tick() {
		Player p = Launcher.main.player;
		// Collected even while still rising out of the block.
		if (getCollision(0, 0).intersects(p.getCollision(0, 0))) {
			if (type == 2)
				p.star();
			else if (type == 3)
				p.lives++;
			else
				p.powerup();
			Launcher.main.kill(this);
			return;
		}
		if (rise > 0) {
			// Rises 1 px a tick, with no gravity or collision.
			rise--;
			y--;
			return;
		}
		// The flower never moves once out.
		if (type == 1)
			return;
		// Flags are read before choosing the direction, so it turns at a wall it meets this tick.
		checkCol();
		if (right)
			direction = false;
		else if (left)
			direction = true;
		setxMove((float) (direction ? speed : -speed));
		// The star leaps at speed 8 whenever it is on the ground.
		if (type == 2 && bottoms)
			yVol = -8;
		move();
		if (y > Launcher.main.w.height * 48)
			Launcher.main.kill(this);
	}

	@Override
	public void render(Graphics g) {
		// type picks the 16 px cell along the sheet's top row.
		g.drawImage(sheet.getSubimage(type * 16, 0, 16, 16), (int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset), 48, 48, null);
	}
}
