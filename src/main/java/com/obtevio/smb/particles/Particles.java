/*
 * Simulates and draws short-lived game particles, with the id chosen at construction selecting the
 * starting velocity, the per-tick behaviour in tick and the sprite in render. ParticleManager
 * calls tick and render on each live particle. A particle leaves the game by removing itself from
 * Launcher.main.getParticles() during its own tick, and fireballs swap themselves for an id 8
 * explosion the same way. Sprite sheets are static and shared, while animations are per instance.
 * Fireball and hammer collision goes through col, which checks the tile grid and pipe entities.
 */
package com.obtevio.smb.particles;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.entities.Pipe;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import kuusisto.tinysound.Sound;
import kuusisto.tinysound.TinySound;

/**
 * @id -1 coin
 * @id 1 present coin, falling off block
 * @id 2 brick particle
 * @id 3 inverted brick particle
 * @id 4 fireball
 * @id 5 kicked goomba
 * @id 6 kicked koopa
 * @id 7 hammer
 * @id 8 explosive 
 * @id 9 flame
 */
public class Particles {
	
	static Assets coinspin = new Assets(ImageLoader.loadImage("/tiles/CoinSpin.png"), 16, 14, "Coin spin");
	/**
	 * Each instance gets its own Animation objects, so ticking one particle's animation does not
	 * advance another's.
	 */
	public Animation coin = new Animation(0.15, new BufferedImage[] { coinspin.get(0,0), coinspin.get(1,0), coinspin.get(2,0), coinspin.get(3,0) }, "Coin spin", "Particles");
	
	/**
	 * Each strip holds four 16-pixel brick tiles side by side; render picks one by the world
	 * palette.
	 */
	public static BufferedImage brick1 = ImageLoader.loadImage("/tiles/BrickParticles.png").getSubimage(0,0,64,16);
	public static BufferedImage brick2 = ImageLoader.loadImage("/tiles/BrickParticles.png").getSubimage(0,16,64,16);
	
	static Assets fireassets = new Assets(ImageLoader.loadImage("/tiles/fireshot.png"), 8, 8, "Fire");
	public Animation fire = new Animation(0.1, new BufferedImage[] { fireassets.get(0,0), fireassets.get(1,0), fireassets.get(0,1), fireassets.get(1,1) }, "Fire shot", "Particles");
	static Assets hammerassets = new Assets(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(64,192,32,32), 16, 16, "Hammer");
	public Animation hammer = new Animation(0.1, new BufferedImage[] { hammerassets.get(0,0), hammerassets.get(1,0), hammerassets.get(1,1), hammerassets.get(0,1) }, "Hammer", "Particles");
	
	static Assets explodeassets = new Assets(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(112, 144,16,48), 16, 16, "Explode");
	public BufferedImage[] explode = {explodeassets.get(0,0), explodeassets.get(0,1), explodeassets.get(0,2)};
	
	static Assets flameassets = new Assets(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(784, 0, 24, 16), 24, 8, "Flame");
	public Animation flame = new Animation(0.333, new BufferedImage[] {flameassets.get(0,0), flameassets.get(0,1)}, "Flame", "Particles");
	
	public static BufferedImage goombaow = Tran.flip(ImageLoader.loadImage("/Enemies/Goomba.png").getSubimage(0,0,16,16),1,-1);
	public static BufferedImage goombaug = Tran.flip(ImageLoader.loadImage("/Enemies/Goomba.png").getSubimage(0,16,16,16),1,-1);
	public static BufferedImage goombaca = Tran.flip(ImageLoader.loadImage("/Enemies/Goomba.png").getSubimage(0,32,16,16),1,-1);
	public static BufferedImage goombauw = Tran.flip(ImageLoader.loadImage("/Enemies/Goomba.png").getSubimage(0,48,16,16),1,-1);
	public static BufferedImage koopaow = Tran.flip(ImageLoader.loadImage("/Enemies/Koopa.png").getSubimage(0,0,16,32),1,-1);
	public static BufferedImage koopaug = Tran.flip(ImageLoader.loadImage("/Enemies/Koopa.png").getSubimage(0,32,16,32),1,-1);
	public static BufferedImage koopaca = Tran.flip(ImageLoader.loadImage("/Enemies/Koopa.png").getSubimage(0,64,16,32),1,-1);
	public static BufferedImage koopauw = Tran.flip(ImageLoader.loadImage("/Enemies/Koopa.png").getSubimage(0,96,16,32),1,-1);
	
	public double x, y; 
	public int id;
	
	public double xMove, yMove;
	
	Sound bump, kick;
	
	public double explodeTimer = 0;
	
	/**
	 * Default velocity is yMove -5 with no sideways motion, and the ids below override it. An id 2
	 * request becomes id 3 about half the time, so bricks split between the two sprite strips.
	 */
	public Particles(int x, int y, int id) {
		this.x = x; 
		this.y = y;
		this.id = id; 
		yMove = -5; 
		kick = TinySound.loadSound(new File("Sounds/Kick.wav"));
		if(id == -1) {
			yMove = -10; 
		}
		if(id == 2) {
			yMove = Math.random()*5-5;
			xMove = Math.random()*6-3; 
			if(Math.random() <= 0.5)
				this.id = 3; 
		}
		if(id == 4) {
			// Fireball speed grows with the player's horizontal speed: with getWidthFlip() giving
			// 1 and a player xMove of 3, xMove is 3 * (1 + 1) = 6.
			xMove = Launcher.main.player.getWidthFlip()*3 * (Math.abs(Launcher.main.player.getxMove()) / 3.0f + 1.0f); 
			yMove = 1;
		}
		if(id == 5 || id == 6) {
			xMove = Launcher.main.player.getWidthFlip()*2;
			yMove = -7;
			kick.play();
		}
		if(id == 8)
			yMove = 0;
		coin.tick();
		bump = TinySound.loadSound(new File("Sounds/Bump.wav"));
	}
	/**
	 * Takes the velocity as given; only the id 2 to 3 coin flip and the kick sound for ids 5 and 6
	 * carry over from the other constructor.
	 */
	public Particles(int x, int y, int id, double xMove, double yMove) {
		this.x = x; 
		this.y = y; 
		this.id = id;
		kick = TinySound.loadSound(new File("Sounds/Kick.wav"));
		if(id == 2)
			if(Math.random() <= 0.5)
				this.id = 3;
		if(id == 5 || id == 6)
			kick.play();
		this.xMove = xMove; 
		this.yMove = yMove;
		coin.tick();
		bump = TinySound.loadSound(new File("Sounds/Bump.wav"));
	}
	
	public void tick() {
		y += yMove; 
		// Gravity of 0.5 per tick applies to every id below 8, so explosions and flames do not
		// fall.
		if(id < 8)
			yMove += 0.5; 
		
		// Starting from yMove -5, yMove reaches 5 on the twentieth tick, so a falling coin lasts
		// twenty ticks; kicked enemies starting at -7 last twenty-four.
		if(id == 1 || id == 5 || id == 6)
			if(yMove >= 5)
				Launcher.main.getParticles().remove(this);
		
		if(id == 4) {
			// Probes three steps of travel ahead, so the fireball explodes slightly before
			// reaching a wall.
			if(col((int)(x + xMove*3),(int) y)) {
				bump.play();
				Launcher.main.getParticles().remove(this);
				// The explosion is added to the same list that ParticleManager.tick is iterating,
				// which is why that loop rereads the size on each pass.
				Launcher.main.getParticles().add(new Particles((int)x, (int)y, 8));
				explodeTimer = 0;
			}
			if(col((int) x + 12,(int) (y + 28))) {
				// Each floor hit reflects the vertical speed and damps it by 0.8. Once it drops
				// below 2, for example 2.4 becoming -1.92, the fireball explodes instead of
				// bouncing.
				yMove = -yMove*0.8;
				if(Math.abs(yMove) < 2) {
					bump.play();
					Launcher.main.getParticles().remove(this);
					Launcher.main.getParticles().add(new Particles((int)x, (int)y, 8));
					explodeTimer = 0;
				}
			}
		}
		if(id == 7) {
			hammer.tick();
			if(col((int) x, (int) y + 24))
				Launcher.main.getParticles().remove(this);
			// Checks the player against a 16 by 16 box offset 16 pixels into the 48-pixel hammer
			// sprite.
			if(Launcher.main.player.intersects((int)x + 16,(int) y + 16, 16,16)) {
				Launcher.main.player.damage(1);
			}
		}
		if(id == 8) {
			yMove = 0;
			xMove = 0;
			// At 0.3 per tick the timer walks through the three explode frames. Removing the
			// particle once the timer reaches explode.length keeps (int) explodeTimer within 0 to
			// 2 for render.
			explodeTimer += 0.3;
			if(explodeTimer >= explode.length) {
				Launcher.main.getParticles().remove(this);
				explodeTimer = 0;
			}
		}
		if(id == 9) {
			yMove *= 0.95;
			flame.tick();
			if(Launcher.main.player.intersects((int)x, (int)y, 72, 24))
				Launcher.main.player.damage(1);
		}
		
		// Horizontal motion is applied after the collision checks, so those checks use the
		// position from before this step.
		x += xMove; 
		
		
		coin.tick();
		fire.tick();
		
	}
	
	public void render(Graphics g) {
		int xo = (int)(x - Launcher.main.xOffset), yo = (int)(y - Launcher.main.yOffset);
		String palette = Launcher.main.w.pallete;
		if(id == 1) {
			g.drawImage(coin.getFrame(), xo, yo, coin.getFrame().getWidth()*3, coin.getFrame().getHeight()*3, null);
		}
		// The palette picks the column in the brick strip: Overworld 0, Underground 16, Castle 32,
		// otherwise 48. The 16-pixel tile is drawn at 3x scale.
		if(id == 2) g.drawImage(brick1.getSubimage(palette == "Overworld" ? 0 : palette == "Underground" ? 16 : (palette == "Castle" ? 32 :  48), 0, 16, 16), xo, yo, 48, 48, null); 
		if(id == 3) g.drawImage(brick2.getSubimage(palette == "Overworld" ? 0 : palette == "Underground" ? 16 : (palette == "Castle" ? 32 :  48), 0, 16, 16), xo, yo, 48, 48, null); 
		if(id == 4) g.drawImage(Tran.flip(fire.getFrame(), xMove < 0 ? -1 : 1, 1), xo, yo, 24, 24, null);
		if(id == 7) g.drawImage(Tran.flip(hammer.getFrame(), xMove < 0 ? -1 : 1, 1), xo, yo, 48, 48, null);
		if(id == 8) g.drawImage(Tran.flip(explode[(int) explodeTimer], xMove < 0 ? -1 : 1, 1), xo, yo, 48, 48, null);
		if(id == 9) {
			g.drawImage(Tran.flip(flame.getFrame(), xMove < 0 ? -1 : 1, 1), xo, yo, 72, 24, null);
		}
		// Only the four listed palettes draw anything; any other palette name leaves the kicked
		// enemy undrawn.
		if(id == 5) {
			switch(Launcher.main.w.pallete) {
			case("Underground"):
				g.drawImage(goombaug, xo, yo, 48, 48, null);
				break;
			case("Castle"):
				g.drawImage(goombaca, xo, yo, 48, 48, null);
				break;
			case("Underwater"):
				g.drawImage(goombauw, xo, yo, 48, 48, null);
				break;
			case("Overworld"):
				g.drawImage(goombaow, xo, yo, 48, 48, null);
				break;
			}
		}
		if(id == 6) {
			switch(Launcher.main.w.pallete) {
			case("Underground"):
				g.drawImage(koopaug, xo, yo, 48, 96, null);
				break;
			case("Castle"):
				g.drawImage(koopaca, xo, yo, 48, 96, null);
				break;
			case("Underwater"):
				g.drawImage(koopauw, xo, yo, 48, 96, null);
				break;
			case("Overworld"):
				g.drawImage(koopaow, xo, yo, 48, 96, null);
				break;
			}
		}
	}
	
	/**
	 * Takes pixel coordinates and maps them to tiles by dividing by 48. Returns true for a solid
	 * or top tile, or when the point lies inside the collision box of a Pipe entity; other
	 * entities are ignored.
	 */
	public boolean col(int x, int y) {
		boolean ent = false;
		for(Entity e : Launcher.main.getEntityManager().getEntities()) {
			if(e.getCollision(0, 0).contains(x, y))
				if(e instanceof Pipe)
					ent = true;
		}
		if(Launcher.main.getTile(x/48, y/48).isSolid() || Launcher.main.getTile(x/48, y/48).isTop() || ent)
			return true;
		return false; 
	}
	
}
