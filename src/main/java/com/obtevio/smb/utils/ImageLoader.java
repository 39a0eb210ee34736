package com.obtevio.smb.utils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * Loads images from the classpath. Several entities ask for their sheet on every render, so each
 * path is read once and kept.
 */
public class ImageLoader {

	private static HashMap<String, BufferedImage> loaded = new HashMap<String, BufferedImage>();

	public static BufferedImage loadImage(String path) {
		// Cached by exact path string. The same image is handed to every caller, so drawing into
		// one changes it for all.
		BufferedImage image = loaded.get(path);
		if (image == null) {
			try {
				image = ImageIO.read(ImageLoader.class.getResource(path));
			} catch (IOException | IllegalArgumentException e) {
				throw new IllegalStateException("Cannot load image " + path, e);
			}
			loaded.put(path, image);
		}
		return image;
	}
}
