package com.obtevio.smb.utils;

import java.awt.image.BufferedImage;

/**
 * A sprite sheet cut into equal cells; get(col, row) returns one cell. The name only labels the
 * sheet where it is built.
 */
public class Assets {

	private BufferedImage sheet;
	private int width, height;

	public Assets(BufferedImage sheet, int width, int height, String name) {
		this.sheet = sheet;
		this.width = width;
		this.height = height;
	}

	public BufferedImage get(int col, int row) {
		// Cells count from the top left: get(1, 2) with 16 px cells starts at (16, 32).
		return sheet.getSubimage(col * width, row * height, width, height);
	}
}
