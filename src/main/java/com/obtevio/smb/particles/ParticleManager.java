package com.obtevio.smb.particles;

import java.awt.Graphics;
import java.util.ArrayList;

/**
 * Controls Particles remove and add. 
 * @see Particles
 */
public class ParticleManager {
	
	/**
	 * The live list; particles add and remove entries here while it is being ticked.
	 */
	public ArrayList<Particles> p;
	
	public ParticleManager() {
		p = new ArrayList<Particles>();
	}
	
	public void add(Particles particle) {
		p.add(particle); 
		System.out.println("Particle "+particle+" added at ("+particle.x+", "+particle.y+")");
	}
	public void remove(Particles particle) {
		p.remove(particle);
	}
	public void remove(int i) {
		p.remove(i);
	}
	
	/**
	 * The size is re-read on every pass because particle ticks remove themselves or add
	 * explosions. The guard returns if the list has shrunk; where a tick took its particle out,
	 * the next one has moved into its index and is ticked there.
	 */
	public void tick() {
		for(int i = 0; i < p.size(); i++) {
			if(i >= p.size()) return;
			Particles particle = p.get(i);
			particle.tick();
			if(i < p.size() && p.get(i) != particle) i--;
		}
	}
	public void render(Graphics g) {
		for(int i = 0; i < p.size(); i++) {
			if(i >= p.size()) return; 
			p.get(i).render(g);
		}
	}
	
	
}
