package com.obtevio.smb.utils;

import java.awt.image.BufferedImage;

/**
 * Cycles through frames; each tick advances speed frames, so 0.1 shows each frame for 10 ticks.
 * The name and kind only label the animation where it is built.
 */
public class Animation {

	private double speed, index = 0;
	private BufferedImage[] frames;
	public int frameInt = 0;

	public Animation(double speed, BufferedImage[] frames, String name, String kind) {
		this.speed = speed;
		this.frames = frames;
	}

	public void tick() {
		// Wraps by the frame count, so index stays below it: 0.1 over 5 frames repeats every 50
		// ticks.
		index = (index + speed) % frames.length;
		frameInt = (int) index;
	}

	public BufferedImage getFrame() {
		return frames[frameInt];
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}
}
