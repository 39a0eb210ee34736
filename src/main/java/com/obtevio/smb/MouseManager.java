package com.obtevio.smb;

import java.awt.event.MouseAdapter;

/**
 * Mouse, motion and wheel listener. Nothing in the game reads the mouse, so it keeps no state and
 * tick and reset have nothing to do.
 */
public class MouseManager extends MouseAdapter {

	/**
	 * Empty: there is no mouse state to update or clear.
	 */
	public void tick() {
	}

	public void reset() {
	}
}
