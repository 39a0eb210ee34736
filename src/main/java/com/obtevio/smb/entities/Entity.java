package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Anything placed in a world. x and y are world pixels; bounds is the collision box relative to
 * them, the whole width by height box unless a subclass narrows it. The entity manager sorts by
 * layer, highest first, so a higher layer is drawn further back: behind gives layer 1, front -1.
 */
public abstract class Entity {

	public double x, y;
	protected int width, height;
	public Rectangle bounds;
	public int layer;
	public boolean dead = false;
	/** A Creature. */
	public boolean creature;
	/** Stood on and walked against, like a tile: creatures' entity tests see only solid ones. */
	public boolean solid;

	public Entity(double x, double y, int width, int height, boolean creature, boolean solid, boolean front, boolean behind) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.creature = creature;
		this.solid = solid;
		// behind wins when both are set, giving layer 1.
		layer = behind ? 1 : front ? -1 : 0;
		// The box starts at the entity's own origin. Subclasses narrow it by changing bounds after
		// this.
		bounds = new Rectangle(0, 0, width, height);
	}

	public void tick() {
	}

	public abstract void render(Graphics g);

	/**
	 * Called by Main.kill once dead is set: the entity leaves the world.
	 */
	public void kill() {
		Launcher.main.getEntityManager().getEntities().remove(this);
	}

	/**
	 * The collision box in world pixels, moved by xOff and yOff.
	 */
	public Rectangle getCollision(double xOff, double yOff) {
		// Truncates after adding the offsets. x 10.9 with bounds.x 8 gives a box at 18.
		return new Rectangle((int) (x + bounds.x + xOff), (int) (y + bounds.y + yOff), bounds.width, bounds.height);
	}

	public boolean intersects(int x, int y, int w, int h) {
		return getCollision(0, 0).intersects(x, y, w, h);
	}

	/**
	 * The first other entity of the world whose box meets this one's moved by xOff and yOff, or
	 * this entity itself when none does.
	 */
	public Entity getTouched(double xOff, double yOff) {
		Rectangle r = getCollision(xOff, yOff);
		// Every entity counts here, solid or not, in list order. Where several overlap, the
		// earliest in the list is returned.
		for (Entity e : Launcher.main.getEntityManager().getEntities())
			if (e != this && e.getCollision(0, 0).intersects(r))
				return e;
		// Returning this rather than null lets callers compare the result with an entity directly.
		return this;
	}

	/**
	 * Outlines the collision box, for debugging.
	 */
	public void showBox(Graphics g) {
		g.setColor(Color.red);
		// Subtracting the camera offset turns world pixels into screen pixels.
		g.drawRect((int) (x + bounds.x - Launcher.main.xOffset), (int) (y + bounds.y - Launcher.main.yOffset), bounds.width, bounds.height);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}
}
