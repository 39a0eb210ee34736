/*
 * Places a coin that the player collects by touch: each tick its narrowed box is tested against
 * the player's, and on contact the coin sound plays and Main.kill removes it. render picks one of
 * four shared animations, one per palette row of the sheet, by the world's palette.
 */
package com.obtevio.smb.entities.powerups;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import kuusisto.tinysound.Sound;
import kuusisto.tinysound.TinySound;

/**
 * A coin placed in the level; the player collects it by touching it. All coins share one
 * animation per palette, ticked once a frame by Main.
 */
public class Coin extends Entity {

	/**
	 * A 48 by 64 px region cut into 16 px cells: three frame columns by four palette rows.
	 */
	static Assets coins = new Assets(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(0, 64, 48, 64), 16, 16, "Coins");
	public static Animation coinow = shine(0), coinug = shine(1), coinca = shine(2), coinuw = shine(3);

	static Animation shine(int row) {
		// Columns 0, 0, 1, 2, 1 at speed 0.1: column 0 shows for 20 ticks and the others for 10
		// each, a 50-tick cycle.
		return new Animation(0.1, new BufferedImage[] { coins.get(0, row), coins.get(0, row), coins.get(1, row), coins.get(2, row), coins.get(1, row) }, "Coin", "Coin");
	}

	static Sound sound = TinySound.loadSound(new File("Sounds/Coin.wav"));

	public Coin(double x, double y) {
		super(x, y, 48, 48, false, false, false, false);
		// The box spans x 9 to 39 of the 48 px cell and keeps the full height.
		bounds.x = 9;
		bounds.width = 30;
	}

	@Override
	public void tick() {
		if (getCollision(0, 0).intersects(Launcher.main.player.getCollision(0, 0))) {
			sound.play();
			Launcher.main.kill(this);
		}
	}

	@Override
	public void render(Graphics g) {
		Animation a = Launcher.main.w.pallete == "Underground" ? coinug : Launcher.main.w.pallete == "Castle" ? coinca : Launcher.main.w.pallete == "Underwater" ? coinuw : coinow;
		g.drawImage(a.getFrame(), (int) (x - Launcher.main.xOffset), (int) (y - Launcher.main.yOffset), 48, 48, null);
	}
}
