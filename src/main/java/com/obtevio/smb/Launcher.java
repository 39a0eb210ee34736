/*
 * Entry point: builds a 688 by 688 resizable Main, keeps it in a static field that the game's
 * entities read, and starts its loop.
 */
package com.obtevio.smb;

public class Launcher {

	public static Main main;
	
	public static void main(String args[]) {
		main = new Main("MARBO", 688, 688, true);
		main.start();
	}
	
}
