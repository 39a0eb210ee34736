/*
 * Plays the shipped worlds after the first by stepping Main. Each test reaches a world with
 * nextWorld, places the player by setting its coordinates, and writes KeyManager's public flags
 * instead of sending key events. It then ticks and checks which stored world object is current,
 * where the player stands, and what is left in the tiles and entities.
 */
package com.obtevio.smb;

import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.entities.Platform;
import com.obtevio.smb.tiles.Tile;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Play that runs through the shipped worlds 1-2 to 1-4.
 */
class LaterWorldsTest extends GameTest {

	/**
	 * Relies on each nextWorld call raising worldIndex, so an index at or below the current one
	 * loads nothing.
	 */
	void goToWorld(int index) {
		while (main.worldIndex < index)
			main.nextWorld();
	}

	@Test
	void crouchingOnWarpPipeLandsAtItsExit() throws InterruptedException {
		goToWorld(1);
		main.setWorld(1);
		main.player.setX(50 * 48 + 34);
		main.player.setY(300);
		// The player first falls and lands, since Pipe.tick warps only while the player stands
		// (bottoms) with down held and its whole box over the mouth.
		tick(40);
		keys().down = true;
		// Compared by reference: the warp is done once the current world is the very object stored
		// at loaded index 2.
		tickUntil(() -> main.w == main.loaded.get(2), 300);
		keys().down = false;
		// Pipe passes outx * 3 and outy * 3, so an exit at 168, 360 comes from 56, 120 in level
		// units.
		assertEquals(168, main.player.getX(), 0.5);
		assertEquals(360, main.player.getY(), 0.5);
		tick(40);
		assertEquals(480 - 47, main.player.getY(), 1);
		assertTrue(main.player.bottoms);
	}

	@Test
	void walkingIntoSidewaysWarpPipeLandsAtItsExit() throws InterruptedException {
		goToWorld(1);
		main.setWorld(1);
		main.player.setX(74 * 48 - 100);
		main.player.setY(500);
		tick(20);
		keys().right = true;
		tickUntil(() -> main.player.warping, 100);
		keys().up = true;
		tickUntil(() -> main.w == main.loaded.get(2), 300);
		keys().up = false;
		assertEquals(168, main.player.getX(), 0.5);
		double top = main.player.getY();
		// The smallest y over 30 ticks is the highest point reached, so the player must never rise
		// above the exit's 360 after arriving.
		for (int i = 0; i < 30; i++) {
			main.tick();
			top = Math.min(top, main.player.getY());
		}
		assertEquals(360, top, 0.5);
		assertTrue(main.player.bottoms);
	}

	@Test
	void introWalksIntoPipeAndOnUnderground() throws InterruptedException {
		goToWorld(1);
		assertEquals(16, main.w.width);
		tickUntil(() -> main.w == main.loaded.get(1), 600);
		assertEquals("Underground", main.w.pallete);
		assertFalse(main.player.under);
		tick(60);
		assertTrue(main.player.bottoms);
		assertEquals(96, main.player.getX(), 8);
	}

	@Test
	void flagpoleLeadsToNextWorld() throws InterruptedException {
		tick(5);
		// 100 * 48 - 20 is 4780, 20 px short of column 100, and a single tick there must start the
		// ending.
		main.player.setX(100 * 48 - 20);
		main.player.setY(300);
		main.tick();
		assertTrue(main.player.ending);
		tickUntil(() -> main.worldIndex == 1, 2000);
		assertEquals(16, main.w.width);
	}

	@Test
	void platformCarriesPlayer() {
		goToWorld(2);
		Platform platform = null;
		for (Entity e : main.getEntityManager().getEntities())
			if (e instanceof Platform && platform == null)
				platform = (Platform) e;
		main.player.setX(platform.getX() + 40);
		main.player.setY(platform.getY() - 60);
		tick(20);
		double px = platform.getX(), x = main.player.getX();
		tick(60);
		// 60 ticks carry the platform 120 px, 2 px a tick, and the rider must move the same
		// distance.
		assertEquals(120, platform.getX() - px, 1);
		assertEquals(platform.getX() - px, main.player.getX() - x, 1);
		assertEquals(platform.getY() - 47, main.player.getY(), 1);
		// A path that rises in x while it falls in y still turns back at its ends.
		int x0 = (int) main.player.getX() + 400;
		Platform diagonal = new Platform(x0, 200, true, 3, true, x0, 200, x0 + 144, 56, 2);
		main.getEntityManager().addEntity(diagonal, false);
		main.player.setX(x0 + 40);
		main.player.setY(140);
		tick(320);
		// A tolerance of 73 around x0 + 72 accepts only positions from x0 - 1 to x0 + 145.
		assertEquals(x0 + 72, diagonal.getX(), 73);
	}

	@Test
	void axeRemovesBridgeAndLeavesPlayerFreeInLastWorld() throws InterruptedException {
		goToWorld(3);
		assertEquals("Castle", main.w.pallete);
		// Bowser breathes a flame 100 ticks after the world loads, while the axe holds the player still.
		tick(60);
		main.player.setX(43 * 48 - 10);
		main.player.setY(380);
		tick(3);
		// clearing must be set within three ticks; Bowser.tick launches no flames or hammers while
		// it holds.
		assertTrue(main.player.clearing);
		Object player = main.player;
		tickUntil(() -> !main.player.clearing, 1500);
		for (int[] column : main.w.tiles)
			for (int tile : column)
				assertNotEquals(Tile.bridge.id, tile);
		assertEquals(3, main.worldIndex);
		assertEquals(player, main.player);
		double x = main.player.getX();
		keys().right = true;
		tick(30);
		assertTrue(main.player.getX() > x);
	}
}
