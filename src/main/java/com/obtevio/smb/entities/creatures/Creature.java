package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.particles.Particles;

import java.awt.Rectangle;

/**
 * An entity that moves under gravity and collides with tiles and solid entities. Each tick a
 * creature sets xMove (and yVol to jump), then move() applies gravity to yVol and moves it as far
 * as the contact flags that checkCol sets allow.
 *
 * The flags: bottom, top, right and left mean the next move runs into something on that side;
 * bottoms, tops, rights and lefts mean something touches that side (2 px further out); down means
 * the next move lands on a one-way top. defaultCol, which the enemies use, sets all but tops,
 * rights and lefts.
 */
public abstract class Creature extends Entity {

	/** A jump starts at this upward speed; holding jump takes DEFAULT_JUMP_CARRY off gravity. */
	public static final double DEFAULT_JUMP_FORCE = 10, DEFAULT_JUMP_CARRY = 0.25;
	/**
	 * yVol grows 0.5 a tick, up to 10 px a tick.
	 */
	public static final double GRAVITY = 0.5, MAX_FALL = 10;
	public static final double FRICTION = 0.1;

	public double speed, acceleration, MAX_SPEED;
	public double health = 1, MAX_HEALTH = 1;
	public double yMove;
	protected float xMove;
	public float xVol, yVol;

	public boolean left, right, top, bottom, lefts, rights, tops, bottoms, down, inWater, touchingWater;

	private String name;

	/**
	 * direction, jumpForce and jumpCarry are taken for the callers' sake: jumps use the default
	 * force and carry, and each creature keeps its own facing.
	 */
	public Creature(double x, double y, int width, int height, boolean direction, double speed, double acceleration, double maxSpeed, boolean front, boolean solid, double jumpForce, double jumpCarry, String name) {
		// A creature is never behind: its layer is 0, or -1 for front.
		super(x, y, width, height, true, solid, front, false);
		this.speed = speed;
		this.acceleration = acceleration;
		this.MAX_SPEED = maxSpeed;
		this.name = name;
	}

	public void checkCol() {
		defaultCol();
	}

	/**
	 * The contact flags that enemies use, from the tiles and solid entities around the box.
	 */
	public void defaultCol() {
		// Every flag is cleared first, so a flag only ever reports contact found in this call.
		down = left = right = top = bottom = lefts = rights = tops = bottoms = inWater = touchingWater = false;
		double bx = x + bounds.x, by = y + bounds.y;
		// Each edge column is taken 2 px inside the box, so a brush at the edge does not count: bx
		// 46 gives l = 1 though its first 2 px lie in column 0.
		int l = (int) ((bx + 2) / 48), r = (int) ((bx + bounds.width - 2) / 48);

		int ty = (int) ((by + bounds.height + yMove) / 48);
		// Solid tiles and entities block from any side. A one-way top holds only when falling or
		// still, with the feet no more than 4 px below the tile's top, so a box rising from below
		// passes through.
		if (collisionWithTile(l, ty) || collisionWithTile(r, ty) || checkCollision(0, yMove))
			bottom = true;
		else if ((collisionWithDown(l, ty) || collisionWithDown(r, ty)) && by + bounds.height < ty * 48 + 4 && yMove >= 0)
			down = true;
		// 2 px further down, so a creature standing still with yMove 0 still reads bottoms.
		ty = (int) ((by + bounds.height + yMove + 2) / 48);
		bottoms = bottom || down || collisionWithTile(l, ty) || collisionWithTile(r, ty) || checkCollision(0, yMove + 1)
				|| (collisionWithDown(l, ty) || collisionWithDown(r, ty)) && by + bounds.height <= ty * 48 + 1;

		ty = (int) ((by + yMove) / 48);
		top = collisionWithTile(l, ty) || collisionWithTile(r, ty) || checkCollision(0, yMove);

		// The entity test uses the absolute xMove plus one, so a solid entity beside the box is
		// found even at xMove 0.
		int tx = (int) ((bx + xMove + bounds.width) / 48);
		right = sideTile(tx) || checkCollision(Math.abs(xMove) + 1, 0);
		tx = (int) ((bx + xMove) / 48);
		left = sideTile(tx) || checkCollision(-Math.abs(xMove) - 1, 0);
	}

	/** A solid tile in column tx beside the top, middle or feet of the box. */
	private boolean sideTile(int tx) {
		double by = y + bounds.y;
		// Three sample rows spaced no more than 48 px apart for boxes up to 100 px tall, so no
		// whole tile row between them is missed.
		return collisionWithTile(tx, (int) (by + 6) / 48) || collisionWithTile(tx, (int) (by + bounds.height / 2) / 48)
				|| collisionWithTile(tx, (int) (by + bounds.height - 2) / 48);
	}

	public boolean collisionWithTile(int x, int y) {
		return Launcher.main.getTile(x, y).isSolid();
	}

	/** A one-way tile, which holds from above only. */
	public boolean collisionWithDown(int x, int y) {
		return Launcher.main.getTile(x, y).isTop();
	}

	/** Whether the box moved by xOff and yOff meets a solid entity. */
	public boolean checkCollision(double xOff, double yOff) {
		return solidTouched(xOff, yOff) != null;
	}

	/**
	 * Only solid entities count here. Unlike getTouched, finding none gives null.
	 */
	private Entity solidTouched(double xOff, double yOff) {
		Rectangle r = getCollision(xOff, yOff);
		for (Entity e : Launcher.main.getEntityManager().getEntities())
			if (e != this && e.solid && e.getCollision(0, 0).intersects(r))
				return e;
		return null;
	}

	public void move() {
		// Flags come first because moveX reads them. moveY recomputes them once gravity changes
		// yMove.
		checkCol();
		moveX();
		moveY();
	}

	/**
	 * Moves by xMove, or up to the tile in the way (never into a solid entity) and stops.
	 */
	public void moveX() {
		// Blocked: snap against the tile instead of moving. xVol is cleared, but xMove is left to
		// the caller.
		if (xMove > 0 && right || xMove < 0 && left) {
			// Column of the leading edge after the move.
			int tx = (int) ((x + xMove + bounds.x + (xMove > 0 ? bounds.width : 0)) / 48);
			// max and min never pull the box back from where it is. Against column 3 the right
			// edge stops at 143, one pixel short of the tile.
			if (xMove > 0)
				x = Math.max(x, tx * 48 - bounds.x - bounds.width - 1);
			else
				x = Math.min(x, tx * 48 + 48 - bounds.x);
			xVol = 0;
		} else
			x += xMove;
	}

	/**
	 * Applies gravity and moves by the new yMove. Landing puts the feet (y + bounds.y +
	 * bounds.height) one pixel above the tile below, or on the top of the solid entity below (met
	 * within a pixel, so that standing on a moving one never sinks into it), and stops the fall.
	 * Hitting a tile above stops the rise there, keeping this tick's upward yMove so that the tile
	 * sees the hit.
	 */
	public void moveY() {
		// Gravity is added before yMove is taken, so a jump set at yVol -10 first moves 9.5.
		yVol = (float) Math.min(yVol + GRAVITY, MAX_FALL);
		yMove = yVol;
		// The flags from move() were for the old yMove.
		checkCol();
		double feet = y + bounds.y + bounds.height;
		int l = (int) ((x + bounds.x + 2) / 48), r = (int) ((x + bounds.x + bounds.width - 2) / 48);
		// One extra pixel finds a solid entity the feet rest on even after it has moved a pixel
		// away.
		Entity e = yMove > 0 ? solidTouched(0, yMove + 1) : null;
		if (yMove > 0 && (bottom || down || e != null)) {
			int ty = (int) ((feet + yMove) / 48);
			// MAX_VALUE marks that no ground was found. y then stays put, but the fall still
			// stops.
			double ground = Double.MAX_VALUE;
			// One pixel above the tile's top: row 5 puts the feet at 239.
			if (collisionWithTile(l, ty) || collisionWithTile(r, ty) || collisionWithDown(l, ty) || collisionWithDown(r, ty))
				ground = ty * 48 - 1;
			// A solid entity's top wins when it is higher than the tile.
			if (e != null)
				ground = Math.min(ground, e.y + e.bounds.y);
			if (ground != Double.MAX_VALUE)
				y = ground - bounds.y - bounds.height;
			yVol = 0;
			yMove = 0;
		} else if (yMove < 0 && top) {
			// The box is put just under the tile the head reaches: row 2 puts its top at 144.
			int ty = (int) ((y + yMove + bounds.y) / 48);
			if (collisionWithTile(l, ty) || collisionWithTile(r, ty))
				y = Math.min(y, ty * 48 + 48 - bounds.y);
			yVol = 0;
		} else
			y += yMove;
	}

	/**
	 * Takes d off health; at 0 the creature is killed.
	 */
	public void damage(double d) {
		health -= d;
		if (health <= 0)
			Launcher.main.kill(this);
	}

	/**
	 * Whether a player's fireball meets box; the fireball that does is used up.
	 */
	protected boolean fireballHits(Rectangle box) {
		// id 4 marks a player's fireball, 24 by 24 here. The loop returns straight after removing,
		// so iteration never continues over the changed list.
		for (Particles f : Launcher.main.getParticles().p)
			if (f.id == 4 && box.intersects(f.x, f.y, 24, 24)) {
				Launcher.main.getParticles().remove(f);
				return true;
			}
		return false;
	}

	public double centerX() {
		// Dividing by 2.0 keeps the half pixel: width 45 from x 0 gives 22.5.
		return x + bounds.x + bounds.width / 2.0;
	}

	public Rectangle getbounds() {
		return bounds;
	}

	public float getxMove() {
		return xMove;
	}

	public void setxMove(float xMove) {
		this.xMove = xMove;
	}

	@Override
	public String toString() {
		return name;
	}
}
