/*
 * Couples two PulleyPlatforms hanging from the ends of a bar. Each tick, the platform with the
 * smaller yMove is positioned from how far the other one is from its max, so one rises as the
 * other sinks. When either reaches its max, both are freed, and maxTimer is kept in step so they
 * reset together. Render draws the end wheels, the ropes down to each platform's ppy and the bar
 * between them.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;

public class Pulley extends Creature {
	int w;
	int h;
	
	PulleyPlatform p1, p2;
	
	boolean t = false;
	
	public Pulley(double x, double y, int width, int height) {
		super(x, y, width, height, false, 0, 0, 0, false, false, 0, 0, "Pulley");
		this.w = width;
		this.h = height;
		// Each platform is centered under an end (72 is half its 144 width), starts halfway down
		// and travels between y+48 and y+height.
		p1 = new PulleyPlatform(x-72, y+height/2, y+48, y+height);
		p2 = new PulleyPlatform(x+width-72, y+height/2, y+48, y+height);
		p1.maxTimer = 401;
		p2.maxTimer = 401;
		
		this.killable = false;
	}

	@Override
	public void tick() {
		// The platforms are added to the entity manager once, on the first tick.
		if (!t) {
			t = true;
			Launcher.main.getEntityManager().addEntity(p1, false);
			Launcher.main.getEntityManager().addEntity(p2, false);
		}
		// Example with min 148 and max 300: if the other platform's py is 250, this one's py
		// becomes 148 + (300 - 250) = 198; Math.max stops it from going above min.
		if(p1.yMove<p2.yMove && !p1.free && !(p1.py>=p1.max))
			p1.py = p1.min + Math.max(0, (p2.max - (p2.py)));
		else 
		if(!p2.free && !(p2.py>=p2.max))
			p2.py = p2.min + Math.max(0, (p1.max - (p1.py)));
		if(p1.py>=p1.max) {
			p1.free = true;
			p2.free = true;
		}
		if(p2.py>=p2.max) {
			p1.free = true;
			p2.free = true;
		}
		// Pushing both counters to 401 makes them pass the over-400 reset test in
		// PulleyPlatform.tick on the same tick.
		if(p1.maxTimer>=400 || p2.maxTimer>=400) {
			p1.maxTimer = 401;
			p2.maxTimer = 401;
		}
		// py is the working position, and setY applies it to the entity.
		p1.setY(p1.py);
		p2.setY(p2.py);
	}

	@Override
	public void checkCol() {
		
	}

	@Override
	public void render(Graphics g) {
		g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(96, Main.palleteNum * 32, 16, 16), (int)(x-Launcher.main.xOffset-24), (int)(y-Launcher.main.yOffset), 48, 48, null);
		g.drawImage(Tran.flip(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(96, Main.palleteNum * 32, 16, 16), -1, 1), (int)(x-Launcher.main.xOffset+width-24), (int)(y-Launcher.main.yOffset), 48, 48, null);
		// Each rope stretches from min to ppy, so it stays at the point of release while a freed
		// platform falls.
		g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(96, Main.palleteNum * 32 + 16, 16, 16), (int)(x-Launcher.main.xOffset-24), (int)(p1.min-Launcher.main.yOffset), 48, (int)(p1.ppy - p1.min), null);
		g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(96, Main.palleteNum * 32 + 16, 16, 16), (int)(x-Launcher.main.xOffset+width-24), (int)(p2.min-Launcher.main.yOffset), 48, (int)(p2.ppy - p2.min), null);
		g.drawImage(ImageLoader.loadImage("/tiles/GenericTileset.png").getSubimage(112, Main.palleteNum * 32, 16, 16), (int)(x-Launcher.main.xOffset+24), (int)(y-Launcher.main.yOffset), Math.max(1,width-48), 48, null);
	}

}
