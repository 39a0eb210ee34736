/*
 * Runs an enemy that acts only while its x is between 48 pixels left of the camera and 700 pixels
 * right of it. Three timers advance by random steps: one chooses between jumping up and dropping
 * down, one picks short walks while grounded, and one spawns a particle with id 7 aimed at the
 * player. The custom checkCol decides landing on chippedground and on tiles found by
 * collisionWithDown. Each active tick also resolves player contact, Tile.hit flags below it and
 * overlap with particles whose id is 4.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;

public class Hammerbro extends Creature {

	public Hammerbro(double x, double y) {
		super(x, y, 48, 72, false, 0, 0, 0, false, false, 0, 0, "Hammerbro");
		alwaysTick = true;
	}

	/**
	 * timer grows by 0.5 per tick on average, so a jump or drop comes roughly every 150 ticks.
	 */
	double timer = 0;
	double throwTimer = 0;
	double walkTimer = 0;
	@Override
	public void tick() {
		if(!(x+48<Launcher.main.xOffset)&&!(x>Launcher.main.xOffset+700)) {
			if(timer>75) {
				timer= 0;
				setxMove(0);
				// It jumps with yVol -14 half the time, and always when the tile under its center,
				// 74 pixels below its top, is chippedground; otherwise it drops with yVol 4 and an
				// 8-pixel nudge.
				if(Math.random()<0.5||getTile((int)((x+24)/48), (int)((y+74)/48)) == Tile.chippedground)
					yVol = -14;
				else {
					yVol = 4;
					y+=8;
				}
			}
			timer += Math.random();
			if(walkTimer>25) {
				// round(random*2) gives 0, 1 or 2 with odds 1/4, 1/2 and 1/4, so speeds of -2, 0
				// and 2 have those odds.
				if(bottom)
					setxMove(Math.round(Math.random()*2)*2-2);
				else
					setxMove(0);
				walkTimer = 0;
			}
			walkTimer += Math.random();
			this.checkCol();
			this.move();
			// After passing 50, throwTimer restarts at an integer from -50 to -26 and climbs by
			// exactly 1 while at or below 1, so (int)throwTimer equals 0 on one tick per cycle;
			// above 1 it climbs by a random 0 to 2.
			if(throwTimer>50)
				throwTimer = -50+(int)(25*Math.random());
			if((int)throwTimer == 0) {
				// The particle starts 5 pixels left of x, with horizontal speed 5 toward the
				// player and vertical speed -12.
				Launcher.main.getParticles().add(new Particles((int)x-5, (int)y, 7, x<Launcher.main.player.getX()?5:-5, -12));
			}
			if(throwTimer > 1)
				throwTimer+=Math.random()*2;
			else
				throwTimer++;
			if(Launcher.main.player.getCollision(0, 0).intersects(getCollision(0, 0))) {
				if(Launcher.main.player.invincible)
					kill();
				else if(Launcher.main.player.getY()+Launcher.main.player.getbounds().height-Launcher.main.player.yMove*2 <= y+bounds.y) {
					kill();
					if(Launcher.main.player.yVol>0)
						Launcher.main.player.yVol=0;
					if(Launcher.main.getKeyManager().up)
						Launcher.main.player.yVol = -(float) DEFAULT_JUMP_FORCE/2;
					Launcher.main.player.yVol-=1;
				}
				else 
					Launcher.main.player.damage(1);
			}
			// The guard keeps the row index at 1 or more; a hit flag in either of the two rows
			// below the one holding its top, at its center column, kills it.
			if((int)(y/48)+1>0)
				if(Tile.hit[(int)((x+24)/48)][(int)(y/48)+1]||Tile.hit[(int)((x+24)/48)][(int)(y/48)+2])
					Launcher.main.kill(this);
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
	}
	/**
	 * Reports whether any chippedground tile sits in the center column from row y/48 up to, but
	 * not including, row (y+height)/48; for example, y 96 and height 96 check rows 2 and 3.
	 */
	public boolean checkTiles(int y, int height) {
		for(int i = y/48; i < (y+height)/48; i++) {
			if(getTile((int)(centerX()/48), i)==Tile.chippedground)
				return true;
		}
		return false;
	}
	@Override
	public void checkCol() {
		// After defaultCol, the flags are cleared and only the downward contact is recomputed,
		// probing 2 pixels inside the left edge and 4 (or 2) inside the right.
		super.defaultCol();
		down = false;
		top = false;
		bottom = false;
		tops = false;
		bottoms = false;
		int ty = (int)((y+yMove+bounds.y+bounds.height)/48);
		if((collisionWithTile((int)((x+bounds.x+2)/48), ty)&&getTile((int)(x+bounds.x+2)/48, ty) == Tile.chippedground)||(collisionWithTile((int)((x+bounds.x+bounds.width-4)/48), ty)&&getTile((int)(x+bounds.x+bounds.width-4)/48, ty) == Tile.chippedground)||checkCollision(0, yMove))
			bottom = true;
		else if(collisionWithDown((int)((x+bounds.x+2)/48),ty)||collisionWithDown((int)((x+bounds.x+bounds.width-2)/48),ty))
		{
			// down means the feet are less than 4 pixels into the tile; landing also requires the
			// feet to be at most 1 pixel in and yMove not negative.
			if(y+bounds.y+bounds.height<ty*48+4)
				down = true;
			if(y+bounds.y+bounds.height<=ty*48+1&&yMove>=0)
			{
				bottoms = true;
				bottom = true;
			}
		}
	}

	public void render(Graphics g) {
		// Frames alternate every 6 units of throwTimer only while a solid tile lies 98 pixels
		// below its top, and a negative throwTimer shifts the sheet column by 32.
		g.drawImage(Tran.flip(ImageLoader.loadImage("/Enemies/Full.png").getSubimage((((int)throwTimer/6)%2==0 && getTile((int)(centerX()/48), (int)((y+98)/48)).isSolid?320:336) + (throwTimer<0?32:0), 8+32*Main.palleteNum, 16, 24), Launcher.main.player.centerX()>centerX()?-1:1, 1), (int)(x - Launcher.main.xOffset), (int)(y - Launcher.main.yOffset), 48, 72, null);
		// While throwTimer is negative, the held object is drawn 36 pixels above it.
		if(throwTimer<0)
			g.drawImage(Tran.flip(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(64, 192, 16, 16), Launcher.main.player.centerX()>centerX()?-1:1, 1), X(x), Y(y-36), 48, 48, null);
	}
}
