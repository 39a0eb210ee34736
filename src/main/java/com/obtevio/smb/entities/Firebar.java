/*
 * A rotating bar of fire segments fixed at (x, y). Each tick it turns by 0.03 radians, tests each
 * segment against the player's collision box, and advances one shared fire animation. render draws
 * the same segments along a rotated axis.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.creatures.Creature;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class Firebar extends Creature {

	/**
	 * A single sheet of 8 by 8 fire frames, shared by all firebars.
	 */
	static Assets fireassets = new Assets(ImageLoader.loadImage("/tiles/fireshot.png"), 8, 8, "Fire");
	public Animation fire = new Animation(0.1, new BufferedImage[] {fireassets.get(0, 0), fireassets.get(1, 0), fireassets.get(0, 1), fireassets.get(1, 1)}, "Fire shot", "Particles");
	int length;
	public double rotation = 0;
	boolean clockwise;
	public Firebar(double x, double y, int length, boolean clockwise) {
		super(x, y, 16*3, 16*3, false, 0, 0, 0, false, false, 0, 0, "Firebar");
		this.length = length;
		// A square around the pivot that covers the bar's full sweep. For length 6 it starts at
		// -132 and is 300 wide.
		bounds = new Rectangle(length*-24+12, length*-24+12, length*48+12, length*48+12);
		this.clockwise = clockwise;
	}

	@Override
	public void checkCol() {
		return;
	}

	@Override
	public void tick() {
		// At 60 ticks a second, a full turn takes about 2π / 0.03 ≈ 209 ticks.
		rotation+=clockwise?0.03:-0.03;
		rotation%=Math.PI*2;
		for (int i = 0; i < length; i++) {
			double xi = Math.cos(rotation)*(i*24)+x+12;
			double yi = Math.sin(rotation)*(i*24)+y+12;
			// Each segment i has a 24-pixel box that is 24*i pixels out along the angle. The
			// player takes 1 damage for each overlapping segment, on every tick.
			if (Launcher.main.player.getCollision(0,0).intersects(new Rectangle((int)xi, (int)yi, 24, 24))) {
				Launcher.main.player.damage(1);
			}
		}
		fire.tick();
	}

	@Override
	public void render(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		// Rotates about the bar's on-screen pivot, draws the segments along the unrotated x axis,
		// then rotates back so that later drawing is not affected.
		g2.rotate(rotation, x-Launcher.main.xOffset+24, y-Launcher.main.yOffset+24);
		for (int i = 0; i < length; i++) {
			g2.drawImage(fire.getFrame(), (int)(x-Launcher.main.xOffset)+i*24+12, (int)(y-Launcher.main.yOffset+12), 24, 24, null);
		}
		g2.rotate(-rotation, x-Launcher.main.xOffset+24, y-Launcher.main.yOffset+24);
	}

}
