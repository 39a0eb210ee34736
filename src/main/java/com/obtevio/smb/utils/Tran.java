package com.obtevio.smb.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Image transforms.
 */
public class Tran {

	/**
	 * Mirrors the image horizontally where xSign is -1 and vertically where ySign is -1; with both
	 * signs 1 the image itself is returned.
	 */
	public static BufferedImage flip(BufferedImage image, int xSign, int ySign) {
		if (xSign != -1 && ySign != -1)
			return image;
		int w = image.getWidth(), h = image.getHeight();
		// Always ARGB, whatever the source type, so transparency is kept.
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		// A negative size with the origin at the far edge draws mirrored: w 16 draws from x 16
		// back to 0.
		g.drawImage(image, xSign == -1 ? w : 0, ySign == -1 ? h : 0, xSign == -1 ? -w : w, ySign == -1 ? -h : h, null);
		g.dispose();
		return out;
	}
}
