/*
 * Runs a hovering enemy that only moves sideways. It is active while the camera is strictly
 * between beginX and endX, or while it is itself near the screen. It accelerates toward the player
 * up to 8.5, or drifts left without limit once the camera passes endX. Contact, Tile.hit and
 * particle checks run every tick regardless, and a counter spawns a Spiny every 251 ticks while it
 * is moving.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;

public class Lakitu extends Creature{
	
	double beginX;
	double endX;
	int throwTimer = 0;

	public Lakitu(double x, double y, double beginX, double endX) {
		super(x, y, 48, 72, false, 0, 0, 0, false, false, 0, 0, "Lakitu");
		this.beginX = beginX;
		this.endX = endX;
		alwaysTick = true;
	}

	@Override
	public void tick() {
		if((Launcher.main.xOffset>beginX&&Launcher.main.xOffset<endX)||x>Launcher.main.xOffset-48&&x<Launcher.main.xOffset+780)
		{
			// Past endX it loses 0.1 of speed per tick with no clamp.
			if(Launcher.main.xOffset>endX) {
				setxMove(getxMove() - 0.1f);
			} else {
				// Within 50 pixels both adjustments apply and cancel; for example, a player 20
				// pixels to the right gives -0.12 + 0.12 = 0, while one 80 pixels to the right
				// gives +0.12.
				if(Launcher.main.player.centerX() < centerX()+50)
					setxMove(getxMove()-0.12f);
				if(Launcher.main.player.centerX() >= centerX()-50)
					setxMove(getxMove()+0.12f);
				setxMove(Math.min(Math.max(getxMove(), -8.5f), 8.5f));
			}
			this.moveX();
		}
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
		// Both guards keep the array indexes non-negative before the Tile.hit flags in the two
		// rows below are read.
		if((int)(y/48)+1>0)
			if(x>0)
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
		// The counter runs from -50 to 200 and wraps at 201, so it reaches 0 once every 251 ticks;
		// no Spiny is thrown if xMove is exactly 0 then.
		if(throwTimer > 200)
			throwTimer = -50;
		if(throwTimer == 0 && getxMove() != 0)
			Launcher.main.getEntityManager().addEntity(new Spiny(x, y - 50, Launcher.main.player.centerX() > centerX() ? 4 : -4, -4), false);
		throwTimer++;
		
	}

	@Override
	public void checkCol() {
		
	}

	@Override
	public void render(Graphics g) {
		// The 432 frame shows while throwTimer is negative or the camera has passed endX.
		g.drawImage(Tran.flip(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(throwTimer>=0 && !(Launcher.main.xOffset>=endX)?416:432, 8+32*Main.palleteNum, 16, 24), Launcher.main.player.centerX()<centerX()?1:-1, 1), X(x), Y(y), 48, 72, null);

	}

}
