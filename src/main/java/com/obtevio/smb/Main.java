/*
 * Runs the game itself on top of AllMain. The constructor sets up sound and loads the first level
 * file. Each level file holds several worlds, which are kept in loaded. w is the world being
 * played. The player object is carried from world to world, and xOffset is the camera's horizontal
 * scroll, which entities read through Launcher.main. tick advances the player, the entities in
 * view, the tiles and the particles, then refits the canvas to the frame. render scales the canvas
 * so that 784 world pixels span its width.
 */
package com.obtevio.smb;

import com.obtevio.smb.entities.Castle;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.entities.EntityManager;
import com.obtevio.smb.entities.FlagPole;
import com.obtevio.smb.entities.creatures.Player;
import com.obtevio.smb.entities.powerups.Coin;
import com.obtevio.smb.particles.ParticleManager;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.tiles.World;
import com.obtevio.smb.utils.LoaderException;
import com.obtevio.smb.utils.Utils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import kuusisto.tinysound.Music;
import kuusisto.tinysound.TinySound;

public class Main extends AllMain {
	
	/**
	 * Level resource paths, played in order; worldIndex points into this array.
	 */
	String[] worlds = {"/world1-1", "/world1-2", "/world1-3", "/world1-4"};
	public int worldIndex = 0;
	/**
	 * Visible world width, reset every tick to the frame's aspect ratio times 784.
	 */
	public static double SCRWIDTH = 784;
	
	public double xOffset, yOffset;
	ArrayList<World> loaded = new ArrayList<World>();
	public World w;
	
	ParticleManager particles;
	
	public Player player;
	
	public boolean paused = false;
	
	long deathtimer = 0L;
	
	public Music music;
	public Music star;
	
	public Main(String title, int width, int height, boolean resizeable) {
		super(title, width, height, resizeable);
		TinySound.init();
		TinySound.setGlobalVolume(0.01);
		particles = new ParticleManager();
		
		loadWorld(worlds[worldIndex]);
		
		Tile.init(w.width, w.height);
	}
	
	/**
	 * Switches to world i from the current file. It takes the player out of that world's entity
	 * list, adds the shared player back in, resizes Tile's tables, and starts that world's palette
	 * music.
	 */
	public void setWorld(int i) {
		if (music != null)
			if (music.playing())
				music.stop();
		w = loaded.get(i);
		for (int j = 0; j < w.entityManager.getEntities().size(); j++ ) {
			if (w.entityManager.getEntities().get(j) instanceof Player)
				w.entityManager.getEntities().remove(j);
		}
		w.entityManager.addEntity(player, true);
		Tile.init(w.width, w.height);
		music = TinySound.loadMusic(new File("Sounds/"+w.pallete+".wav"));
		music.play(true);
		FlagPole.percentDown = 0;
		getParticles().p.clear();
	}
	
	/**
	 * Keeps the camera inside the world. Tiles are 48 pixels wide and the view is 784 wide, so for
	 * a 200-tile world xOffset is held between 0 and 9600 - 784 = 8816.
	 */
	public void checkBlankSpace() {
		if (xOffset < 0)
			xOffset = 0;
		if (xOffset > w.width * 48 - 784)
			xOffset = w.width * 48 - 784;
	}
	
	/**
	 * Centres the view on e, using 392, half of 784. While the player is clearing, the camera
	 * moves only halfway to the target each tick. For example, an entity at x 1000 with width 48
	 * gives a target of 632; from an xOffset of 500 the camera moves to 566.
	 */
	public void centerOnEntity(Entity e) {
		if (player.clearing)
			xOffset = (((e.getX() - 392.0 + e.getWidth() / 2) / 2) + xOffset / 2);
		else
			xOffset = (int)(e.getX() - 392.0 + e.getWidth() / 2);
		checkBlankSpace();
	}
	
	/**
	 * Splits the resource on whitespace into tokens and parses each one. The first token is the
	 * number of worlds. Each World gets the tokens from the running offset onward and returns how
	 * many it consumed, which moves the offset along. The first world becomes w, and the player is
	 * placed at (32, 240) in it.
	 */
	private void loadWorld(String file) {
		FlagPole.percentDown = 0;
		if (music != null)
			if (music.playing())
				music.stop();
		int[] t = new int[4];
		System.out.println("Loading " + file);
		String[] p = null;
		
		try {
			p = LoaderException.streamToString(LoaderException.loadResource(file), file.length()).split("\\s+");
			
			t = new int[p.length];
			for (int i=0; i<p.length; i++)
				t[i] = Utils.parseInt(p[i]);
		} catch (IOException e) {
			e.printStackTrace();
		}

		int worldCount = t[0];
		int offset = 0;
		
		w = null;
		loaded = new ArrayList<World>();
		for (int i=0; i < worldCount; i++) {
			
			// Each world gets a copy of the remaining tokens, starting at the running offset.
			int[] st = new int[p.length-offset];
			String[] sp = new String[p.length-offset];
			System.out.println("\tOFFSET: " + offset);
			for (int j = offset; j < p.length; j++) {
				st[j-offset] = t[j];
				sp[j-offset] = p[j];
			}
			System.out.println("Loading world "+i+"...");
			
			World world = new World();
			offset += world.loadTiles(sp, st);
			loaded.add(world);
		}
		
		if(loaded.size() > 0) {
			w = loaded.get(0);
			for (int i = 0; i < w.entityManager.getEntities().size(); i++ ) {
				if (w.entityManager.getEntities().get(i) instanceof Player)
					w.entityManager.getEntities().remove(i);
			}
			if (player == null)
				player = new Player(32, 240, true, 2.0, 3);
			else {
				player.setX(32);
				player.setY(240);
				player.ending = false;
			}
			getParticles().p.clear();
			w.entityManager.addEntity(player, true);
			
			music = TinySound.loadMusic(new File("Sounds/"+w.pallete+".wav"));
			music.play(true);
		}
		
		System.out.println("Loaded Worlds");
	}
	
	public void nextWorld() {
		// After the last entry of worlds the player stays where it is, free to go on.
		if (worldIndex + 1 >= worlds.length)
			return;
		worldIndex++;
		loadWorld(worlds[worldIndex]);
		Tile.init(w.width, w.height);
	}
	
	public void star() {
		if (star == null || star.playing() == false) {
			star = TinySound.loadMusic(new File("Sounds/Star.wav"));
			star.play(true);
		}
	}

	@Override
	public void tick() {
		// This key restarts from the first level file with a new player.
		if (getKeyManager().b) {
			worldIndex = 0;
			reset();
		}
		if (paused == false) {
			player.tick();
			if (player.under == false && w != null) {
				centerOnEntity(player);
			}
			
			w.entityManager.tick();
		} else {
			player.tick();
		}
		// While the star music plays, the world music is kept stopped. Once the player is no
		// longer invincible, the star music stops and the world music restarts.
		if (star != null) {
			if (star.playing()) {
				music.stop();
				if (player.invincible == false) {
					star.stop();
					music.play(true);
				}
			}
		}
		Tile.statTick();
		if (player.warping == false) {
			for(int x = 0; x < w.width; x++) {
				for(int y = 0; y < w.height; y++) {
					Tile.tiles[w.tiles[x][y]].tick(x * 48, y * 48);
				}
			}
		}
		particles.tick();
		
		width = frame.getWidth();
		height = frame.getHeight();
		// Fits the canvas into the frame. For a 808 by 747 frame, scaleHeight becomes 747 + 61 =
		// 808, so s is 808. The canvas is then set to (0, -30, 808, 742), which is s minus about
		// 8.2 percent for its height.
		int scaleWidth = (int) (width*1.0/808*808);
		int scaleHeight = (int) (height*1.0/747*747);
		scaleHeight += (int)(scaleHeight*.081871345);
		int s = Math.min(scaleWidth, scaleHeight);
		canvas.setBounds((width-s)/2, (height-s)/2, s, s-(int)(s*.081871345));
		System.out.println(""+s+" : "+width+" : "+height);
		double rat = width *1.0 / (height *1.0);
		SCRWIDTH = rat*784;
	}
	
	public void reset() {
		// Unlike loadWorld alone, this replaces the player with a new one; loadWorld then puts it
		// in the world's entity list.
		player = new Player(32, 240, false, 5.0, 3);
		loadWorld(worlds[worldIndex]);
		Tile.init(w.width, w.height);
	}
	
	@Override
	public void render(Graphics g, Graphics2D g2d) {
		frame.setBackground(w.bg);
		g.setColor(w.bg);
    	g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
    	// Scaling by canvas width over 784 makes 784 world pixels fill the canvas. Everything is
    	// then shifted down by one 48-pixel row.
    	double scale = canvas.getWidth() * 1.0/784;
    	g2d.scale(scale, scale);
		g2d.translate(0, 48);
		g2d.translate(-(int)xOffset, -(int)yOffset);
		for(int x = 0; x < w.width; x++) {
			for(int y = 0; y < w.height; y++) {
				if (w.tiles[x][y] != Tile.empty.id) {
					Tile.tiles[w.tiles[x][y]].render(g2d, x * 48, y * 48, w.pallete);
				}
			}
		}
		// The camera translation applies only to the tiles. It is undone here because entities and
		// particles subtract xOffset themselves.
		g2d.translate((int)xOffset, (int)yOffset);
		particles.render(g2d);
		Coin.coinow.tick();
		Coin.coinug.tick();
		Coin.coinca.tick();
		Coin.coinuw.tick();
		// While warping or under, the player is drawn before the entities so they cover it.
		// Otherwise the player is drawn after them, and so on top. When under but touching a
		// Castle, it is also drawn on top.
		if (player.warping || player.under) {
			player.render(g2d);
		}
		w.entityManager.render(g2d, false);
		if (player.warping == false && (player.under == false || player.getTouched(0,0) instanceof Castle)) {
			player.render(g2d);
		}
	}

	public ParticleManager getParticles() {
		return particles;
	}
	
	public EntityManager getEntityManager() {
		return w.entityManager;
	}

	public void setEntityManager(EntityManager entityManager) {
		w.entityManager = entityManager;
	}
	
	public void kill(Entity e) {
		e.dead = true;
		e.kill();
	}
	
	/**
	 * Coordinates outside the world give the empty tile.
	 */
	public Tile getTile(int x, int y) {
		if (x < 0 || x >= w.width ||
			y < 0 || y >= w.height)
			return Tile.empty;
		return Tile.tiles[w.tiles[x][y]];
	}
}
