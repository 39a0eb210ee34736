/*
 * Drives a swimming enemy that keeps pushing itself upward and toward the player, then drifts down
 * as its sideways speed decays. jumpTimer gates the jumps that chase the player and advances more
 * slowly when the world's bottom row under it holds a tile matched by collisionWithDown. Touching
 * the player hurts them, or kills the enemy if the player is invincible, and a particle with id 4
 * destroys it.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;

public class Blooper extends Creature{

	int jumpTimer = 0;
	
	public Blooper(double x, double y) {
		super(x, y, 48, 72, false, 0, 0, 0, false, false, 0, 0, "Blooper");
	}

	public void tick() {
		inWater = true;
		if(((Launcher.main.player.centerY() < centerY() && jumpTimer > 60) || collisionWithDown((int)(centerX()/48), (int)((y+128)/48)))) {
			// Upward push is -3 over such a bottom tile and -4 otherwise, with a sideways speed of
			// 5 toward the player.
			yVol = collisionWithDown((int)(centerX()/48), Launcher.main.w.height-1) ? -3 : -4;
			jumpTimer = 0;
			setxMove((5)*(float)Math.signum(Launcher.main.player.centerX() - centerX()));
		}
		// Ticks until a chase jump: 61 at 1 per tick, and 13 at 5 per tick, since 12 ticks only
		// reach 60.
		jumpTimer += collisionWithDown((int)(centerX()/48), Launcher.main.w.height-1) ? 1 : 5;
		if(Launcher.main.player.getCollision(0, 0).intersects(getCollision(0, 0))){
			if(Launcher.main.player.invincible)kill();
			else Launcher.main.player.damage(1);
		}
		move();
		// While it sinks, xMove shrinks 5% per tick, e.g. 5 to 4.75.
		if(yVol>0 || yMove>0) setxMove(getxMove()*0.95f);
		y = Math.max(y, 48);
		
		for(int i = 0; i < Launcher.main.getParticles().p.size(); i++) {
			if(i>=Launcher.main.getParticles().p.size())
				break;
			Particles p = Launcher.main.getParticles().p.get(i);
			// The first particle with id 4 that touches the Blooper kills it and is consumed. The
			// size is checked again because kill may have altered the particle list.
			if(p.id == 4 && getCollision(0, 0).intersects(p.x, p.y, 24, 24)) {
				Launcher.main.kill(this);
				if(i>=Launcher.main.getParticles().p.size())
					break;
				Launcher.main.getParticles().p.remove(i);
				break;
			}
		}
	}
	
	public void checkCol() {}

	public void render(Graphics g) {
		// Sprite column 37 while moving down and 38 otherwise, with the row chosen by palette; the
		// 16 by 24 cell is drawn at three times scale.
		g.drawImage(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(yMove>0 ? 37 * 16 : 38*16, Main.palleteNum * 32 + 8, 16, 24), (int) (x-Launcher.main.xOffset), (int) (y-Launcher.main.yOffset), 48, 72, null);
	}
	
}
