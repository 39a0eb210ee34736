package com.obtevio.smb;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the real game as Launcher does, with its window (under Xvfb where there is no display),
 * and drives it tick by tick.
 */
abstract class GameTest {

	Main main;

	@BeforeEach
	void start() {
		// Set on Launcher before init, because entities reach the game through Launcher.main.
		Launcher.main = main = new Main("MARBO", 688, 688, true);
		main.init();
	}

	@AfterEach
	void close() {
		// Disposing the frame closes each test's window before the next test opens one.
		main.frame.dispose();
	}

	KeyManager keys() {
		return main.getKeyManager();
	}

	void tick(int n) {
		for (int i = 0; i < n; i++)
			main.tick();
	}

	/**
	 * Ticks at about the game's rate, since sounds end in real time, until done holds.
	 */
	void tickUntil(BooleanSupplier done, int maxTicks) throws InterruptedException {
		for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) {
			main.tick();
			Thread.sleep(4);
		}
		// Tested once more after the loop, so a condition first met on the last tick still passes.
		assertTrue(done.getAsBoolean(), "not reached in " + maxTicks + " ticks");
	}
}
