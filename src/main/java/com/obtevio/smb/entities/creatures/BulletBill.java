/*
 * Moves a projectile in a straight line and resolves its contact with the player. A generator
 * instance rests at its start point sX, sY, where it neither moves, hurts nor draws. It launches
 * at random to a spot relative to the camera, and once it is far off screen, kill returns it to
 * rest with a new random start on the cross axis. A non-generator instance flies only horizontally
 * and is removed through the inherited kill.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class BulletBill extends Creature {

	static BufferedImage main = null;
	static BufferedImage rotated = null;
	
	boolean generator;
	
	double sX, sY;
	
	public BulletBill(double x, double y, float xMove, float yMove, boolean generator) {
		super(x, y, 48, 48, false, 0, 0, 0, false, false, 0, 0, "Bullet Bill");
		setxMove(xMove);
		this.yMove = yMove;
		alwaysTick = true;
		this.generator = generator;
		sX = x;
		sY = y;
	}
	
	public void tick() {
		if(generator) {
			if(x == sX && y == sY) {
				// Launch chance is 2% per tick, and only when the tile on the world's bottom row
				// under the player's centre is platformbottom or empty; the start point is then
				// used as an offset from the camera.
				if(Math.random()<0.02 && (getTile((int)(Launcher.main.player.centerX()/48), Launcher.main.w.height-1) == Tile.platformbottom || getTile((int)(Launcher.main.player.centerX()/48), Launcher.main.w.height-1) == Tile.empty)) {
						x = sX + Launcher.main.xOffset;
						y = sY + Launcher.main.yOffset;
				}
			} else {
				x += getxMove();
				y += yMove;
			}
			// Once more than 96 px off any side of the 768 by 720 px view, it goes back to idle.
			if(Launcher.main.xOffset > x + 96 || Launcher.main.xOffset + 768 < x - 96
					|| Launcher.main.yOffset > y + 96 || Launcher.main.yOffset + 720 < y - 96)
				kill();
		} else x+=getxMove();
		// Landing on it from above kills it and bounces the player, with 0.85 of the default jump
		// force if up is held.
		if(Launcher.main.player.getCollision(0, 0).intersects(getCollision(0, 0)) && !(generator && x == sX && y == sY)) {
				if(Launcher.main.player.invincible){kill();}
				else if (Launcher.main.player.getY() + Launcher.main.player.getbounds().height - Launcher.main.player.yMove * 2 <= y + bounds.y) {
					kill();
					if (Launcher.main.player.yVol > 0) Launcher.main.player.yVol = 0;
					if (Launcher.main.getKeyManager().up)
						Launcher.main.player.yVol = (float) -Creature.DEFAULT_JUMP_FORCE * 0.85f;
					Launcher.main.player.yVol--;
				}
				else Launcher.main.player.damage(1);
		}
	}
	
	public void checkCol(){
	}
	
	@Override
	public void kill() {
		if(generator) {
			// A horizontal bullet gets a new start height in [0, 720) and a vertical one a new
			// start x in the same range; putting x and y back on the start makes it rest again.
			if(getxMove()!=0)sY = Math.random()*720;
			else if (yMove!=0) sX = Math.random() * 720;
			x =sX;y = sY;
		} else super.kill();
	}
	
	public void render(Graphics g) {
		if(!(generator && sX == x && sY == y)) {
			// The sprite is drawn unmirrored when xMove is negative and mirrored otherwise.
			g.drawImage(Tran.flip(ImageLoader.loadImage("/Enemies/Full.png").getSubimage(35*16, Main.palleteNum*32+16, 16, 16), getxMove()<0 ? 1 : -1, 1), X(x), Y(y), 48, 48, null);
		}
	}

}
