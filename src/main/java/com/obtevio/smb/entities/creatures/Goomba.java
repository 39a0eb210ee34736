package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import kuusisto.tinysound.Sound;
import kuusisto.tinysound.TinySound;

/**
 * A Goomba enemy
 */
public class Goomba extends Creature{
	
	// The sprite sheet for a Goomba
	public static Assets goomba = new Assets(ImageLoader.loadImage("/Enemies/Goomba.png"), 16, 16, "Goomba");
	
	// The Animations for the Goomba in each type of world
	// Overworld walking animation
	public Animation walkow = new Animation(0.05, new BufferedImage[] {
			goomba.get(0, 0),
			goomba.get(1, 0)
	}, "Walking", "Goomba");
	// Underground walking animation
	public Animation walkug = new Animation(0.05, new BufferedImage[] {
			goomba.get(0, 1),
			goomba.get(1, 1)
	}, "Walking", "Goomba");
	// Castle walking animation
	public Animation walkca = new Animation(0.05, new BufferedImage[] {
			goomba.get(0, 2),
			goomba.get(1, 2)
	}, "Walking", "Goomba");
	// Underwater walking animation
	public Animation walkuw = new Animation(0.05, new BufferedImage[] {
			goomba.get(0, 3),
			goomba.get(1, 3)
	}, "Walking", "Goomba");
	
	// The goomba's movement direction
	boolean direction;
	
	// The reference to if it has been squished (or stomped on)
	boolean squished = false;
	
	// The timer to count for how long the goomba should display the squished graphic
	long squishedtimer = 0;
	
	// The reference to the switching direction thing (making sure that it doesn't instantly try to change directions)
	boolean switching = false;
	
	// The timer to count how long the goomba should remain switching for
	long switchingtimer = 0;
	
	// The reference to the TinySound sound used to play the squish effect
	Sound squish;
	
	/**
	 * Initialize the Goomba object
	 * 
	 * @param x - The x position of the Goomba in the world
	 * @param y - The y position of the Goomba in the world
	 */
	public Goomba(double x, double y) {
		// The Goomba uses a 48x48 sprite box, one tile, because the tile math below divides
		// positions by 48.
		super(x, y, 48, 48, false, 1.3,1, 1, false, false, 0, 0, "Goomba");
		direction = true;
		// The collision box is inset 5px on each side (5 + 38 + 5 = 48) and is 44 tall. This lets
		// Goombas pass close to each other and to walls.
		bounds.x = 5;
		bounds.y = 0;
		bounds.width = 38;
		bounds.height = 44;
		// The sound is loaded once per Goomba, when it is built, rather than on each squish.
		squish = TinySound.loadSound(new File("Sounds/Squish.wav"));
	}

	@Override
	public void tick() {
		// Tick the animations
		walkow.tick();
		// All four palette animations are ticked every frame. This keeps their frames in step
		// whichever palette render picks.
		walkug.tick();
		walkca.tick();
		walkuw.tick();
		// Use the basic check collisions function, checking if it can still move left and right
		checkCol();
		// If it is switching directions
		if(switching) {
			// Raise the switching timer
			switchingtimer ++;
			// If enough time has passed, allow it to switch directions again
			if(switchingtimer > 5) {
				// This is reached on the sixth tick after switching was set, when switchingtimer
				// goes from 5 to 6.
				switching = false;
			}
		}
		// If it has not been squished or stomped
		if(!squished) {
			// If it is moving
			if(right || left) {
				// If it is moving right, make it face right
				if(right) direction = true;
				// If it is moving left, make it face left
				else if(left) direction = false;
			}
			// If it is facing right
			if(direction) {
				// Make it move left at a lower speed than it moves right
				setxMove((float) (-speed+(speed/4)));
			}else {
				// Make it move right
				setxMove((float)speed);
			}
			
			// If it reaches the edge of the world, kill it
			if(y/48+2>=Launcher.main.w.height || (x+24)/48 >= Tile.hit.length || x<=0) {
				// squished is set before kill() so that kill() skips its death particle when the
				// Goomba leaves the world edge. Without it, a particle would spawn off-screen.
				squished = true;
				Launcher.main.kill(this);
				// This returns before the tile lookup below. Its column or row index could be past
				// the end of Tile.hit or the world height here.
				return;
			}
			// If it hits a block, kill it
			if(Tile.hit[(int)((x+24)/48)][(int)(y/48)+1] || Tile.hit[(int)((x+24)/48)][(int)(y/48)+2]) {
				// The dead Goomba does nothing more this tick, so it cannot hurt the player or be
				// killed again.
				Launcher.main.kill(this);
				return;
			}
			
			// If it touches a fireball particle, kill it
			for(int i = 0; i<Launcher.main.getParticles().p.size(); i++) {
				// To make sure that it doesn't have an outOfBoundsException, just make sure to stop it if it has reached the end size
				if(i >= Launcher.main.getParticles().p.size()) return;
				// Get the particle in order to do collision detection
				Particles p = Launcher.main.getParticles().p.get(i);
				// If the particle is the one which the player can shoot
				if(p.id == 4 && getCollision(0,0).intersects(p.x, p.y, 24, 24)) {
					// Kill it, as well as the fireball
					Launcher.main.kill(this);
					// Removing this Goomba can shrink the particle list, so the index is checked
					// again before the fireball at i is removed. This keeps remove(i) from going
					// out of range.
					if(i >= Launcher.main.getParticles().p.size()) return;
					// The fireball is removed by index. The loop then goes on to i+1, so the
					// particle that moved into slot i is not checked this tick.
					Launcher.main.getParticles().p.remove(i);
				}
			}
			
			// If it interacts with the player
			if(Launcher.main.player.intersects((int)x, (int)y, 48, 48)) {
				// If the player is currently invincible
				if(Launcher.main.player.invincible) {
					// Kill Goomba and spawn the particle. squished is set first so that kill()
					// skips its own id-5 particle and only this one is added.
					squished = true;
					Launcher.main.kill(this);
					Launcher.main.getParticles().add(new Particles((int)x, (int)y, 5));
					
				}else {
					// If the player is above the goomba
					if(Launcher.main.player.getY()+Launcher.main.player.getbounds().height-(Launcher.main.player.yMove*2) <= y+bounds.y) {
						// Squish it
						squished = true;
						// Play the squish sound
						squish.play();
						// If the player's yVol is moving down
						if(Launcher.main.player.yVol > 0) {
							// Cancel the yVol
							Launcher.main.player.yVol = 0;
						}
						// If the player is still holding the up button
						if(Launcher.main.getKeyManager().up) {
							// Launch the player again
							Launcher.main.player.yVol = (float) -DEFAULT_JUMP_FORCE/2;
						}
						// Reduce the player's yVol by one
						Launcher.main.player.yVol--;
					}else{
						// If the player is not above the goomba, damage the player
						Launcher.main.player.damage(1);
					}
				}
			}else if(Launcher.main.getEntityManager().getEntitiesTouching((int)x+6, (int)y, 36, 48, this).size() > 0 && (!switching)) {
				// Face away from the entity it bumped into
				direction = Launcher.main.getEntityManager().getEntitiesTouching((int)x-40, (int)y, 108, 48, this).get(0).getX() >= x;
				// This blocks another bump-turn for the next 6 ticks (the timer must pass 5). Two
				// touching Goombas would otherwise flip every tick and jitter in place.
				switching = true;
				// The timer restarts from 0 on every new bump, so each turn gets the full delay.
				switchingtimer = 0;
			}
			
		}else {
			// If it has been squished, stop movement
			setxMove(0);
			
			// Raise the squishedtimer by one
			squishedtimer ++;
			
			// If enough time has passed, kill it
			if(squishedtimer >= 50) {
				// The squished sprite stays for 50 ticks before removal. kill() then skips the
				// death particle because squished is true.
				Launcher.main.kill(this);
			}
		}
		// Move the goomba
		move();
	}

	@Override
	public void checkCol() {
		// Use the default functions
		super.defaultCol();
	}

	@Override
	public void render(Graphics g) {
		// If the goomba has been squished
		if(squished) {
			// Choose the squished image depending on the world pallete
			switch (Launcher.main.w.pallete){
			// A palette name not listed here draws nothing, so the Goomba is invisible in that
			// world.
			case "Overworld":
				g.drawImage(goomba.get(2, 0), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			case "Underground":
				g.drawImage(goomba.get(2, 1), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			case "Castle":
				g.drawImage(goomba.get(2, 2), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			case "Underwater":
				g.drawImage(goomba.get(2, 3), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			}
		}else {
			// Choose the appropriate animation according to the world pallete
			switch (Launcher.main.w.pallete){
			// This matches the squished branch above. An unknown palette draws nothing.
			case "Overworld":
				g.drawImage(walkow.getFrame(), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			case "Underground":
				g.drawImage(walkug.getFrame(), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			case "Castle":
				g.drawImage(walkca.getFrame(), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			case "Underwater":
				g.drawImage(walkuw.getFrame(), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 48, null);
				break;
			}
		}
		
	}

	/**
	 * This removes the Goomba from the entity list itself. It only adds a death particle when the
	 * Goomba was not stomped.
	 */
	@Override
	public void kill() {
		// Destroy the object by removing it from the entity manager's entity list
		Launcher.main.getEntityManager().getEntities().remove(this);
		// If it hasn't been squished
		if(!squished) {
			// Add a particle there to signify that it died
			Launcher.main.getParticles().add(new Particles((int)x,(int) y, 5));
		}
	}

}
