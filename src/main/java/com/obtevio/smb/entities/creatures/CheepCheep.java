/*
 * Drives a fish enemy in one of two modes. In the leaping mode it relaunches at random from just
 * above the world's bottom edge near the camera and arcs under its own physics constants. In the
 * swimming mode it drifts left at a fixed rate. In both modes each tick then resolves contact with
 * the player as a bounce, a harmless touch or damage, and removes the fish when it overlaps a
 * particle whose id is 4.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;

public class CheepCheep extends Creature {
	public boolean red;
	public boolean flying;
	public boolean dir = false;
	public boolean up = true;

	public CheepCheep(double x, double y, boolean red, boolean flying) {
		super(x, y, 48, 48, false, 0,0,0, false, false, 0.0, 0.0, "Cheep Cheep");
		this.red = red;
		this.flying = flying;
		dir = Math.random() < 0.5;
		// Only the leaping mode sets alwaysTick.
		alwaysTick = flying;
	}

	public void tick() {
		if(flying) {
			inWater = true;
			if(up) {
				// up stays true until the fish falls to the bottom edge (height rows times 48
				// pixels), and only then can it relaunch.
				if(y>=Launcher.main.w.height*48)
					up = false;
			} else if(Math.random()<0.01 && (getTile((int)(Launcher.main.player.centerX()/48), Launcher.main.w.height-1) == Tile.smoothground || getTile((int)(Launcher.main.player.centerX()/48), Launcher.main.w.height-1) == Tile.empty)) {
				// A relaunch has a 1% chance per tick, and only when the bottom tile in the
				// player's column is smooth ground or empty; the fish then starts one pixel above
				// the bottom edge.
				y = Launcher.main.w.height * 48 - 1;
				// Each side has even odds: either 0 to 144 pixels left of the camera, or 600 to
				// 744 pixels right of it.
				x = Math.random() > 0.5 ? (Math.random()*144 - 144) + Launcher.main.xOffset : ((Math.random() * 144) + 600) + Launcher.main.xOffset;
				// The upward launch speed falls between -6 and -5.5.
				yVol = (float) (-6 + Math.random() * 0.5);
				setxMove(red?6:4);
				up = true;
			}
			FRICTION = 0.05;
			GRAVITY = 0.075;
			DEFAULT_JUMP_FORCE = 1;
			moveX();
			moveY();
			if(getTile(
					(int)(centerX()/48),
					(int)(centerY()/48))
				== Tile.water) {
				if(collisionWithDown(
						(int)(centerX()/48),
						Launcher.main.w.height-1)) {
					FRICTION = 0.05;
					GRAVITY = 0.1;
					DEFAULT_JUMP_FORCE = 1;
				} else {
					FRICTION = 0.1;
					GRAVITY = 0.6;
					DEFAULT_JUMP_FORCE = 1;
				}
			} else {
				FRICTION = 0.1;
				GRAVITY = 0.7;
				DEFAULT_JUMP_FORCE = 5.5;
				DEFAULT_JUMP_CARRY = 0.5;
			}
		}
		else {
			// A negative xMove keeps the render facing test consistent, while x itself is moved
			// directly by 1.5 for red fish or 1 otherwise.
			setxMove(-1);
			this.x -= red?1.5:1;
		}
		// The player counts as stomping when its bottom edge, pulled back by twice its yMove, is
		// at or above this creature's top bound.
		if(Launcher.main.player.getCollision(0, 0).intersects(getCollision(0, 0))) {
			if(Launcher.main.player.invincible)
				y = Launcher.main.w.height*48-1;
			else if(Launcher.main.player.getY()+Launcher.main.player.getbounds().height-Launcher.main.player.yMove*2 <= y+bounds.y) {
				// A stomped leaping fish is sent to the bottom edge and waits there for its next
				// relaunch; a swimming one never relaunches, so it dies.
				if(flying)
					y = Launcher.main.w.height*48-1;
				else
					Launcher.main.kill(this);
				// The bounce clears any downward speed and then lifts the player; with up held and
				// DEFAULT_JUMP_FORCE at 5.5, yVol ends at -2.75 - 1 = -3.75.
				if(Launcher.main.player.yVol>0)
					Launcher.main.player.yVol=0;
				if(Launcher.main.getKeyManager().up)
					Launcher.main.player.yVol = -(float) DEFAULT_JUMP_FORCE/2;
				Launcher.main.player.yVol-=1;
			}
			else
				Launcher.main.player.damage(1);
		}
		// The index checks before get and remove leave tick early if the particle list has shrunk.
		for(int i = 0; i < Launcher.main.getParticles().p.size(); i++)
		{
			if(i >= Launcher.main.getParticles().p.size())
				return;
			Particles p = Launcher.main.getParticles().p.get(i);
			if(p.id == 4)
				if(getCollision(0, 0).intersects(p.x, p.y, 24, 24))
				{
					Launcher.main.kill(this);
					if(i >= Launcher.main.getParticles().p.size())
						return;
					Launcher.main.getParticles().p.remove(i);
					
				}
		}
	}
	
	public void checkCol() {
		
	}
	
	public void render(Graphics g) {
		// The frame alternates every 10 pixels of x, giving sheet column 624 or 640; red fish use
		// palette row 2 and the others use the current palette, flipped by the sign of xMove.
		g.drawImage(Tran.flip(ImageLoader.loadImage("/Enemies/Full.png").getSubimage((int)(x/10)%2==0?624:640, (red?2:Main.palleteNum)*32+16, 16, 16), getxMove()<0?1:-1, 1), (int)(x - Launcher.main.xOffset), (int)(y - Launcher.main.yOffset), 48, 48, null);
	}
}
