/*
 * Plays the shipped world 1-1 through Main from a fresh start. Each test places the player by
 * setting x and y, writes KeyManager's flags in place of key events, ticks, and then checks player
 * health and position, world tiles, particles and the entity list.
 */
package com.obtevio.smb;

import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.entities.creatures.Goomba;
import com.obtevio.smb.entities.creatures.Piranha;
import com.obtevio.smb.entities.creatures.Player;
import com.obtevio.smb.entities.powerups.Powerup;
import com.obtevio.smb.particles.Particles;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Play on world 1-1 as shipped: a test for each thing a player does there.
 */
class WorldOneOneTest extends GameTest {

	Goomba firstGoomba() {
		// The first Goomba in the entity list's order, or null when there is none.
		for (Entity e : main.getEntityManager().getEntities())
			if (e instanceof Goomba)
				return (Goomba) e;
		return null;
	}

	/** Puts the player at x above the ground and lets it land. */
	void standAt(double x) {
		main.player.setX(x);
		// A player with health above 1 starts 50 px higher, at 470 rather than 520, and 20 ticks
		// let it land.
		main.player.setY(main.player.health > 1 ? 470 : 520);
		tick(20);
	}

	@Test
	void startLoadsWorldOneOneAndThePlayerLands() {
		assertEquals(0, main.worldIndex);
		assertEquals(112, main.w.width);
		assertEquals(14, main.w.height);
		assertEquals("Overworld", main.w.pallete);
		assertEquals(17, main.getEntityManager().getEntities().size());
		assertTrue(main.music.playing());
		tick(40);
		assertTrue(main.player.bottoms);
		// Standing on the ground at y 528, which is 11 * 48.
		assertEquals(528, main.player.getY(), 1);
	}

	@Test
	void runStopsAtWallsAndJumpLands() {
		tick(30);
		keys().right = true;
		tick(120);
		assertTrue(main.player.getX() > 400);
		assertTrue(main.xOffset > 0);
		standAt(92 * 48 - 100);
		tick(60);
		assertEquals(92 * 48 - 39, main.player.getX(), 1);
		keys().right = false;
		double ground = main.player.getY(), top = ground;
		keys().up = true;
		for (int i = 0; i < 60; i++) {
			main.tick();
			top = Math.min(top, main.player.getY());
		}
		keys().up = false;
		tick(40);
		assertTrue(ground - top > 150);
		assertEquals(ground, main.player.getY(), 1);
		assertTrue(main.player.bottoms);
	}

	@Test
	void blocksGiveCoinsAndBigPlayerBreaksBricks() {
		standAt(480);
		keys().up = true;
		tick(15);
		keys().up = false;
		// tiles is indexed [column][row]: x 480 is column 10, and the bumped block in row 8 must
		// now hold tile 37.
		assertEquals(37, main.w.tiles[10][8]);
		assertTrue(main.getParticles().p.stream().anyMatch(p -> p.id == 1));
		tick(30);
		main.player.health = 2;
		standAt(672);
		keys().up = true;
		tick(15);
		// 672 px is column 14, and a player with health 2 must turn that row 8 tile into 0.
		assertEquals(0, main.w.tiles[14][8]);
	}

	@Test
	void mushroomGrowsAndStarMakesInvincible() {
		tick(30);
		// Powerup adds 48 to the y it is given, so y - 48 starts it at the player's own y,
		// touching on the first tick before any rise.
		main.getEntityManager().addEntity(new Powerup(main.player.getX(), main.player.getY() - 48, 0), false);
		tick(2);
		assertEquals(2, main.player.health);
		tick(120);
		main.getEntityManager().addEntity(new Powerup(main.player.getX(), main.player.getY() - 48, 2), false);
		tick(2);
		assertTrue(main.player.invincible);
	}

	@Test
	void fireballKillsGoomba() {
		Goomba goomba = firstGoomba();
		main.player.health = 3;
		standAt(goomba.getX() - 200);
		main.player.setWidthFlip(1);
		keys().invtry = true;
		keys().typed = true;
		main.tick();
		keys().invtry = false;
		// With health 3, E (invtry) plus typed must produce a particle of id 4, the id
		// fireballHits counts as a fireball.
		assertTrue(main.getParticles().p.stream().anyMatch(p -> p.id == 4));
		tick(100);
		assertFalse(main.getEntityManager().getEntities().contains(goomba));
	}

	@Test
	void stompSquishesGoombaAndSideTouchShrinks() {
		// A Goomba bumped from its left turns right, away from the other one.
		Goomba bumped = new Goomba(400, 528);
		main.getEntityManager().addEntity(bumped, false);
		main.getEntityManager().addEntity(new Goomba(370, 528), false);
		tick(3);
		assertTrue(bumped.getxMove() > 0);
		main.getEntityManager().getEntities().remove(bumped);
		Goomba goomba = firstGoomba();
		tick(5);
		main.player.setX(goomba.getX());
		main.player.setY(goomba.getY() - 150);
		tick(30);
		// The stomped Goomba stops with xMove 0 and the player keeps its health; 60 ticks later
		// the Goomba is gone.
		assertEquals(0, goomba.getxMove());
		assertEquals(1, main.player.health);
		assertFalse(main.player.dead);
		tick(60);
		assertFalse(main.getEntityManager().getEntities().contains(goomba));

		Goomba next = firstGoomba();
		main.player.health = 2;
		standAt(next.getX() - 60);
		tick(60);
		assertEquals(1, main.player.health);
	}

	@Test
	void fallIntoPitReloadsWorldWithNewSmallPlayer() throws InterruptedException {
		tick(5);
		Player first = main.player;
		first.health = 2;
		first.setX(48 * 48 + 10);
		first.setY(400);
		// Waits until main.player is a different object, meaning the world reloaded after the
		// fall.
		tickUntil(() -> main.player != first, 800);
		assertEquals(0, main.worldIndex);
		assertEquals(1, main.player.health);
		assertTrue(main.getEntityManager().getEntities().contains(main.player));
		tick(40);
		assertTrue(main.player.bottoms);
	}

	@Test
	void bRestartsFromWorldOneOneAndEscPauses() {
		main.nextWorld();
		assertEquals(1, main.worldIndex);
		keys().b = true;
		main.tick();
		keys().b = false;
		assertEquals(0, main.worldIndex);
		assertEquals(112, main.w.width);
		tick(30);
		keys().esc = true;
		main.tick();
		keys().esc = false;
		assertTrue(main.paused);
		double x = main.player.getX();
		keys().right = true;
		tick(20);
		// Holding right does not move a paused player, and the pause is expected to end on its own
		// within 100 more ticks.
		assertEquals(x, main.player.getX());
		tick(100);
		assertFalse(main.paused);
		assertTrue(main.player.getX() > x);
	}

	@Test
	void piranhaComesOutAndHurtsButStaysInWhilePlayerIsBesideItsPipe() {
		Piranha piranha = null;
		for (Entity e : main.getEntityManager().getEntities())
			if (e instanceof Piranha)
				piranha = (Piranha) e;
		main.player.setX(piranha.getX() - 400);
		tick(100);
		main.player.health = 2;
		main.player.setX(piranha.getX());
		main.player.setY(piranha.getY() - 60);
		// About 100 ticks in, the piranha's timer is in its 72 to 149 out phase, so a player
		// dropped onto it loses a health point.
		tick(10);
		assertEquals(1, main.player.health);
		standAt(piranha.getX() - 64);
		// Standing 64 px left keeps the player within the 72 px check, so unless the piranha is
		// red its timer stops at 222, fully hidden, and a player placed inside the pipe takes no
		// hit.
		tick(200);
		main.player.setX(piranha.getX());
		main.player.setY(piranha.getY());
		tick(200);
		assertEquals(1, main.player.health);
		assertFalse(main.player.dead);
	}
}
