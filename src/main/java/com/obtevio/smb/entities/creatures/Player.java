/*
 * Drives the player character: the constructor loads every sprite sheet and sound clip once, and
 * each tick turns keyboard state into the horizontal and vertical velocities that move() then
 * applies. The health value of 1, 2 or 3 picks the small, big or fire sprite set, and the hitbox
 * is resized to match on each tick. Scripted sequences for dying, pipe warps, the flag pole, the
 * bridge clear and the walk into a pipe are inner-class objects created when they start. While one
 * is active, tick and render hand off to it and return early; those objects move and draw the
 * outer player's own x and y. damagedtimer is shared: it times the hit flash, the power-up pause
 * and the delay before a warp lands.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.MouseManager;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.entities.FlagPole;
import com.obtevio.smb.entities.Pipe;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import kuusisto.tinysound.Music;
import kuusisto.tinysound.TinySound;

public class Player extends Creature {

	public int[] items = new int[9];
	/**
	 * Holds ten slots, each starting at -1, while items has nine zeroed entries.
	 */
	public int[] toolbar = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	public String has = "";

	/**
	 * Single sprites are fixed frames. The Animation fields cycle frames for walking, climbing and
	 * the star colour flashing.
	 */
	private BufferedImage death;

	private BufferedImage smalljump;
	private BufferedImage smallstill;
	private BufferedImage smallturn;
	private Animation smallwalk;
	private Animation smallclimb;

	private BufferedImage damagejump;
	private BufferedImage damagestill;
	private BufferedImage damageturn;
	private Animation damagewalk;

	/**
	 * Each star animation takes one pose from its sheet and steps the second get argument through
	 * five variants. It uses the same pose indices as the plain sheet of that size.
	 */
	private Animation starsmalljump;
	private Animation starsmallstill;
	private Animation starsmallturn;
	private Animation starsmallwalk1;
	private Animation starsmallwalk2;
	private Animation starsmallwalk3;

	private BufferedImage bigstill;
	private BufferedImage bigjump;
	private BufferedImage bigcrouch;
	private BufferedImage bigturn;
	private Animation bigwalk;
	private Animation bigclimb;

	private Animation starstill;
	private Animation starjump;
	private Animation starcrouch;
	private Animation starturn;
	private Animation starwalk1;
	private Animation starwalk2;
	private Animation starwalk3;

	private Animation starthrowstill;
	private Animation starthrowjump;
	private Animation starthrowcrouch;
	private Animation starthrowturn;
	private Animation starthrowwalk1;
	private Animation starthrowwalk2;
	private Animation starthrowwalk3;

	private BufferedImage firestill;
	private BufferedImage firejump;
	private BufferedImage firecrouch;
	private BufferedImage fireturn;
	private Animation firewalk;
	private Animation fireclimb;

	private BufferedImage firethrowstill;
	private BufferedImage firethrowjump;
	private BufferedImage firethrowcrouch;
	private BufferedImage firethrowturn;
	private Animation firethrowwalk;

	/**
	 * Set when a jump starts in getInput and cleared by tick once the feet touch ground, so a held
	 * up key cannot restart a jump in mid-air.
	 */
	private boolean jumping = false;
	int renderCount = 0;
	/**
	 * Facing direction, +1 for right and -1 for left, written on each left or right key press even
	 * in mid-air.
	 */
	private int widthFlip = 1;

	String appearance = "Male";

	private MouseManager mouse;

	private int mouseX, mouseY;
	private boolean leftMouse, fullLeftMouse;
	private boolean rightMouse;

	/**
	 * The throw pose stays up while throwingtimer counts to just past 10.
	 */
	boolean throwing = false;
	long throwingtimer = 0;

	/**
	 * invincibilitytimer counts up on every unpaused tick and is reset to 0 by star() or once it
	 * passes 780.
	 */
	public boolean invincible = false;
	long invincibilitytimer = 0L;

	/**
	 * damagedtimer is incremented every tick whether or not damaged is set. Code only compares it
	 * to 100 after setting it to a known start value.
	 */
	boolean damaged = false;
	long damagedtimer = 0;

	public int lives;
	
	Entity closest;
	
	/**
	 * Breath runs from 0 up to a cap of 20. Only waterHandling changes it.
	 */
	public double breath = 20;
	
	/**
	 * Each helper is built at the start of its sequence and read only while its matching flag is
	 * set.
	 */
	private deadmario dm;
	private warpmario wm;
	private endmario em;
	private underwarp um;
	private clearmario cm;
	
	public boolean ending;
	
	/**
	 * Destination of a pending warp, stored by warp() and applied by tick once damagedtimer passes
	 * 100.
	 */
	private int outid, outx, outy;
	public boolean warping = false, under = false, clearing = false;

	/**
	 * jump is swapped for the big-jump clip when growing from small and back to the small clip
	 * when shrinking.
	 */
	Music jump, skid, item, squish, warp, fireball, die;

	public Player(double x, double y, boolean direction, double speed, int lives) {

		super(x, y, 48, 48, direction, 0, 0.1, 6, false, false, DEFAULT_JUMP_FORCE, DEFAULT_JUMP_CARRY, "Player");

		// Health doubles as the size state: 1 is small, 2 is big and 3 is fire. Anything higher is
		// clamped each tick.
		this.health = 1;
		this.MAX_HEALTH = 3;

		this.layer = 0;
		this.lives = lives;

		// The hitbox sits 10 pixels in from the 48-pixel-wide sprite's left edge and spans 28
		// pixels. tick overwrites the height for the current size.
		bounds.x = 10;
		bounds.y = 0;
		bounds.width = 28;
		bounds.height = 45;

		{
			// Sheets are cut into 16-pixel-wide cells and drawn at three times their size, so a
			// 16x16 small frame fills 48x48 and a 16x32 big frame fills 48x96.
			Assets smallMario = new Assets(ImageLoader.loadImage("/Mario/Small.png"), 16, 16, "Small");
			smallstill = smallMario.get(0, 0);
			smalljump = smallMario.get(5, 0);
			smallturn = smallMario.get(4, 0);
			smallwalk = new Animation(0.1, new BufferedImage[] { smallMario.get(1, 0), smallMario.get(2, 0), smallMario.get(3, 0) }, "Small Walk", "Mario");
			smallclimb = new Animation(0.1, new BufferedImage[] { smallMario.get(7, 0), smallMario.get(8, 0) }, "Small Climb", "Mario");
			death = smallMario.get(6, 0);
		}

		{
			Assets starsmall = new Assets(ImageLoader.loadImage("/Mario/StarSmall.png"), 16, 16, "Star Small");
			starsmallstill = new Animation(0.2, new BufferedImage[] { starsmall.get(0, 0), starsmall.get(0, 1), starsmall.get(0, 2), starsmall.get(0, 3), starsmall.get(0, 4) }, "Star small still", "Mario");
			starsmalljump = new Animation(0.2, new BufferedImage[] { starsmall.get(5, 0), starsmall.get(5, 1), starsmall.get(5, 2), starsmall.get(5, 3), starsmall.get(5, 4) }, "Star small still", "Mario");
			starsmallturn = new Animation(0.2, new BufferedImage[] { starsmall.get(4, 0), starsmall.get(4, 1), starsmall.get(4, 2), starsmall.get(4, 3), starsmall.get(4, 4) }, "Star small still", "Mario");
			starsmallwalk1 = new Animation(0.2, new BufferedImage[] { starsmall.get(1, 0), starsmall.get(1, 1), starsmall.get(1, 2), starsmall.get(1, 3), starsmall.get(1, 4) }, "Star small still", "Mario");
			starsmallwalk2 = new Animation(0.2, new BufferedImage[] { starsmall.get(2, 0), starsmall.get(2, 1), starsmall.get(2, 2), starsmall.get(2, 3), starsmall.get(2, 4) }, "Star small still", "Mario");
			starsmallwalk3 = new Animation(0.2, new BufferedImage[] { starsmall.get(3, 0), starsmall.get(3, 1), starsmall.get(3, 2), starsmall.get(3, 3), starsmall.get(3, 4) }, "Star small still", "Mario");
		}

		{
			Assets bigMario = new Assets(ImageLoader.loadImage("/Mario/Big.png"), 16, 32, "Big");
			bigstill = bigMario.get(0, 0);
			bigjump = bigMario.get(5, 0);
			bigcrouch = bigMario.get(6, 0);
			bigturn = bigMario.get(4, 0);
			bigwalk = new Animation(0.1, new BufferedImage[] { bigMario.get(1, 0), bigMario.get(2, 0), bigMario.get(3, 0) }, "Big Walk", "Mario");
			bigclimb = new Animation(0.1, new BufferedImage[] { bigMario.get(7, 0), bigMario.get(8, 0) }, "Big Climb", "Mario");
		}

		{
			Assets dmgMario = new Assets(ImageLoader.loadImage("/Mario/Damaged.png"), 16, 32, "Damaged");
			damagestill = dmgMario.get(0, 0);
			damagejump = dmgMario.get(5, 0);
			damageturn = dmgMario.get(4, 0);
			damagewalk = new Animation(0.1, new BufferedImage[] { dmgMario.get(1, 0), dmgMario.get(2, 0), dmgMario.get(3, 0) }, "Damaged Walk", "Mario");
		}

		// Kept outside the blocks because both the plain star animations and the throwing star
		// animations cut frames from this one sheet.
		Assets starbig = new Assets(ImageLoader.loadImage("/Mario/StarBig.png"), 16, 32, "Star Big");

		{
			starstill = new Animation(0.2, new BufferedImage[] { starbig.get(0, 0), starbig.get(0, 1), starbig.get(0, 2), starbig.get(0, 3), starbig.get(0, 4) }, "Star small still", "Mario");
			starjump = new Animation(0.2, new BufferedImage[] { starbig.get(5, 0), starbig.get(5, 1), starbig.get(5, 2), starbig.get(5, 3), starbig.get(5, 4) }, "Star small still", "Mario");
			starcrouch = new Animation(0.2, new BufferedImage[] { starbig.get(6, 0), starbig.get(6, 1), starbig.get(6, 2), starbig.get(6, 3), starbig.get(6, 4) }, "Star small still", "Mario");
			starturn = new Animation(0.2, new BufferedImage[] { starbig.get(4, 0), starbig.get(4, 1), starbig.get(4, 2), starbig.get(4, 3), starbig.get(4, 4) }, "Star small still", "Mario");
			starwalk1 = new Animation(0.2, new BufferedImage[] { starbig.get(1, 0), starbig.get(1, 1), starbig.get(1, 2), starbig.get(1, 3), starbig.get(1, 4) }, "Star small still", "Mario");
			starwalk2 = new Animation(0.2, new BufferedImage[] { starbig.get(2, 0), starbig.get(2, 1), starbig.get(2, 2), starbig.get(2, 3), starbig.get(2, 4) }, "Star small still", "Mario");
			starwalk3 = new Animation(0.2, new BufferedImage[] { starbig.get(3, 0), starbig.get(3, 1), starbig.get(3, 2), starbig.get(3, 3), starbig.get(3, 4) }, "Star small still", "Mario");

		}

		{
			Assets fireMario = new Assets(ImageLoader.loadImage("/Mario/Fire.png"), 16, 32, "Big");
			firestill = fireMario.get(0, 0);
			firejump = fireMario.get(5, 0);
			firecrouch = fireMario.get(6, 0);
			fireturn = fireMario.get(4, 0);
			firewalk = new Animation(0.1, new BufferedImage[] { fireMario.get(1, 0), fireMario.get(2, 0), fireMario.get(3, 0) }, "Fire Walk", "Mario");
			fireclimb = new Animation(0.1, new BufferedImage[] { fireMario.get(7, 0), fireMario.get(8, 0) }, "Fire Climb", "Mario");

			// Crouch-throw reuses the standing-throw cell 16. The throw walk's third frame is cell
			// 19, the same cell as the throw turn.
			firethrowstill = fireMario.get(16, 0);
			firethrowjump = fireMario.get(20, 0);
			firethrowcrouch = fireMario.get(16, 0);
			firethrowturn = fireMario.get(19, 0);
			firethrowwalk = new Animation(0.1, new BufferedImage[] { fireMario.get(17, 0), fireMario.get(18, 0), fireMario.get(19, 0) }, "Fire throw Walk", "Mario");
		}

		{
			starthrowstill = new Animation(0.2, new BufferedImage[] { starbig.get(16, 0), starbig.get(16, 1), starbig.get(16, 2), starbig.get(16, 3), starbig.get(16, 4) }, "Star small still", "Mario");
			starthrowjump = new Animation(0.2, new BufferedImage[] { starbig.get(20, 0), starbig.get(20, 1), starbig.get(20, 2), starbig.get(20, 3), starbig.get(20, 4) }, "Star small still", "Mario");
			starthrowcrouch = new Animation(0.2, new BufferedImage[] { starbig.get(16, 0), starbig.get(16, 1), starbig.get(16, 2), starbig.get(16, 3), starbig.get(16, 4) }, "Star small still", "Mario");
			starthrowturn = new Animation(0.2, new BufferedImage[] { starbig.get(19, 0), starbig.get(19, 1), starbig.get(19, 2), starbig.get(19, 3), starbig.get(19, 4) }, "Star small still", "Mario");
			starthrowwalk1 = new Animation(0.2, new BufferedImage[] { starbig.get(17, 0), starbig.get(17, 1), starbig.get(17, 2), starbig.get(17, 3), starbig.get(17, 4) }, "Star small still", "Mario");
			starthrowwalk2 = new Animation(0.2, new BufferedImage[] { starbig.get(18, 0), starbig.get(18, 1), starbig.get(18, 2), starbig.get(18, 3), starbig.get(18, 4) }, "Star small still", "Mario");
			starthrowwalk3 = new Animation(0.2, new BufferedImage[] { starbig.get(19, 0), starbig.get(19, 1), starbig.get(19, 2), starbig.get(19, 3), starbig.get(19, 4) }, "Star small still", "Mario");
		}

		// Relative File paths resolve against the process working directory, not the classpath
		// used for the images.
		jump = TinySound.loadMusic(new File("Sounds/Jump.wav"));
		skid = TinySound.loadMusic(new File("Sounds/Skid.wav"));
		item = TinySound.loadMusic(new File("Sounds/Powerup.wav"));
		squish = TinySound.loadMusic(new File("Sounds/Squish.wav"));
		warp = TinySound.loadMusic(new File("Sounds/Warp.wav"));
		die = TinySound.loadMusic(new File("Sounds/Die.wav"));
		fireball = TinySound.loadMusic(new File("Sounds/Fire Ball.wav"));

	}

	/**
	 * Growing sets damaged with damagedtimer at 60, so the flash and the game pause last until the
	 * timer passes 100, which is about 41 ticks.
	 */
	public void powerup() {
		damaged = true;
		damagedtimer = 60;
		// Going from small to big moves y up 50 pixels, because the standing hitbox grows from 47
		// to 95 pixels tall. Without it the feet would end up inside the floor.
		if(health==1) {
			jump = TinySound.loadMusic(new File("Sounds/Big Jump.wav"));
			this.y -= 50;
		}
		// Stopping before play rewinds the clip, so a second pickup restarts the sound instead of
		// being ignored while it plays.
		item.stop();
		item.play(false);
		// No cap here; tick clamps health to MAX_HEALTH before it is used again.
		this.health++;
		Launcher.main.paused = true;
	}

	/**
	 * Only restarts the star timer and sounds. tick ends invincibility once the timer passes 780
	 * and calls Launcher.main.star() on each tick after the pickup clip finishes.
	 */
	public void star() {
		invincible = true;
		invincibilitytimer = 0L;
		item.stop();
		item.play(false);
		Launcher.main.music.stop();
	}

	@Override
	public void tick() {
		// damage() drops health to 0 on the last hit, and this hands the player to
		// Launcher.main.kill.
		if (health<=0) Launcher.main.kill(this);
		// While dead, only the falling death sprite moves, and the level resets on the first tick
		// after the death clip ends.
		if(dead) {
			dm.tick();
			if(die.done()) {
				Launcher.main.reset();
			}
			return;
		}
		// The scripted modes are checked in a fixed order. The first active one owns the tick and
		// no input is read.
		if(clearing) {
			cm.tick();
			return;
		}
		if(ending) {
			em.tick();
			return;
		}
		if(under) {
			um.tick();
			return;
		}
		// A world whose width is 16 starts the walk-into-pipe sequence on the next tick.
		if(Launcher.main.w.width==16) {
			um = new underwarp();
			under = true;
		}
		getInput();

		health = Math.min(health, MAX_HEALTH);

		// Small uses a 47-pixel-tall box. A crouching big player keeps only the lower half by
		// starting the box 49 pixels down. Standing big or fire uses 95 pixels, just under the
		// 96-pixel drawn height.
		if (health == 1) {
			bounds.x = 10;
			bounds.y = 0;
			bounds.width = 28;
			bounds.height = 47;
		} else if (Launcher.main.getKeyManager().down) {
			bounds.x = 10;
			bounds.y = 49;
			bounds.width = 28;
			bounds.height = 47;
		} else {
			bounds.x = 10;
			bounds.y = 0;
			bounds.width = 28;
			bounds.height = 95;
		}
		
		damagedtimer++;
		
		// 640 is treated as falling out of the level, which kills at any size, even while the
		// flash of an earlier hit still runs.
		if(y>=640) {
			// Forcing small and clearing the grace flag makes damage(1) take its death branch.
			health = 1;
			damaged = false;
			damage(1);
		}
		
		// Warping skips the pause check, so the scripted sink runs while the rest of the game may
		// be paused.
		if(warping) {
			wm.tick();
			// warp() zeroed damagedtimer, so the jump to the destination happens about 101 ticks
			// later.
			if(damagedtimer>100) {
				warping = false;
				x = outx;
				y = outy;
				// Input is still read during the warp, and a held jump would have built up here.
				yVol = 0;
				damagedtimer = 0L;
				Launcher.main.setWorld(outid);
			}
		}
		
		else {
			// Ends both the hit flash and the power-up freeze. powerup() set the pause, and it is
			// released here.
			if (damagedtimer > 100L) {
				damagedtimer = 0L;
				damaged = false;
				Launcher.main.paused = false;
			}
		
			
			// When paused, no animation, throw timer, star timer or movement advances.
			if (!Launcher.main.paused) {
	
				// Throwing fireballs
				if (Launcher.main.getKeyManager().invtry && Launcher.main.getKeyManager().typed && throwing == false) {
					// Only fire size can throw. The typed flag is cleared at the end of each
					// unpaused tick, so one key press gives at most one fireball.
					if (health == 3) {
						throwing = true;
						fireball.stop();
						fireball.play(false);
						throwingtimer = 0L;
						// The fireball starts 40 pixels ahead in the facing direction, for example
						// at x - 40 when facing left.
						Launcher.main.getParticles().add(new Particles((int) x + widthFlip * 40, (int) y + 20, 4));
					}
				} else if (throwingtimer > 10)
					throwing = false;
				else if (throwing == true)
					throwingtimer++;
	
				// Animation ticking
				smallwalk.setSpeed(Math.abs(getxMove()) / 30);
				// Walk cycles speed up with ground speed: a walking speed of 6 gives 0.2 and a
				// running speed of 8 about 0.27.
				bigwalk.setSpeed(Math.abs(getxMove()) / 30);
				firewalk.setSpeed(Math.abs(getxMove()) / 30);
				firethrowwalk.setSpeed(Math.abs(getxMove()) / 30);
				damagewalk.setSpeed(Math.abs(getxMove()) / 30);
				smallwalk.tick();
				bigwalk.tick();
				firewalk.tick();
				firethrowwalk.tick();
				damagewalk.tick();
	
				// A skid sounds when moving faster than 0.5 against the last grounded facing. The
				// playing check keeps it from restarting every tick of the skid.
				if (Math.abs(getxMove()) > 0.5 && bottoms
						&& ((getxMove() < 0 && lastdir == 1) || (getxMove() > 0 && lastdir == -1)) && !skid.playing()) {
					skid.stop();
					skid.play(false);
				}
	
				// Star animations advance every tick for the first 680 ticks. After that they
				// advance only on multiples of 10, slowing the flashing until invincibility ends
				// at 781.
				invincibilitytimer++;
				// Holding the b key spawns a type 6 particle at the player's position on every
				// unpaused tick.
				if (Launcher.main.getKeyManager().b)
					Launcher.main.getParticles().add(new Particles((int) x, (int) y, 6));
	
				if (invincibilitytimer > 680) {
					if (invincibilitytimer % 10 == 0) {
						starsmallstill.tick();
						starsmalljump.tick();
						starsmallturn.tick();
						starsmallwalk1.tick();
						starsmallwalk2.tick();
						starsmallwalk3.tick();
					}
				} else {
					starsmallstill.tick();
					starsmalljump.tick();
					starsmallturn.tick();
					starsmallwalk1.tick();
					starsmallwalk2.tick();
					starsmallwalk3.tick();
				}
	
				if (invincibilitytimer > 680) {
					if (invincibilitytimer % 10 == 0) {
						starthrowstill.tick();
						starthrowjump.tick();
						starthrowturn.tick();
						starthrowwalk1.tick();
						starthrowwalk2.tick();
						starthrowwalk3.tick();
						starthrowcrouch.tick();
					}
				} else {
					starthrowstill.tick();
					starthrowjump.tick();
					starthrowturn.tick();
					starthrowwalk1.tick();
					starthrowwalk2.tick();
					starthrowwalk3.tick();
					starthrowcrouch.tick();
				}
	
				if (invincibilitytimer > 680) {
					if (invincibilitytimer % 10 == 0) {
						starstill.tick();
						starjump.tick();
						starturn.tick();
						starwalk1.tick();
						starwalk2.tick();
						starwalk3.tick();
						starcrouch.tick();
					}
				} else {
					starstill.tick();
					starjump.tick();
					starturn.tick();
					starwalk1.tick();
					starwalk2.tick();
					starwalk3.tick();
					starcrouch.tick();
				}
	
				// Runs on every tick while invincible once the pickup clip is done, not just once.
				if (invincible && item.done()) {
					Launcher.main.star();
				}
	
				if (invincibilitytimer > 780) {
					invincible = false;
					invincibilitytimer = 0L;
				}
	
				// Jumping handling
				if (bottoms && isJumping())
					setJumping(false);
				// Cleared after the throw check and before movement, so a key typed while paused
				// still counts on the first unpaused tick.
				Launcher.main.getKeyManager().typed = false;
				// Runs after getInput has set xMove and yVol for this tick.
				this.move();
			}
		}

	}

	/**
	 * A repeat call during a warp is ignored, so touching the pipe for several ticks cannot
	 * restart the delay.
	 */
	public void warp(int id, int outx, int outy, boolean horv) {
		if(warping) return;
		Launcher.main.music.stop();
		warp.stop();
		warp.play(false);
		outid = id;
		damagedtimer = 0L;
		this.outx = outx;
		this.outy = outy;
		warping = true;
		// The current pose is captured once, and the sinking sprite keeps it. horv true slides
		// sideways and false slides vertically.
		wm = new warpmario(this.x, this.y, this.getFrame(), horv);
	}
	
	/**
	 * From the next tick on, endmario drives both movement and drawing until the world changes.
	 */
	public void end() {
		em = new endmario(this.x);
		this.ending = true;
	}
	
	/**
	 * The guard keeps the bridge-removal state from being rebuilt while it is already running.
	 */
	public void clear() {
		if(clearing) return;
		cm = new clearmario(this.x);
		this.clearing = true;
	}

	@SuppressWarnings("unused")
	private void waterHandling() {
		if (inWater) {
			if (breath > 0) breath -= 0.02;
			else if (breath <= 0) health -= 0.1;
		}if (!inWater && breath < 20) breath += 0.1;
		else if (breath >= 20) breath = 20;
	}

	/**
	 * Facing as of the last tick on solid ground. Sprite flipping and turn or skid checks use it,
	 * so changing direction in mid-air does not flip the sprite.
	 */
	int lastdir = -1;
	/**
	 * Rebuilds this tick's intended motion from scratch. xMove is first zeroed and then set from
	 * the persistent xVol, which carries momentum between ticks.
	 */
	private void getInput() {

		setxMove(0);
		yMove = 0;

		// Holding shift raises the speed cap from 6 to 8.
		if (Launcher.main.getKeyManager().shift) {
			MAX_SPEED = 8;
		} else
			MAX_SPEED = 6;

		// Speed above the cap is removed gradually at twice the acceleration per tick, so letting
		// go of shift slows the player down instead of stopping them.
		if (xVol > this.MAX_SPEED)
			xVol -= acceleration * 2;
		if (xVol < -this.MAX_SPEED)
			xVol += acceleration * 2;

		// Uses bottom, the solid-tile landing flag, so the facing only updates while standing on
		// solid ground.
		if(bottom)lastdir = getWidthFlip();
		
		// Escape pauses the game and eats the pending typed key so it cannot fire a fireball on
		// resume.
		if(Launcher.main.getKeyManager().esc) {
			Launcher.main.paused = true;
			Launcher.main.getKeyManager().typed = false;
		}
		
		// A crouch on land skips this and sets its own slide motion below. In water the down key
		// does not stop normal motion.
		if (!(Launcher.main.getKeyManager().down) || inWater)
			setxMove(getxMove() + xVol);

		// Left
		if (Launcher.main.getKeyManager().left && !(Launcher.main.getKeyManager().down)) {
			// Reversing adds twice the friction on top of the normal acceleration, so turning
			// around is quicker than speeding up from rest.
			if (xVol > 0)
				xVol -= FRICTION * 2;
			xVol -= acceleration;
			setWidthFlip(-1);
		}
		// Right
		else if (Launcher.main.getKeyManager().right && !(Launcher.main.getKeyManager().down)) {
			if (xVol < 0)
				xVol += FRICTION * 2;
			xVol += acceleration;
			setWidthFlip(1);
		} else if (!(Launcher.main.getKeyManager().down))
			if(inWater)xVol*=0.1;
			else {
				// With no direction key, xVol decays toward zero on land. txv keeps the old value
				// so an overshoot past zero is caught: for example, 0.05 minus a decay of 0.2
				// gives -0.15, the sign flipped, so xVol becomes 0.
				float txv = xVol;
				if (xVol < 0)
					xVol += acceleration + FRICTION;
				else if (xVol > 0)
					xVol -= acceleration + FRICTION;
				if (txv > 0 && xVol < 0 || txv < 0 && xVol > 0)
					xVol = 0;
			}

		// Jumping
		if (Launcher.main.getKeyManager().up) {
			// In water the jump impulse can be repeated in mid-air, which gives swimming strokes.
			if ((bottoms && !isJumping()) || inWater) {
				// A faster run jumps higher: at xVol 6 the upward speed is DEFAULT_JUMP_FORCE plus
				// 0.6.
				yVol = (float) (-DEFAULT_JUMP_FORCE - Math.abs(xVol / 10));
				setJumping(true);
				jump.stop();
				jump.play(false);
			} else if (touchingWater) {
				yVol-=1;
				yVol = (float) Math.max(yVol, -speed);
			}
			// Holding up while still rising adds DEFAULT_JUMP_CARRY each tick, so a longer press
			// gives a higher jump.
			if (yVol < 0) {
				yVol -= DEFAULT_JUMP_CARRY;
			}
		}

		// A crouch slide on the ground loses a quarter of its speed each tick (4, then 3, then
		// 2.25) and snaps to 0 once it drops below 0.001. In the air the speed is kept.
		if (Launcher.main.getKeyManager().down && !inWater) {
			if (xVol > 0 && bottoms) {
				xVol *= 0.75;
				setxMove((float) (xVol + speed));
				if (xVol < 0.001)
					xVol = 0;
			} else if (xVol > 0) {
				setxMove((float) (xVol + speed));
			}

			if (xVol < 0 && bottoms) {
				xVol *= 0.75;
				setxMove((float) (xVol - speed));
				if (xVol > -0.001)
					xVol = 0;
			} else if (xVol < 0) {
				setxMove((float) (xVol - speed));
			}

		}

	}

	/**
	 * The mode checks come in a different order from tick. Each scripted mode draws itself and
	 * returns before the normal sprite is drawn.
	 */
	@Override
	public void render(Graphics g) {
		
		if(clearing) {
			cm.render(g);
			return;
		}
		
		if(ending) {
			em.render(g);
			return;
		}
		
		if(warping) {
			wm.render(g);
			return;
		}
		
		if(dead) {
			dm.render(g);
			return;
		}
		
		if(under) {
			um.render(g);
			return;
		}

		// While damaged, the damage sprite shows only on timer values divisible by neither 2 nor 3
		// (1, 5, 7, 11). The other ticks show the normal frame, which gives the flicker.
		if (damaged) {
			// When small, the 32-pixel-tall damage sprite is drawn 48 pixels higher so its feet
			// line up with the small hitbox.
			if(damagedtimer%2==0 || damagedtimer%3==0) {
				g.drawImage(Tran.flip(getFrame(), lastdir, 1), (int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset), getFrame().getWidth() * 3, getFrame().getHeight() * 3, null);
			}
			else
				g.drawImage(Tran.flip(getdFrame(), lastdir, 1),
						(int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset - (health == 1 ? 48 : 0)),
						getdFrame().getWidth() * 3, getdFrame().getHeight() * 3, null);
		} else {
			// The frame is drawn at three times its sheet size, flipped by lastdir rather than
			// widthFlip.
			g.drawImage(Tran.flip(getFrame(), lastdir, 1), (int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset), getFrame().getWidth() * 3, getFrame().getHeight() * 3,
					null);
		}
		// Debug
		renderCount++;
	}

	/**
	 * Reruns collision first so the ground and jump checks below use this position. Fire, big and
	 * small each pick crouch, turn, walk, still or jump in that order of priority, and a star
	 * version replaces each one while invincible.
	 */
	private BufferedImage getFrame() {
		checkCol();
		if (health == 3) {
			if (throwing) {
				if (Launcher.main.getKeyManager().down) {
					if (invincible)
						return starthrowcrouch.getFrame();
					return firethrowcrouch;
				} else if (bottoms && !isJumping()) {
					// Each branch has its own speed threshold for walking: 0.5 when throwing, 0.1
					// for fire, and 0.15 for big and small.
					if (Math.abs(getxMove()) > 0.5) {
						if ((getxMove() < 0 && lastdir == 1) || (getxMove() > 0 && lastdir == -1)) {
							if (invincible)
								return starthrowturn.getFrame();
							return firethrowturn;
						}
	
						// The star walk frame follows the plain walk animation's frame index, so
						// the pose keeps in step while the colours cycle on their own timer. An
						// index other than 0 to 2 falls through to the plain walk frame.
						if (invincible)
							switch (firethrowwalk.frameInt) {
							case 0:
								return starthrowwalk1.getFrame();
							case 1:
								return starthrowwalk2.getFrame();
							case 2:
								return starthrowwalk3.getFrame();
							}
						return firethrowwalk.getFrame();
					} else {
						if (invincible)
							return starthrowstill.getFrame();
						return firethrowstill;
					}
				} else {
					if (invincible)
						return starthrowjump.getFrame();
					return firethrowjump;
				}
			} else {
				if (Launcher.main.getKeyManager().down) {
					if (invincible)
						return starcrouch.getFrame();
					return firecrouch;
				} else if (bottoms && !isJumping()) {
					if (Math.abs(getxMove()) > 0.1) {
						if ((getxMove() < 0 && lastdir == 1) || (getxMove() > 0 && lastdir == -1)) {
							if (invincible)
								return starturn.getFrame();
							return fireturn;
						}
						if (invincible)
							switch (firewalk.frameInt) {
							case 0:
								return starwalk1.getFrame();
							case 1:
								return starwalk2.getFrame();
							case 2:
								return starwalk3.getFrame();
							}
						return firewalk.getFrame();
					} else {
						if (invincible)
							return starstill.getFrame();
						return firestill;
					}
				} else {
					if (invincible)
						return starjump.getFrame();
					return firejump;
				}
			}
		} else if (health == 2) {
			if (Launcher.main.getKeyManager().down) {
				if (invincible)
					return starcrouch.getFrame();
				return bigcrouch;
			} else if (bottoms && !isJumping()) {
				if (Math.abs(getxMove()) > 0.15) {
					if ((getxMove() < 0 && lastdir == 1) || (getxMove() > 0 && lastdir == -1)) {
						if (invincible)
							return starturn.getFrame();
						return bigturn;
					}
					if (invincible)
						switch (bigwalk.frameInt) {
						case 0:
							return starwalk1.getFrame();
						case 1:
							return starwalk2.getFrame();
						case 2:
							return starwalk3.getFrame();
						}
					return bigwalk.getFrame();
				} else {
					if (invincible)
						return starstill.getFrame();

					return bigstill;
				}
			} else {
				if (invincible)
					return starjump.getFrame();
				return bigjump;
			}
		} else if (health == 1)
			if (bottoms && !isJumping()) {
				if (Math.abs(getxMove()) > 0.15) {
					if ((getxMove() < 0 && lastdir == 1) || (getxMove() > 0 && lastdir == -1)) {
						if (invincible)
							return starsmallturn.getFrame();
						return smallturn;
					}
					if (invincible)
						switch (smallwalk.frameInt) {
						case 0:
							return starsmallwalk1.getFrame();
						case 1:
							return starsmallwalk2.getFrame();
						case 2:
							return starsmallwalk3.getFrame();
						}
					return smallwalk.getFrame();
				} else {
					if (invincible)
						return starsmallstill.getFrame();
					return smallstill;
				}
			} else {
				if (invincible)
					return starsmalljump.getFrame();
				return smalljump;
			}
		else
			return smallstill;
	}

	/**
	 * The damage flash sprite has no crouch or star version. It walks only while moving without a
	 * wall on the side it is moving toward.
	 */
	private BufferedImage getdFrame() {
		checkCol();
		if (bottoms && !isJumping()) {
			if ((getxMove() < 0 && !left) || (getxMove() > 0 && !right)) {
				if ((getxMove() < 0 && lastdir == 1) || (getxMove() > 0 && lastdir == -1)) {
					return damageturn;
				}
				return damagewalk.getFrame();
			} else {
				return damagestill;
			}
		} else {
			return damagejump;
		}
	}

	/**
	 * The amount is ignored: any hit takes one step. The damaged flag gives grace, so hits during
	 * the flash do nothing.
	 */
	@Override
	public void damage(double d) {
		if (!damaged) {
			if (health > 1) {
				health = 1;
				// Shrinking from 95 to 47 pixels tall moves y down 48 so the feet stay on the
				// floor.
				y += 48;
				jump = TinySound.loadMusic(new File("Sounds/Jump.wav"));
				warp.stop();
				warp.play(false);
			}
			else {
				// Health 0 makes the next tick call Launcher.main.kill, and dm is ready for when
				// dead is set.
				health = 0;
				dm = new deadmario(x, y, death);
			}
			damaged = true;
			damagedtimer = 0L;
		}
	}

	@Override
	public void kill() {

	}

	/**
	 * Death animation: the death sprite jumps up and falls off the screen with gravity, separate
	 * from the player's physics.
	 */
	class deadmario {
		double x, y, yMove;
		BufferedImage img;
		
		public deadmario(double x, double y, BufferedImage img) {
			this.x = x;
			this.y = y;
			this.img = img;
			// A fall out of the level starts the animation at the bottom of the screen instead of
			// far below it.
			this.y = Math.min(y, Launcher.main.height);
			// Starting at -10 with 0.5 added per tick, the sprite rises for 20 ticks and then
			// falls.
			yMove = -10;
			Launcher.main.music.stop();
			die.stop();
			die.play(false);
		}
		
		public void tick() {
			// The int cast drops fractions: a yMove of -0.5 or 0.5 moves nothing.
			y+=(int)(yMove);
			yMove+=0.5;
		}
		
		public void render(Graphics g) {
			g.drawImage(img, (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), 48, 48, null);
		}
	}
	
	/**
	 * Pipe-entry animation. It has no x or y of its own, so it moves the outer player's position,
	 * keeping its start point in xs and ys.
	 */
	class warpmario {
		final double xs, ys;
		double yMove;
		BufferedImage img;
		boolean horv = false;
	
		public warpmario(double x, double y, BufferedImage img, boolean horv) {
			xs = x;
			ys = y;
			this.img = img;
			this.horv = horv;
			// At 0.8 pixels a tick, the roughly 101-tick warp delay moves the sprite about 81
			// pixels.
			yMove = 0.8;
		}
		
		public void tick() {
			if(horv) {
				x += yMove;
			}
			else {
				y += yMove;
			}
		}
		
		/**
		 * Crops the captured frame so the part that has passed the start point disappears. Moving
		 * down 30 pixels gives yo = 10 sheet pixels, and a 32-tall frame keeps its top 22 rows,
		 * drawn 66 pixels tall. That puts the bottom still at the original feet line.
		 */
		public void render(Graphics g) {
			int xo = (int)(Math.ceil(x - xs)/3);
			int yo = (int)(Math.ceil(y - ys)/3);
			int xi = 0;
			int yi = 0;
			int w = img.getWidth();
			int h = img.getHeight();
			// Moving up or left drops rows or columns from the start of the image instead.
			if(xo<0) {
				xi = -xo;
			}
			w = img.getWidth()-Math.abs(xo);
			if(yo<0) {
				yi = -yo;
			}
			h = img.getHeight()-Math.abs(yo);
			// The clamps keep the subimage inside the frame and at least 1 pixel each way, since
			// getSubimage throws on an out-of-range area.
			yi = Math.max(yi, 0);
			xi = Math.max(xi, 0);
			w = Math.max(w, 1);
			h = Math.max(h, 1);
			yi = Math.min(yi, img.getHeight()-1);
			xi = Math.min(xi, img.getWidth()-1);
			w = Math.min(w, img.getWidth()-xi);
			h = Math.min(h, img.getHeight()-yi);
			
			
			g.drawImage(img.getSubimage(xi, yi, w, h), (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), w * 3, h * 3, null);
		}
	}
	
	/**
	 * Flag-pole ending: the player slides down the pole while the flag lowers, then walks right
	 * 300 pixels and waits 400 grounded ticks before the next world loads.
	 */
	public class endmario {
		final double xs;
		FlagPole p;
		final int ystart;
		boolean end = false;
		int timer = 0;
		Music s, fin;
		
		public endmario(double x) {
			xs = x;
			// If several FlagPole entities exist, the last one in the list wins. With none, p
			// stays null.
			for(int i = 0; i<Launcher.main.getEntityManager().getEntities().size(); i++) {
				if(Launcher.main.getEntityManager().getEntities().get(i) instanceof FlagPole) {
					p = (FlagPole)Launcher.main.getEntityManager().getEntities().get(i);
				}
			}
			
			s = TinySound.loadMusic(new File("Sounds/Flagpole.wav"));
			s.play(false);
			fin = TinySound.loadMusic(new File("Sounds/Clear.wav"));
			Launcher.main.music.stop();
			ystart = (int) Launcher.main.player.getY()-10;
		}
		
		/**
		 * Uses the outer class's collision flags and position throughout, so checkCol must run
		 * first each tick.
		 */
		public void tick() {
			checkCol();
			// Keeps the player 24 pixels right of the pole while sliding.
			if(x<p.getX()+5) { 
				x=p.getX()+24;
			}
			// Walking starts only once the player is grounded, the pole clip has ended and the
			// flag is fully down. After that the end flag keeps it going.
			if((bottoms&&s.done()&&FlagPole.percentDown==1)||end) {
				if(!fin.playing())fin.play(false);
				moveY();
				end = true;
				damaged = false;
				// Walking at 3 pixels a tick covers the 300 pixels in 100 ticks. Only then does
				// timer count up.
				if(bottoms&&x<xs+300)x+=3;
				else if(bottoms) {
					timer++;
				}
				lastdir=1;
			}
			else {
				if(!bottoms)y+=3;
				// The flag lowers by 0.0075 a tick, so it reaches the bottom after about 134
				// ticks.
				FlagPole.percentDown+=0.0075f;
				FlagPole.percentDown = Math.min(FlagPole.percentDown, 1);
				// Falling past 640 during the slide switches to the death sequence instead of
				// finishing the level.
				if(y>=640) { 
					fin.stop();
					dm = new deadmario(x, y, death);
					Player.this.dead = true;
					Player.this.ending = false;
					die.play(false);
				}
				// Keeps the player from rising above the pole's top.
				if(y<p.getY()) 
					y=p.getY();
				if(x<p.getX()+24) 
					x=p.getX()+24;
				lastdir=-1;
			}
			// Leaves at once after nextWorld so none of the old world's animation state is
			// touched.
			if(x>=xs+300&&timer>=400&&s.done()) {
				Launcher.main.nextWorld();
				return;
			}
			// Animations run at a fixed pace here, since getInput is not called. The climb frames
			// advance only while off the ground.
			smallwalk.setSpeed(0.1);
			bigwalk.setSpeed(0.1);
			firewalk.setSpeed(0.1);
			smallwalk.tick();
			bigwalk.tick();
			firewalk.tick();
			if(bottoms) return;
			smallclimb.tick();
			bigclimb.tick();
			fireclimb.tick();
		}
		public void render(Graphics g) {
			// The sprite stops being drawn 60 pixels before the walk ends. The size comes from
			// getFrame, which also reruns checkCol.
			if(x<xs+240)g.drawImage(Tran.flip(getFramee(), lastdir, 1), (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), Player.this.getFrame().getWidth()*3, Player.this.getFrame().getHeight()*3, null);
		}
		/**
		 * On the ground with the flag fully down it walks. Otherwise it climbs before the walk
		 * phase and shows the jump pose after it.
		 */
		public BufferedImage getFramee() {
			if(bottoms&&!(FlagPole.percentDown<1)) {
				if(health==3){
					return firewalk.getFrame();
				}else if(health==2) {
					return bigwalk.getFrame();
				}else{
					return smallwalk.getFrame();
				}
			}
			else {
				if(end==false) {
					if(health==3){
						return fireclimb.getFrame();
					}else if(health==2) {
						return bigclimb.getFrame();
					}else{
						return smallclimb.getFrame();
					}
				}
				else {
					if(health==3){
						return firejump;
					}else if(health==2) {
						return bigjump;
					}else{
						return smalljump;
					}
				}
			}
		}
	}
	
	/**
	 * Bridge-clear sequence with four phases, each advanced by its tick: start, bridge tiles
	 * removed one at a time, clear music started, then a walk right followed by 400 grounded ticks
	 * before the next world.
	 */
	public class clearmario {
		final double xs;
		FlagPole p;
		final int ystart;
		int timer = 0;
		Music m, broke;
		boolean removing = false, removed = false;
		
		public clearmario(double x) {
			xs = x;
			Launcher.main.music.stop();
			ystart = (int) Launcher.main.player.getY()-10;
			m = TinySound.loadMusic(new File("Sounds/WorldClear.wav"));
			broke = TinySound.loadMusic(new File("Sounds/Break.wav"));
		}
		
		public void tick() {
			// The first tick only arms the removal phase.
			if(!removing && !removed) {
				removing = true;
			}
			else if(removing && !removed) {
				// Since timer resets to 0 and is incremented in the same tick, a tile goes every 6
				// ticks. The first one goes on the 7th tick.
				if(timer>5) {
					timer=0;
					// Break the right-most bridge tile, one per step
					columns: for(int i = Launcher.main.w.width; i>0; i--) {
						// Columns are scanned from the right and each column from the top. Column
						// 0 is never checked.
						for(int y = 0; y < Launcher.main.w.height; y++) {
							if(Launcher.main.getTile(i, y) == Tile.bridge) {
								broke.stop();
								broke.play(false);
								Launcher.main.w.tiles[i][y] = Tile.empty.id;
								i = -1;
								break columns;
							}
						}
						// Reaching column 1 without a match means no bridge is left, and the next
						// tick moves on to the music.
						if(i==1)removed=true;
					}
				}
				timer++;
			}
			else if(removed && removing) {
				m.play(false);
				removing = false;
			}
			else {
				// Gravity and collision still apply while walking to the stopping point.
				checkCol();
				moveY();
				damaged = false;
				// Stops 444 pixels before the world's right edge: for a 100-column world, at x =
				// 4800 - 444 = 4356.
				if(x<(Launcher.main.w.width*48-444))x+=3;
				else if(bottoms) {
					timer++;
				}
				if(x>=(Launcher.main.w.width*48-444)&&timer>=400) {
					Launcher.main.nextWorld();
					clearing = false;
					return;
				}
				smallwalk.setSpeed(0.1);
				bigwalk.setSpeed(0.1);
				firewalk.setSpeed(0.1);
				smallwalk.tick();
				bigwalk.tick();
				firewalk.tick();
				if(bottoms) return;
				smallclimb.tick();
				bigclimb.tick();
				fireclimb.tick();
			}
		}
		/**
		 * Unlike the other modes, this sprite is never flipped.
		 */
		public void render(Graphics g) {
			g.drawImage(getFramee(), (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), Player.this.getFrame().getWidth()*3, Player.this.getFrame().getHeight()*3, null);
		}
		public BufferedImage getFramee() {
			if(!bottoms) {
				if(health==3){
					return firejump;
				}else if(health==2) {
					return bigjump;
				}else{
					return smalljump;
				}
			}
			else {
				// On the ground the still pose shows while bridge tiles are removed or once timer
				// is above 2. Otherwise it shows the walk frames.
				if(timer>2||removing) {
					if(health==3){
						return firestill;
					}else if(health==2) {
						return bigstill;
					}else{
						return smallstill;
					}
				}
				else {
					if(health==3){
						return firewalk.getFrame();
					}else if(health==2) {
						return bigwalk.getFrame();
					}else{
						return smallwalk.getFrame();
					}
				}
			}
		}
	}
	
	/**
	 * Walk-into-pipe sequence: the player walks right on its own until touching a pipe, then the
	 * world switches once the warp clip ends.
	 */
	class underwarp {
		double xMove = 4;
		boolean warped = false;
		public underwarp() {
		}
		
		/**
		 * Invincibility is cancelled on each tick of this mode.
		 */
		public void tick() {
			x+=xMove;
			invincible = false;
			smallwalk.setSpeed(0.1);
			bigwalk.setSpeed(0.1);
			firewalk.setSpeed(0.1);
			smallwalk.tick();
			bigwalk.tick();
			firewalk.tick();
			// The player is lowered 1 pixel at a time, with collision rechecked each step, until
			// standing, so the walk stays on the floor.
			while(!bottoms) {
				y+=1;
				checkCol();
			}
			// Writes the pipe check and warped flag to standard output on every tick.
			System.out.println((getTouched(-24, 0) instanceof Pipe)+" : "+warped);
			// After the clip ends, the player lands in world 1 at 96, 96 and normal ticking
			// resumes.
			if(warped&&warp.done()) {
				Launcher.main.setWorld(1);
				x=48*2;
				y=48*2;
				under=false;
			}
			else {
				// The warped flag makes the sound and music stop only once, on first contact.
				if(getTouched(-24, 0) instanceof Pipe&&!warped) {
					Launcher.main.music.stop();
					warp.stop();
					warp.play(false);
					warped = true;
				}
			}
		}
		public void render(Graphics g) {
			// The sprite is hidden from the moment the pipe is reached.
			if(!warped)g.drawImage(Tran.flip(getFramee(), 1, 1), (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), Player.this.getFrame().getWidth()*3, Player.this.getFrame().getHeight()*3, null);
		}
		public BufferedImage getFramee() {
			if(health==3){
				return firewalk.getFrame();
			}else if(health==2) {
				return bigwalk.getFrame();
			}else{
				return smallwalk.getFrame();
			}
		}
	}

	/**
	 * Clears every contact flag, then probes the 48-pixel tile grid at the position this tick's
	 * motion would reach. The plain flags test the edge itself, and the flags ending in s test 2
	 * pixels further out, to report touching.
	 */
	@Override
	public void checkCol() {

		down = false;
		left = false;
		right = false;
		top = false;
		bottom = false;
		lefts = false;
		rights = false;
		tops = false;
		bottoms = false;
		inWater = false;
		touchingWater = false;
		
		// In the underwater palette everything below y 48 counts as in water.
		if (Launcher.main.w.pallete=="Underwater"&&y>48)
			inWater = true;
		
		// Works out the tile row under the feet: y 400 with yMove 2 and a 47-pixel box gives 449 /
		// 48 = row 9. Two columns are sampled near the left and right edges of the hitbox.
		int ty = (int) ((y + yMove + bounds.y + bounds.height) / 48);
		if (collisionWithTile((int) ((x + bounds.x + 2) / 48), ty) || collisionWithTile((int) ((x + bounds.x + bounds.width - 6) / 48), ty) || checkCollision(0, yMove))
			bottom = true;
		else if (collisionWithDown((int) ((x + bounds.x + 2) / 48), ty) || collisionWithDown((int) ((x + bounds.x + bounds.width - 6) / 48), ty)) {
			// Tiles for which collisionWithDown holds only support the player from above. With row
			// 9, whose top is at 432, down needs the feet above 436, and bottoms needs them at 433
			// or above and not moving up.
			if (y + bounds.y + bounds.height < ty * 48 + 4)
				down = true;
			if (y + bounds.y + bounds.height<=ty*48+1&&yMove>=0)
				bottoms = true;
		}
		// The standing check looks 2 pixels lower. Because && binds tighter than ||, the
		// feet-height and not-jumping test applies only to the collisionWithDown tiles.
		ty = (int) (((y + yMove + bounds.y + bounds.height + 2) / 48));
		if (collisionWithTile((int) ((x + bounds.x + 2) / 48.0), ty) || collisionWithTile((int) ((x + bounds.x + bounds.width - 4) / 48), ty) || checkCollision(0, yMove + 1)||(collisionWithDown((int) ((x + bounds.x + 2) / 48.0), ty) || collisionWithDown((int) ((x + bounds.x + bounds.width - 2) / 48), ty)) && y + bounds.y + bounds.height <= ty*48+1&&!isJumping())
			bottoms = true;
		
		// The head row also counts entity overlap 16 pixels up and 4 pixels up as a ceiling.
		ty = (int) ((y + yMove + bounds.y) / 48);
		if (collisionWithTile((int) ((x + bounds.x + 2) / 48.0), ty) || collisionWithTile((int) ((x + bounds.x + bounds.width - 2) / 48), ty) || checkCollision(0, yMove - 16) || checkCollision(0, -4))
			top = true;

		ty = (int) ((y + yMove + bounds.y - 2) / 48);
		if (collisionWithTile((int) ((x + bounds.x + 2) / 48.0), ty) || collisionWithTile((int) ((x + bounds.x + bounds.width - 2) / 48), ty) || checkCollision(0, yMove - 16) || checkCollision(0, -4))
			tops = true;

		// The right side is probed at five heights along the hitbox and rights at three heights 2
		// pixels further out. The left side reverses this.
		int tx = (int) ((x + getxMove() + bounds.x + bounds.width) / 48);
		if (collisionWithTile(tx, (int) (y + bounds.y + 6) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height / 2) / 48)
				|| collisionWithTile(tx, (int) (y + bounds.y + bounds.height / 4) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height * 0.75) / 48) || checkCollision(getxMove(), 0))
			right = true;
		tx = (int) ((x + getxMove() + bounds.x + bounds.width + 2) / 48);
		if (collisionWithTile(tx, (int) (y + bounds.y + 2) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height / 2) / 48)
				|| checkCollision(getxMove() + 1, 0))
			rights = true;

		tx = (int) ((x + getxMove() + bounds.x) / 48);
		if (collisionWithTile(tx, (int) (y + bounds.y + 6) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height / 2) / 48)
				|| checkCollision(getxMove(), 0))
			left = true;
		tx = (int) ((x + getxMove() + bounds.x - 2) / 48);
		if (collisionWithTile(tx, (int) (y + bounds.y + 2) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height / 2) / 48)
				|| collisionWithTile(tx, (int) (y + bounds.y + bounds.height / 4) / 48) || collisionWithTile(tx, (int) (y + bounds.y + bounds.height * 0.75) / 48) || checkCollision(getxMove() - 1, 0))
			lefts = true;

	}

	public boolean isJumping() {
		return jumping;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public double getyMove() {
		return yMove;
	}

	/**
	 * yVol is stored as a float, so the double is narrowed.
	 */
	public void setYVol(double yVol) {
		this.yVol = (float) yVol;
	}

	public int getWidthFlip() {
		return widthFlip;
	}

	public void setWidthFlip(int widthFlip) {
		this.widthFlip = widthFlip;
	}

	/**
	 * Hands back the live array, not a copy, so changes made by the caller affect the player.
	 */
	public int[] getItems() {
		return items;
	}

}
