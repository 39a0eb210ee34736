package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A plant that lives in a pipe: Piranha(x, y, red). (x, y) is its place when fully out, 48 by 72
 * px standing on the pipe's mouth. It rises out, waits, sinks the 72 px back into the pipe and
 * waits again. A green one (red false) stays in while the player is within a tile and a half of
 * it; a red one comes out regardless. Touching it hurts; a fireball or a star kills it.
 */
public class Piranha extends Creature {

	static Assets piranha = new Assets(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(192, 0, 32, 48), 16, 24, "Piranha");
	Animation bite;
	boolean red;
	int timer = 0, hidden = 72;

	public Piranha(double x, double y, boolean red) {
		// Speed 0 and an empty checkCol. tick never calls move, so it stays where placed.
		super(x, y, 48, 72, false, 0, 0, 0, false, false, 0, 0, "Piranha");
		this.red = red;
		int row = red ? 1 : 0;
		bite = new Animation(0.1, new BufferedImage[] { piranha.get(0, row), piranha.get(1, row) }, "Bite", "Piranha");
		// Drawn before the pipe, so the pipe hides what is still inside it.
		layer = 1;
	}

	@Override
	public void tick() {
		// The bite runs even while hidden. A green plant holds its timer at 222, fully in, while
		// the player's centre is within 72 px of its own.
		bite.tick();
		// 0-71 rising, 72-149 out, 150-221 sinking, 222-299 hidden.
		if (timer != 222 || red || Math.abs(Launcher.main.player.centerX() - centerX()) > 72)
			timer = (timer + 1) % 300;
		// Pixels still inside the pipe: timer 30 gives 42, and timer 180 gives 30.
		hidden = timer < 72 ? 72 - timer : timer < 150 ? 0 : timer < 222 ? timer - 150 : 72;
		// Fully in, so nothing can hit it or be hit.
		if (hidden == 72)
			return;
		// Only the part above the mouth can touch: 72 - hidden px tall, starting hidden px down.
		Rectangle out = new Rectangle((int) x, (int) y + hidden, 48, 72 - hidden);
		Player p = Launcher.main.player;
		// One fireball kills it outright; health is not used.
		if (fireballHits(out)) {
			Launcher.main.kill(this);
			return;
		}
		if (out.intersects(p.getCollision(0, 0))) {
			// A player with a star kills it instead of being hurt.
			if (p.invincible)
				Launcher.main.kill(this);
			else
				p.damage(1);
		}
	}

	@Override
	public void checkCol() {
	}

	@Override
	public void render(Graphics g) {
		g.drawImage(bite.getFrame(), (int) (x - Launcher.main.xOffset), (int) (y + hidden - Launcher.main.yOffset), 48, 72, null);
	}
}
