package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * The boss on the castle bridge: Bowser(x, y, hammers). It is 96 by 96 px, paces up to two tiles
 * either way from where it starts, faces the player, hops now and then and, while the player is
 * within a screen of it and has not touched the axe, breathes a flame toward the player every few
 * seconds; with hammers true it also throws a hammer between flames. Touching it hurts. Five
 * fireballs kill it; when the bridge under it is gone it falls out of the world.
 */
public class Bowser extends Creature {

	static Assets bowser = new Assets(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(608, 0, 64, 32), 32, 32, "Bowser");
	Animation walk = new Animation(0.05, new BufferedImage[] { bowser.get(0, 0), bowser.get(1, 0) }, "Walking", "Bowser");
	boolean hammers;
	double xStart;
	int timer = 0;

	public Bowser(double x, double y, boolean hammers) {
		// Speed 1, and not solid, so the player meets it and is hurt rather than standing on it.
		super(x, y, 96, 96, false, 1, 0, 0, false, false, 0, 0, "Bowser");
		this.hammers = hammers;
		xStart = x;
		health = 5;
		// An 80 px box inset 8 px on each side of the 96 px sprite.
		bounds.x = 8;
		bounds.width = 80;
		bounds.height = 95;
		// Walks left first. At xStart - 96 it turns right, and at xStart + 96 it turns back.
		xMove = -1;
	}

	@Override
	public void tick() {
		walk.tick();
		timer++;
		Player p = Launcher.main.player;
		// -1 when the player is to the left.
		int facing = p.centerX() < centerX() ? -1 : 1;
		if (x <= xStart - 96)
			setxMove((float) speed);
		else if (x >= xStart + 96)
			setxMove((float) -speed);
		// Every 150 ticks, if standing, it hops with upward speed 6.
		if (timer % 150 == 0 && bottoms)
			yVol = -6;
		if (Math.abs(p.getX() - x) < 784 && !p.clearing) {
			// Flames come at 100 past each 200 ticks, starting outside the sprite on the facing
			// side. The last argument is the height gap over 60: a player 120 px below gives 2.
			if (timer % 200 == 100)
				Launcher.main.getParticles().add(new Particles((int) (facing < 0 ? x - 72 : x + 96), (int) y + 24, 9, 3 * facing, (p.getY() - y) / 60));
			// Hammers come at each multiple of 200, halfway between flames.
			if (hammers && timer % 200 == 0)
				Launcher.main.getParticles().add(new Particles((int) x + 24, (int) y, 7, 3 * facing, -8));
		}
		// Loops because each hit uses up one fireball, so several arriving in one tick all count.
		while (fireballHits(getCollision(0, 0)))
			damage(1);
		if (!p.invincible && getCollision(0, 0).intersects(p.getCollision(0, 0)))
			p.damage(1);
		move();
		// Falling below the world's bottom row removes it; this is how it goes once the bridge is
		// gone.
		if (y > Launcher.main.w.height * 48)
			Launcher.main.kill(this);
	}

	@Override
	public void render(Graphics g) {
		// The sign is opposite to tick's facing. The frame is drawn as is when the player is to
		// the left and mirrored otherwise.
		int facing = Launcher.main.player.centerX() < centerX() ? 1 : -1;
		g.drawImage(Tran.flip(walk.getFrame(), facing, 1), (int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset), 96, 96, null);
	}
}
