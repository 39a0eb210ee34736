package com.obtevio.smb;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard state. The listener records which keys are held; tick turns them into the flags the
 * game reads. typed turns true on any key press and stays until the player clears it.
 */
public class KeyManager implements KeyListener {

	/**
	 * Indexed by key code. The listener ignores any code outside the array rather than letting it
	 * throw.
	 */
	private boolean[] keys = new boolean[KeyEvent.KEY_LAST + 1];
	public boolean up, down, left, right, shift, esc, b, invtry;
	public boolean typed = false;

	/**
	 * Copies the held keys into the flags here, so the flags change only once a tick and not
	 * mid-tick as events arrive.
	 */
	public void tick() {
		up = keys[KeyEvent.VK_UP];
		down = keys[KeyEvent.VK_DOWN];
		left = keys[KeyEvent.VK_LEFT];
		right = keys[KeyEvent.VK_RIGHT];
		shift = keys[KeyEvent.VK_SHIFT];
		esc = keys[KeyEvent.VK_ESCAPE];
		b = keys[KeyEvent.VK_B];
		invtry = keys[KeyEvent.VK_E];
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() >= 0 && e.getKeyCode() < keys.length)
			keys[e.getKeyCode()] = true;
		// Set even by keys that map to no flag.
		typed = true;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() >= 0 && e.getKeyCode() < keys.length)
			keys[e.getKeyCode()] = false;
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}
}
