/*
 * Holds one world's entity list. It ticks and draws the entities near the camera and answers
 * overlap queries from the entities themselves. The list is returned live from getEntities, and
 * Main adds to it and removes from it directly.
 */
package com.obtevio.smb.entities;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.creatures.Bowser;
import com.obtevio.smb.entities.creatures.Player;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Comparator;

public class EntityManager {
	
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	/**
	 * Sorts by layer, highest first; equal layers keep their order.
	 */
	private Comparator<Entity> sort = new Comparator<Entity>() {

		@Override
		public int compare(Entity a, Entity b) {
			if (a.layer < b.layer)
				return 1;
			else if (a.layer > b.layer)
				return -1;
			return 0;
		}
		
	};
	
	public EntityManager () {
	}
	
	/**
	 * && binds tighter than ||, so Platform and Bowser always tick. Any other non-Player ticks
	 * only while it overlaps the 784-wide view at the camera offset. The player is ticked by Main
	 * instead. The size check stops the loop if ticks have shrunk the list.
	 */
	public void tick() {
		for (int i = 0; i < entities.size(); i++) {
			if (i>=entities.size())
				return;
			Entity e = entities.get(i);
			
			if (e instanceof Player==false && e.intersects((int)Launcher.main.xOffset, (int)Launcher.main.yOffset, 784, Launcher.main.height) || e instanceof Platform || e instanceof Bowser) {
				entities.get(i).tick();
			}
			
		}
		
		// After ticking, the list is sorted highest layer first, so lower layers are drawn later
		// and appear on top.
		entities.sort(sort);
	}
	
	public void render(Graphics g, boolean showBoxes) {
		for (Entity e : entities) {
			if (!(e instanceof Player) && e.intersects((int)Launcher.main.xOffset, (int)Launcher.main.yOffset, 784, Launcher.main.height)) {
				e.render(g);
				if (showBoxes)
					if (e.creature)
						e.showBox(g);
			}
		}
	}
	
	public void addEntity(Entity e, boolean log) {
		entities.add(e);
		if (log)
			System.out.println("Entity " + e + " added at (" + e.x + ", " + e.y + ")");
	}
	
	public ArrayList<Entity> getEntitiesTouching(int x, int y, int w, int h) {
		ArrayList<Entity> out = new ArrayList<Entity>();
		for (Entity e : entities) {
			if (e.intersects(x, y, w, h))
				out.add(e);
		}
		return out;
	}
	
	public ArrayList<Entity> getEntitiesTouching(int x, int y, int w, int h, Entity not) {
		ArrayList<Entity> out = new ArrayList<Entity>();
		for (Entity e : entities) {
			if (e.intersects(x, y, w, h) && e != not)
				out.add(e);
		}
		return out;
	}
	
	/**
	 * Builds a list of excluded entities, then collects each entity that overlaps the given
	 * rectangle and is not in that list.
	 */
	public ArrayList<Entity> getEntitiesTouching(int x, int y, int w, int h, Entity... not) {
		ArrayList<Entity> out = new ArrayList<Entity>();
		ArrayList<Entity> notcontain = new ArrayList<Entity>();
		for (Entity e: not) {
			notcontain.add(e);
		}
		for (Entity e : entities) {
			if (e.intersects(x, y, w, h) && !notcontain.contains(e))
				out.add(e);
		}
		return out;
	}

	public ArrayList<Entity> getEntities() {
		return entities;
	}

	public void setEntities(ArrayList<Entity> entities) {
		this.entities = entities;
	}
}
