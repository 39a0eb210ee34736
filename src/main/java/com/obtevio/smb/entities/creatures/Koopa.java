package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.Entity;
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

public class Koopa extends Creature {

	public static Assets koopa = new Assets(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(96, 0, 96, 128), 16, 32, "Koopa");
	public Animation walkow = new Animation(0.05, new BufferedImage[]{koopa.get(0, 0),koopa.get(1, 0)},"Walking", "Koopa");
	public Animation walkug = new Animation(0.05, new BufferedImage[]{koopa.get(0, 1),koopa.get(1, 1)},"Walking", "Koopa");
	public Animation walkca = new Animation(0.05, new BufferedImage[]{koopa.get(0, 2),koopa.get(1, 2)},"Walking", "Koopa");
	public Animation walkuw = new Animation(0.05, new BufferedImage[]{koopa.get(0, 3),koopa.get(1, 3)},"Walking", "Koopa");

	boolean direction, squished=false, winged=false, red=false;
	long squishedtimer=0;

	boolean switching = false; long switchingtimer=0;
	
	

	Sound squish, hit;
	public Koopa(double x, double y, boolean winged, boolean red) {
		super(x, y, 48, 96, false, 1.3, 1, 1, false, false, 0, 0, "Koopa");
		direction = true;
		this.winged = winged;
		this.red = red;
		bounds.x=5;
		bounds.y=49;
		bounds.width=38;
		bounds.height=44;
		squish = TinySound.loadSound(new File("Sounds/Squish.wav"));
		hit = TinySound.loadSound(new File("Sounds/Kick.wav"));
		if(winged) {
			walkow = new Animation(0.05, new BufferedImage[]{koopa.get(2, 0),koopa.get(3, 0)},"Walking", "Koopa");
			walkug = new Animation(0.05, new BufferedImage[]{koopa.get(2, 1),koopa.get(3, 1)},"Walking", "Koopa");
			walkca = new Animation(0.05, new BufferedImage[]{koopa.get(2, 2),koopa.get(3, 2)},"Walking", "Koopa");
			walkuw = new Animation(0.05, new BufferedImage[]{koopa.get(2, 3),koopa.get(3, 3)},"Walking", "Koopa");
		}
	}

	@Override
	public void kill() {
		Launcher.main.getParticles().add(new Particles((int)x,(int)y,6));
		Launcher.main.getEntityManager().getEntities().remove(this);
	}

	@Override
	public void tick() {
		walkow.tick(); walkug.tick(); walkca.tick(); walkuw.tick();

		// Run entity collisions. Don't do anything yet.
		checkCol();
		
		// If the entity's currently switching, increment its switching timer
		if(switching) {
			switchingtimer++;
			if(switchingtimer>5) {
				switching = false;
			}
		}
		
		
		if(!squished) {
			// A few checks for what to do with each side, such as if in cliff mode and whatnot.
			if(right&&left) { 
				right=false;left=false;
				setxMove(0);
			} else if(!right&&(!red||!bottoms||(collisionWithTile((int)(x/48)+1, (int)(y/48)+2)||collisionWithTile((int)(x/48)+1, (int)(y/48)+1)))) {
				if((left||(red&&bottoms&&!collisionWithTile((int)(x/48), (int)(y/48)+2)&&!collisionWithTile((int)(x/48), (int)(y/48)+1))))direction = false;
			} else direction=true;
			
			// Set the velocity for that side
			if(direction)setxMove((float) -speed*(red?1.2f:1f));
			else setxMove((float) speed*(red?1.2f:1f));

			// If an entity is falling into a pit (past the world height), or if it hits a side wall, then it should be dead
			if (y / 48 + 2 >= Launcher.main.height || (x + 24) / 48 >= Tile.hit.length || x <= 0) {
				Launcher.main.kill(this);
				return;
			}
			// If the tile in front of the entity is a hit block, it should be killed
			if(((x+24)/48 < Tile.hit.length&&y/48+2<Tile.hit[(int)((x+24)/48)].length)&&(Tile.hit[(int)((x+24)/48)][(int)(y/48)+1]||Tile.hit[(int)((x+24)/48)][(int)(y/48)+2])) {
				Launcher.main.kill(this);
				Launcher.main.getParticles().add(new Particles((int)x,(int)y,6));
				return;
			}
			
			// If entity is colliding with a fireball particle, it should die
			for(int i = 0; i < Launcher.main.getParticles().p.size();i++) {
				// Launcher.main.kill may remove particles or entities while this loop runs. The
				// size is checked again before every get and remove so an index is never read out
				// of range.
				if(i>=Launcher.main.getParticles().p.size())return;
				Particles p = Launcher.main.getParticles().p.get(i);
				// Particle id 4 is tested against a 24x24 box at the particle's position.
				if(p.id == 4&&(getCollision(0, 0).intersects(p.x,p.y,24,24))){
					Launcher.main.kill(this);
					Launcher.main.getParticles().add(new Particles((int)x,(int)y,6));
					if(i>=Launcher.main.getParticles().p.size())return;
					// Only the particle at index i is removed. The loop then moves on without
					// stepping back, so the particle that slides into slot i is skipped this tick.
					Launcher.main.getParticles().p.remove(i);
				}
			}
			
			// If the player is colliding with the entity (using the lower collision rectangle)
			if(Launcher.main.player.intersects((int)x, (int)y+48, 48, 48)) {
				// If the player is invincible, then the entity should die instead
				if(Launcher.main.player.invincible) {
					Launcher.main.kill(this);
					Launcher.main.getParticles().add(new Particles((int)x,(int)y,6));
				} else {
					// If the player hits the entity on the top, the player should be hopped off the entity
					// AND the entity should become a shell
					// Ignore hitting the entity while the entity is a shell on top. That is done by the bit with shells below
					if(Launcher.main.player.getY()+Launcher.main.player.getbounds().height-(Launcher.main.player.yMove*2)<=y+bounds.y) {
						// Stomping a winged Koopa only strips the wings: the plain sprite columns
						// 0 and 1 come back. A second stomp turns it into a shell.
						if(winged) {
							winged = false;
							walkow = new Animation(0.05, new BufferedImage[]{koopa.get(0, 0),koopa.get(1, 0)},"Walking", "Koopa");
							walkug = new Animation(0.05, new BufferedImage[]{koopa.get(0, 1),koopa.get(1, 1)},"Walking", "Koopa");
							walkca = new Animation(0.05, new BufferedImage[]{koopa.get(0, 2),koopa.get(1, 2)},"Walking", "Koopa");
							walkuw = new Animation(0.05, new BufferedImage[]{koopa.get(0, 3),koopa.get(1, 3)},"Walking", "Koopa");
							squish.play();
						}else  {
							squished=true;
							squish.play();
							squishedtimer=0;
							setxMove(0);
						}
						// The player is set 2 px above y, so the stomp is not detected again on
						// the next tick.
						Launcher.main.player.setY(y-Launcher.main.player.getbounds().height-2);
						
						if(Launcher.main.player.yVol>0)	Launcher.main.player.yVol = 0;
						
						// Holding up gives a bounce of half the jump force. Either way, yVol is
						// lowered by another 1.
						if(Launcher.main.getKeyManager().up)Launcher.main.player.yVol = -(float)Creature.DEFAULT_JUMP_FORCE/2;
						Launcher.main.player.yVol-=1;
					} else Launcher.main.player.damage(1);
				}
			} else if(Launcher.main.getEntityManager().getEntitiesTouching((int)x+6, (int)y, 36, 48, this).size()>0&&!switching) { // make sure an entity isn't in it too, and if it is then bounce it off
				// No exclusion is passed, but this Koopa's own box starts 49 px down, below the wide
				// box, so it is never the entity found.
				direction = Launcher.main.getEntityManager().getEntitiesTouching((int)x-40, (int)y, 108, 48).get(0).getX()>=x;
				switching = true;
				switchingtimer=0;
			}
			
			// If the entity is a winged koopa, make it jump if it hits the ground.
			if(bottoms && winged) {
				// A winged Koopa hops on every landing. The upward yVol is fixed at 5.
				yVol = -5;
			}
		} else { 
			// When in shell mode--
			// if the player hits the shell
			if(Launcher.main.player.intersects((int)x, (int)y+48, 48, 48)) {
				// if the shell isn't stationary and the player isn't hitting it ontop
				if(!(getxMove()==0||Launcher.main.player.getY()+Launcher.main.player.getbounds().height-(Launcher.main.player.yMove*2)<=y+bounds.y)){
					// die cuz invincible
					if(Launcher.main.player.invincible) kill();
					// if, when opposite directions, have it so that the player can't run into it, but if the shell is going towards them, kill them.
					if(Math.signum(Launcher.main.player.getxMove())==Math.signum(getxMove())) {
						if(!direction&&Launcher.main.player.getX()<x)setxMove(Math.max(Launcher.main.player.getxMove(), getxMove()));
						else if(direction&&Launcher.main.player.getX()>x)setxMove(Math.min(Launcher.main.player.getxMove(), getxMove()));
						else {
							Launcher.main.player.damage(1);
						}
					} else {
						Launcher.main.player.damage(1);
					}
				} else {
					// If stationary or if player hits top, get rid of shell or start shell
					if(Launcher.main.player.getY()+Launcher.main.player.getbounds().height-(Launcher.main.player.yMove*2)<=y+bounds.y) {
						
						if(Launcher.main.player.yVol>0)Launcher.main.player.yVol = 0;
						if(Launcher.main.getKeyManager().up)Launcher.main.player.yVol = -(float)Creature.DEFAULT_JUMP_FORCE/2;
						Launcher.main.player.yVol-=1;
						Launcher.main.player.setY(y-Launcher.main.player.getbounds().height-2);
					}
					
					// If moving, stop the shell. If already stationary, start shell.
					if(getxMove()!=0) {
						// Stopping the shell restarts the 600-tick timer before it wakes up.
						setxMove(0);
						squishedtimer = 0;
					} else {
						if(Launcher.main.player.centerX()>centerX()) {
							direction = true; 
							// A kick sends the shell away from the player at five times its
							// walking speed, or faster if the player is already moving faster in
							// that direction.
							setxMove((float) Math.min(Launcher.main.player.getxMove(), -speed*5));
						}else {
							direction = false;
							setxMove((float) Math.max(Launcher.main.player.getxMove(), speed*5));
						}
						hit.play();
					}
				}
			}else {
				// Check entity collisions
				if(getxMove()!=0) { // Has to be moving to collide
					for(int i = 0; i < Launcher.main.getEntityManager().getEntitiesTouching((int) x,(int) y, 48, 96, this, Launcher.main.player).size(); i++) {
						// The touching list is built again at every step. If killing an entity
						// shrinks it, this check ends the whole tick early, which also skips
						// move().
						if(i>=Launcher.main.getEntityManager().getEntitiesTouching((int) x,(int) y, 48, 96, this, Launcher.main.player).size())return;
						Entity e = Launcher.main.getEntityManager().getEntitiesTouching((int) x,(int) y, 48, 96, this, Launcher.main.player).get(i);
						// If an entity is moving, and slower than the shell, it should be killed
						if(e.creature) {
							// Only creatures slower than the shell die, so two shells of equal
							// speed pass through each other.
							if( Math.abs(((Creature) e).getxMove())<Math.abs(getxMove())) {
								Launcher.main.kill(e);
							}
						}
					}
				}
			}
			
			// Add the stationarity of the shell. If nonmoving, increment shellmoving timer.
			if(getxMove()==0) {
				squishedtimer++;
				// A shell left still for 600 ticks becomes a walker again. The render code starts
				// blinking it at 540.
				if(squishedtimer>=600)squished = false;
			}
			
			// Make sure the direction matches the direction of the shell too
			if(right&&left) { 
				right=false;left=false;
				setxMove(0);
			} else if(right&&!direction) {
				direction = true;
				// Hitting a wall turns a shell around without changing its speed. min and max pick
				// the sign that matches the new direction.
				setxMove(Math.min(-getxMove(), getxMove()));
			} else if(left&&direction) {
				direction = false;
				setxMove(Math.max(-getxMove(), getxMove()));
			}
		}
		move();
	}

	// Use the default collision checks
	@Override
	public void checkCol() {
		super.defaultCol();
	}

	boolean entityonlyright, entityonlyleft;
	/**
	 * These are tile and entity checks that set the touch flags, but this method is not called
	 * from tick. tick uses checkCol, which calls defaultCol.
	 */
	void fake() {
		// Reset all
		down = left = right = top = bottom = lefts =rights = tops = bottoms = inWater = touchingWater = false;
		int tx, ty; // will be where the entity is

		// Check if the entity is in the water layer
		if(
				(Launcher.main.w.pallete=="Underwater"&&y>48)) {inWater = true;}

		//           Check to see if there are any blocks. BOTTOMS
		ty = (int) ((y + yMove + bounds.y + bounds.height) / 48);
		if (
				(collisionWithTile((int) ((x+bounds.x+2) / 48),
						ty) || collisionWithTile((int) ((x + bounds.x + bounds.width-4) / 48),
										ty) || checkCollision(0, yMove))) { bottom = true;//Land on block
		} else if (collisionWithDown((int) ((x+bounds.x+2) / 48), ty) || collisionWithDown((int) ((x + bounds.x + bounds.width-2) / 48), ty)) {
			if((y+bounds.y+bounds.height<ty*48+4))down=true;
			// A one-way "down" tile only holds the Koopa while its feet are at most 1 px below the
			// tile's top and it is not moving up.
			if(y+bounds.y+bounds.height<=ty*48+1&&yMove>=0){bottoms = true; bottom =true;} // Check if touching bottom
		}
		ty = (int) ((y + yMove+ bounds.y+bounds.height + 2) / 48);
		if ((
				collisionWithTile((int) ((x + bounds.x+2) / 48),
						ty) || collisionWithTile((int) ((x + bounds.x+ bounds.width-2) / 48),
										ty) || checkCollision(0, yMove+1)) || ((collisionWithDown((int) ((x + bounds.x+2) / 48), ty) || collisionWithDown((int) ((x + bounds.x+bounds.width+2) / 48), ty))&&(y+bounds.y+bounds.height<=ty*48+1))) {
			bottoms = true;
		} 

		//           Check to see if there are any blocks. TOPS
		ty = (int) ((y + yMove+ bounds.y) / 48);
		if (collisionWithTile((int) ((x + bounds.x+2) / 48),
				ty) || collisionWithTile((int) ((x + bounds.x+bounds.width-2) / 48),
						ty) || checkCollision(0, yMove)) { top=true; //Head hitting tiles
		}
		
		//           Check to see if there are any blocks. TOPS++
		ty = (int) ((y + yMove+ bounds.y-2) / 48);
		if (collisionWithTile((int) ((x + bounds.x+2) / 48),
				ty) || collisionWithTile((int) ((x + bounds.x+bounds.width-2) / 48),
						ty) || checkCollision(0, yMove-1)) { tops=true; //Head hitting tiles
		}

		//           Check to see if there are any blocks. RIGHT
		tx = (int) ((x + getxMove()+bounds.x+ bounds.width) / 48);
		if (collisionWithTile(tx, (int) (y + bounds.y+6)/48)||
				collisionWithTile( tx, (int) (y + bounds.y+ bounds.height-2)/48)||
				collisionWithTile( tx,(int) (y + bounds.y+ bounds.height/2)/48)||
									collisionWithTile( tx,(int) (y + bounds.y+bounds.height/4)/48)||
									collisionWithTile( tx,(int) (y + bounds.y+bounds.height*0.75)/48)||
											checkCollision(10, 0)) {right=true; } // Right
		// These mark an entity, rather than a tile, just beyond the next step on each side.
		entityonlyright = checkCollision(getxMove()+2, 0);
			
			tx = (int) ((x + getxMove() + bounds.x+ bounds.width+2) / 48);
			if (collisionWithTile(tx, (int) (y + bounds.y + 2)/48)|| collisionWithTile( tx, (int) (y + bounds.y+ bounds.height-2)/48)||
					collisionWithTile(tx,(int) (y + bounds.y+ bounds.height/2)/48)|| checkCollision(10, 0)) { rights = true; //Touching right hand side of wall
			}
		
			// Check to see if there are any blocks. LEFT
			tx = (int) ((x + getxMove()+ bounds.x) / 48);
		if (collisionWithTile(tx, (int) (y + bounds.y+6)/48)||
					collisionWithTile( tx, (int) (y + bounds.y+ bounds.height-2)/48)||
					collisionWithTile( tx,(int) (y + bounds.y+ bounds.height/2)/48)||
												checkCollision(-10, 0)) {left=true; } // Left
		entityonlyleft = checkCollision(getxMove()-2, 0);
		
			tx = (int) ((x + getxMove() + bounds.x-2) / 48);
			if (collisionWithTile(tx, (int) (y + bounds.y + 2)/48)|| collisionWithTile( tx, (int) (y + bounds.y+ bounds.height-2)/48)||
					collisionWithTile(tx,(int) (y + bounds.y+ bounds.height/2)/48)||
										collisionWithTile( tx,(int) (y + bounds.y+bounds.height/4)/48)||
										collisionWithTile( tx,(int) (y + bounds.y+bounds.height*0.75)/48)||
												checkCollision(-10, 0)) { lefts = true; //Touching left hand side of wall
			}

	}

	@Override
	public void render(Graphics g) {
		int m = 4;
		// In the last 60 ticks before it wakes, the shell frame switches between columns 4 and 5
		// every 5 ticks.
		if(squishedtimer>540) {
			if(squishedtimer%10<5) m = 5;
		}
		// Red Koopas always use the third sprite row, whatever the palette. Green ones choose the
		// row by palette. With any other palette name, nothing is drawn.
		if(red) {
			if(squished) {
				g.drawImage(Tran.flip(koopa.get(m, 2),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
			} else {
				g.drawImage(Tran.flip(walkca.getFrame(),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
			}
		} else {
			if(squished) {
				switch (Launcher.main.w.pallete) {
				case "Overworld":
					g.drawImage(Tran.flip(koopa.get(m, 0),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				case "Underground":
					g.drawImage(Tran.flip(koopa.get(m, 1),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				case "Castle":
					g.drawImage(Tran.flip(koopa.get(m, 2),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				case "Underwater":
					g.drawImage(Tran.flip(koopa.get(m, 3),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				}
			} else {
				switch (Launcher.main.w.pallete) {
				case "Overworld":
					g.drawImage(Tran.flip(walkow.getFrame(),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				case "Underground":
					g.drawImage(Tran.flip(walkug.getFrame(),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				case "Castle":
					g.drawImage(Tran.flip(walkca.getFrame(),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				case "Underwater":
					g.drawImage(Tran.flip(walkuw.getFrame(),direction?1:-1,1),(int)(x-Launcher.main.xOffset),(int)(y-Launcher.main.yOffset),48,96,null);
					break;
				}
			}
		}
	}

}
