/*
 * Runs an enemy that walks until the player lands on it and then becomes a shell the player can
 * stop, kick and ride. Each tick advances the four palette walk animations, refreshes collision
 * flags through the inherited default check, then branches on squished before a single move call
 * at the end. In walking mode it is removed at the level edges or inside solid tiles, and it turns
 * on contact with other entities behind a short cooldown. In shell mode it handles kicks, stomps
 * and wall rebounds, and kills slower creatures in its path. render picks the sprite row from the
 * world palette and mirrors it by direction.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.entities.powerups.Coin;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import kuusisto.tinysound.Sound;
import kuusisto.tinysound.TinySound;

public class Beetle extends Creature {
	
	/**
	 * Sheet region of 96 by 128 px split into 16 by 32 cells, six columns by four rows; render
	 * uses rows 0 to 3 for the Overworld, Underground, Castle and Underwater palettes, columns 0
	 * and 1 as walk frames and column 2 as the shell.
	 */
	public static Assets beetle = new Assets(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(512, 0, 96, 128), 16, 32, "Koopa");
	
	/**
	 * One two-frame walk cycle per palette row; tick advances all four every frame, though render
	 * shows only the one matching the palette.
	 */
	public Animation walkow = new Animation(0.05, new BufferedImage[] {beetle.get(0, 0), beetle.get(1, 0)}, "Walking", "Koopa");
	public Animation walkug = new Animation(0.05, new BufferedImage[] {beetle.get(0, 1), beetle.get(1, 1)}, "Walking", "Koopa");
	public Animation walkca = new Animation(0.05, new BufferedImage[] {beetle.get(0, 2), beetle.get(1, 2)}, "Walking", "Koopa");
	public Animation walkuw = new Animation(0.05, new BufferedImage[] {beetle.get(0, 3), beetle.get(1, 3)}, "Walking", "Koopa");
	
	/**
	 * True means facing and moving left with a negative xMove, false means right.
	 */
	boolean direction;
	boolean up = false;
	boolean squished = false;
	/**
	 * Cooldown after turning on an entity contact, so that the same touch does not flip direction
	 * again on the next ticks; switchingtimer counts ticks while it is set.
	 */
	boolean switching = false;
	long switchingtimer = 0;
	
	/**
	 * Set by fake from an entity-only probe two pixels past the next horizontal step.
	 */
	boolean entityonlyright;
	boolean entityonlyleft;
	
	double xS;
	double yS;
	
	Sound squish;
	Sound hit;
	
	public Beetle(double x, double y) {
		// The collision bounds set below span 49 to 93 px below y, the lower half of the 96 px
		// tall sprite, so y is the top of the drawn image.
		super(x, y, 48, 48, false, 1.3, 1, 1, false, false, 0, 0, "Koopa");
		direction = true;
		xS = x;
		yS = y;
		bounds.x = 5;
		bounds.y = 49;
		bounds.width = 38;
		bounds.height = 44;
		squish = TinySound.loadSound(new File("Sounds/Squish.wav"));
		hit = TinySound.loadSound(new File("Sounds/Kick.wav"));
	}
	
	@Override
	public void kill() {
		// Spawns particle effect 6 at the current position and removes itself straight from the
		// entity list.
		Launcher.main.getParticles().add(new Particles((int) x, (int) y, 6));
		Launcher.main.getEntityManager().getEntities().remove(this);
	}
	
	public void tick() {
		walkow.tick();
		walkug.tick();
		walkca.tick();
		walkuw.tick();
		// Collision flags must be fresh before the branches below read right and left.
		checkCol();
		// The timer is checked after each increment, so the cooldown clears on the sixth tick,
		// when it reaches 6.
		if(switching) {
			switchingtimer++;
			if(switchingtimer>5) switching = false;
		}
		if(squished) {
			// The player is tested against the 48 by 48 square starting 48 px below y, the lower
			// half of the sprite.
			if(Launcher.main.player.intersects((int) x, (int) y + 48, 48, 48)) {
				// Side contact with a moving shell: the player's bottom edge, moved back by twice
				// its yMove, is still below the top of the bounds, so this is not a landing.
				if(getxMove()!=0 && !(Launcher.main.player.getY() + Launcher.main.player.getbounds().height-Launcher.main.player.yMove*2 <= y + bounds.y)) {
					if(Launcher.main.player.invincible) {
						kill();
					}
					// A player walking the same way and behind the shell pushes it to 1.5 times
					// the player's xMove if that is faster, e.g. shell -6 and player -5 give
					// min(-7.5, -6) = -7.5; any other side contact hurts the player.
					if(Math.signum(Launcher.main.player.getxMove())==Math.signum(getxMove())) {
						if(direction && Launcher.main.player.getX()>x) setxMove((float) Math.min(Launcher.main.player.getxMove()*1.5, getxMove()));
						else if(!direction && Launcher.main.player.getX() < x) setxMove((float) Math.max(Launcher.main.player.getxMove()*1.5, getxMove()));
						else Launcher.main.player.damage(1);
					} else Launcher.main.player.damage(1);
				} else {
					// Landing on the shell bounces the player: downward velocity is cleared,
					// holding up gives half the default jump force, the decrement adds a small
					// upward push, and the player is lifted above the shell.
					if((Launcher.main.player.getY() + Launcher.main.player.getbounds().height-Launcher.main.player.yMove*2 <= y + bounds.y)) {
						if(Launcher.main.player.yVol>0) Launcher.main.player.yVol = 0;
						if(Launcher.main.getKeyManager().up)
							Launcher.main.player.yVol = (float)-Creature.DEFAULT_JUMP_FORCE / 2;
						Launcher.main.player.yVol--;
						Launcher.main.player.setY(y - Launcher.main.player.getbounds().height - 2);
					}
					// A top or standing touch stops a moving shell; a resting shell is kicked away
					// from the player's side.
					if(getxMove()!=0) setxMove(0);
					else {
						
						// Kick speed is at least 5 times speed and takes the player's xMove if
						// that is larger the same way, e.g. speed 1.3 and player at -8 give
						// min(-8, -6.5) = -8.
						if(Launcher.main.player.centerX() > centerX()) {
							direction = true;
							setxMove((float) Math.min(Launcher.main.player.getxMove(), -(5*speed)));
						} else {
							direction = false;
							setxMove((float) Math.max(Launcher.main.player.getxMove(), 5*speed));
						}
						hit.play();
					}
				}
			} else if(getxMove()!=0)
				for(int i = 0; i < Launcher.main.getEntityManager().getEntitiesTouching((int) x, (int) y, 48, 96, this, Launcher.main.player).size(); i++) {
					if(i>=Launcher.main.getEntityManager().getEntitiesTouching((int) x, (int) y, 48, 96, this, Launcher.main.player).size())return;
					Entity e = Launcher.main.getEntityManager().getEntitiesTouching((int) x, (int) y, 48, 96, this, Launcher.main.player).get(i);
					if(e.creature && Math.abs(((Creature)e).getxMove()) < Math.abs(getxMove()))
						Launcher.main.kill(e);
				}
			// Blocked on both sides the shell stops; blocked on the side it moves toward, xMove
			// flips sign with the same size, e.g. 6.5 becomes min(-6.5, 6.5) = -6.5.
			if(right&&left) {
				right = false;
				left = false;
				setxMove(0);
			} else if(right && !direction) {
				direction = true;
				setxMove(Math.min(-getxMove(), getxMove()));
			}
			else if(left && direction) {
				direction = false;
				setxMove(Math.max(-getxMove(), getxMove()));
			}
		} else {
			// A blocked right side turns the walker left and a blocked left side turns it right;
			// speed is reapplied each tick, so the walk pace stays constant.
			if(right&&left) {
				right = false;
				left = false;
				setxMove(0);
			}
			else if(right) direction = true;
			else if(left) direction = false;
			if(direction) setxMove((float) -speed);
			else setxMove((float)speed);
			// The tile column is read at the sprite's centre, x + 24, e.g. x 960 gives (960 + 24)
			// / 48 = 20.5, used as 20; the walker is removed once y/48 + 2 reaches
			// Launcher.main.height, the column passes the tile map, or x is 0 or less.
			if(y/48.0+2>=Launcher.main.height || (x+24)/48.0>= Tile.hit.length || x <=0) {
				Launcher.main.kill(this);
				return;
			} if((x+24)/48.0 < Tile.hit.length && y/48.0+2 < Tile.hit[(int)((x+24)/48.0)].length) {
				if(Tile.hit[(int)((x+24)/48.0)][(int)(y/48.0)+1] || Tile.hit[(int)((x+24)/48.0)][(int)(y/48.0)+2]){
					Launcher.main.kill(this);
					Launcher.main.getParticles().add(new Particles((int) x, (int) y, 6));
				}
			}
			// The player's bottom, moved back by twice its yMove, at or above the top of the
			// bounds counts as landing from above.
			if(Launcher.main.player.intersects((int) x, (int) y + 48, 48, 48)) {
				if(Launcher.main.player.invincible) {
					Launcher.main.kill(this);
					Launcher.main.getParticles().add(new Particles((int) x, (int) y, 6));
				} else if (Launcher.main.player.getY() + Launcher.main.player.getbounds().height - Launcher.main.player.yMove * 2 <= y + bounds.y) {
					// Turning into a shell stops it, plays the squish sound and gives the player
					// the same bounce as a shell stomp.
					squished = true;
					squish.play();
					setxMove(0);
					Launcher.main.player.setY(y - Launcher.main.player.getbounds().height - 2);
					if (Launcher.main.player.yVol > 0) Launcher.main.player.yVol = 0;
					if (Launcher.main.getKeyManager().up)
						Launcher.main.player.yVol = (float) -Creature.DEFAULT_JUMP_FORCE / 2;
					Launcher.main.player.yVol--;
				} else Launcher.main.player.damage(1);
			} else if(getTouched(0,0)!=this && !(getTouched(0, 0) instanceof Coin) && !switching) {
				direction = getTouched(0, 0).getX() >= x;
				switching = true;
				switchingtimer = 0;
			}
		}
		// One move per tick, after every branch has set xMove.
		move();
	}
	
	public void checkCol() {
		super.defaultCol();
	}
	
	/**
	 * Rebuilds the collision flags from scratch by sampling 48 px tile cells: bottom and bottoms
	 * below the bounds, top and tops above, and right, rights, left and lefts at the next
	 * horizontal step, where the s variants look 2 px further out; entity overlap through
	 * checkCollision also sets them.
	 */
	void fake() {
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
		// In the Underwater palette anything below y 48 counts as in water.
		if(Launcher.main.w.pallete=="Underwater" && y>48) inWater = true;
		int ty = (int)((y + yMove + bounds.y + bounds.height)/48);
		// The foot row uses the position after this tick's yMove; a solid tile under either foot
		// corner or an entity below sets bottom.
		if(collisionWithTile((int)((x + bounds.x+2)/48), ty) || collisionWithTile((int)((x + bounds.x+bounds.width-4)/48), ty) || checkCollision(0, yMove))bottom = true;
		else {
			// For a tile matched by collisionWithDown, down is set while the feet are under 4 px
			// past the tile top, and bottom only when they are at most 1 px past it and not
			// rising; e.g. tile row 10 has its top at 480, so feet at 482 set only down.
			if(collisionWithDown((int)((x + bounds.x+2)/48), ty) || collisionWithDown((int)((x + bounds.x+bounds.width-2)/48), ty)) {
				if(y + bounds.y + bounds.height < ty*48+4)
					down = true;
				if(y + bounds.y + bounds.height <= ty*48+1 && yMove>=0) {
					bottoms = true;
					bottom = true;
				}
			}
		}
		ty = (int)((y + yMove + bounds.y + bounds.height+2)/48);
		if(collisionWithTile((int)((x + bounds.x+2)/48), ty) || collisionWithTile((int)((x + bounds.x+bounds.width-2)/48), ty) || checkCollision(0, yMove+1) || ((collisionWithDown((int)((x + bounds.x+2)/48), ty) || collisionWithDown((int)((x + bounds.x+bounds.width+2)/48), ty)) && y + bounds.y + bounds.height <= ty*48+1))bottoms = true;
		ty = (int)((y + yMove + bounds.y)/48);
		if(collisionWithTile((int)((x + bounds.x+2)/48), ty) || collisionWithTile((int)((x + bounds.x+bounds.width-2)/48), ty) || checkCollision(0, yMove))top = true;
		ty = (int)((y + yMove + bounds.y-2)/48);
		if(collisionWithTile((int)((x + bounds.x+2)/48), ty) || collisionWithTile((int)((x + bounds.x+bounds.width-2)/48), ty) || checkCollision(0, yMove-1))tops = true;
		
		// Samples five heights on the leading edge, stopping at the first hit; an entity within 10
		// px also sets the flag.
		int tx = (int)((x + getxMove() + bounds.x + bounds.width)/48);
		if(collisionWithTile(tx, (int)(y + bounds.y+6)/48)) right = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height-2)/48)) right = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height/2)/48)) right = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + (bounds.height/4))/48)) right = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + (bounds.height*0.75))/48)) right = true;
		else if(checkCollision(10, 0)) right = true;
			
		entityonlyright = checkCollision(getxMove()+2, 0);
		
		tx = (int)((x + getxMove() + bounds.x + bounds.width+2)/48);
		if(collisionWithTile(tx, (int)(y + bounds.y + 2)/48)) rights = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height-2)/48)) rights = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height/2)/48)) rights = true;
		else if(checkCollision(10, 0)) rights = true;
		
		tx = (int)((x + getxMove() + bounds.x)/48);
		if(collisionWithTile(tx, (int)(y + bounds.y+6)/48)) left = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height-2)/48)) left = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height/2)/48)) left = true;
		else if(checkCollision(-10, 0)) left = true;
		
		entityonlyleft = checkCollision(getxMove()-2,  0);
		
		tx = (int)((x + getxMove() + bounds.x-2)/48);
		if(collisionWithTile(tx, (int)(y + bounds.y + 2)/48)) lefts = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height-2)/48)) lefts = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + bounds.height/2)/48)) lefts = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + (bounds.height/4))/48)) lefts = true;
		else if(collisionWithTile(tx, (int)(y + bounds.y + (bounds.height*0.75))/48)) lefts = true;
		else if(checkCollision(-10, 0)) lefts = true;
	}
	
	/**
	 * Drawn 48 by 96 at the position minus the camera offset, mirrored by direction; a palette
	 * name outside the four cases draws nothing.
	 */
	public void render(Graphics g) {
				int frameColumn = 2;
				if(squished) switch(Launcher.main.w.pallete) {
				case "Overworld":
					g.drawImage(Tran.flip(beetle.get(frameColumn, 0), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				case "Underground":
					g.drawImage(Tran.flip(beetle.get(frameColumn, 1), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				case "Castle":
					g.drawImage(Tran.flip(beetle.get(frameColumn, 2), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				case "Underwater":
					g.drawImage(Tran.flip(beetle.get(frameColumn, 3), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				} else switch(Launcher.main.w.pallete) {
				case "Overworld":
					g.drawImage(Tran.flip(walkow.getFrame(), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				case "Underground":
					g.drawImage(Tran.flip(walkug.getFrame(), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				case "Castle":
					g.drawImage(Tran.flip(walkca.getFrame(), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				case "Underwater":
					g.drawImage(Tran.flip(walkuw.getFrame(), direction ? 1 : -1, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 96, null);
					break;
				}
	}
}
