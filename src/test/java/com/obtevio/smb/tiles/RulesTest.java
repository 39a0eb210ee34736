/*
 * Checks game rules against a real World and Main: the level parser on a hand-written two-level
 * string, how blocks respond to a player's head over repeated hits, and how damage steps health
 * down with a pause between hits. The block and damage tests drive tile and player ticks directly,
 * with tiles 48 pixels square.
 */
package com.obtevio.smb.tiles;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.Main;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.entities.Platform;
import com.obtevio.smb.entities.creatures.Player;
import com.obtevio.smb.entities.powerups.Coin;
import com.obtevio.smb.entities.powerups.Powerup;
import com.obtevio.smb.utils.Utils;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The rules that play rests on: the level parser, block hits and damage.
 */
class RulesTest {

	@Test
	void levelParserSkipsNamesDecimalsAndUnknownEntitiesAndStopsAtEndend() {
		// The first level's entity count says 3, but four lines follow. The Spiny is skipped, so
		// only the two Coins and the Platform load, with coordinates scaled by three (16 becomes
		// 48, 32 becomes 96).
		String level = "2\n3 2 Overworld 1 2 3\n0 0 0\n1 1 1\n3\nCoin 16 16\nSpiny 10 10\nPlatform 0 0 1 2 1 0 0 32 0 1.5\n"
				+ "Coin 32 16\nendend\n4 2 Castle 4 5 6\n0 0 0 0\n3 42 42 3\n0\nendend\n";
		String[] p = level.split("\\s+");
		// Every token also gets a number in a parallel array, so loadTiles reads words from p and
		// numbers from t at the same index.
		int[] t = Arrays.stream(p).mapToInt(Utils::parseInt).toArray();
		World first = new World();
		int next = first.loadTiles(p, t);
		assertEquals("endend", p[next]);
		assertEquals(3, first.width);
		// Tiles are indexed column first: the row "1 1 1" is row 1, so column 2 of it holds 1.
		assertEquals(1, first.tiles[2][1]);
		assertEquals("Overworld", first.pallete);
		assertEquals(3, first.entityManager.getEntities().size());
		Entity coin = first.entityManager.getEntities().get(0);
		assertTrue(coin instanceof Coin);
		assertEquals(48, coin.getX());
		assertTrue(first.entityManager.getEntities().get(1) instanceof Platform);
		assertEquals(96, first.entityManager.getEntities().get(2).getX());

		World second = new World();
		// Each slice has its width second: 3 after the leading 2, then 4 after endend.
		second.loadTiles(Arrays.copyOfRange(p, next, p.length), Arrays.copyOfRange(t, next, t.length));
		assertEquals(4, second.width);
		assertEquals("Castle", second.pallete);
		assertEquals(42, second.tiles[1][1]);
		assertEquals(6, second.bg.getBlue());
		assertTrue(second.entityManager.getEntities().isEmpty());
	}

	Main startGame() {
		Launcher.main = new Main("MARBO", 688, 688, true);
		return Launcher.main;
	}

	/** One tick of the tile at (col, row) with the player's head just under it, moving up. */
	void hit(Main main, int col, int row) {
		Player p = main.player;
		p.setX(col * 48);
		// One tile below the block, so the player's head touches its bottom edge.
		p.setY(row * 48 + 48);
		p.yMove = -5;
		p.bottoms = false;
		Tile.tiles[main.w.tiles[col][row]].tick(col * 48, row * 48);
	}

	void release(Main main, int col, int row) {
		// Moving the player well below ends the contact, so the next hit counts as new.
		main.player.setY(600);
		Tile.tiles[main.w.tiles[col][row]].tick(col * 48, row * 48);
	}

	long coins(Main main) {
		return main.getParticles().p.stream().filter(p -> p.id == 1).count();
	}

	@Test
	void blocksCountHitsNotTicksOfContact() {
		Main main = startGame();
		hit(main, 56, 8);
		hit(main, 56, 8);
		// Two ticks of one contact give a single coin.
		release(main, 56, 8);
		assertEquals(1, coins(main));
		for (int i = 2; i <= 6; i++) {
			hit(main, 56, 8);
			release(main, 56, 8);
		}
		// After six hits the tile reads 32; the seventh turns it to 37 and gives a seventh coin.
		assertEquals(32, main.w.tiles[56][8]);
		assertEquals(6, coins(main));
		hit(main, 56, 8);
		assertEquals(37, main.w.tiles[56][8]);
		assertEquals(7, coins(main));

		hit(main, 14, 8);
		assertEquals(5, main.w.tiles[14][8]);

		int items = main.getEntityManager().getEntities().size();
		hit(main, 66, 8);
		assertEquals(37, main.w.tiles[66][8]);
		assertEquals(items + 1, main.getEntityManager().getEntities().size());
		assertTrue(main.getEntityManager().getEntities().get(items) instanceof Powerup);
	}

	@Test
	void damageTakesFireToSmallThenKillsAfterTheFlicker() {
		Main main = startGame();
		main.init();
		Player p = main.player;
		p.health = 3;
		p.damage(1);
		// From 3, one hit leaves 1; a second hit right after changes nothing until 101 ticks have
		// passed.
		assertEquals(1, p.health);
		p.damage(1);
		assertEquals(1, p.health);
		for (int i = 0; i < 101; i++)
			main.tick();
		p.damage(1);
		assertEquals(0, p.health);
		// Health 0 marks the player dead only on the next tick.
		main.tick();
		assertTrue(p.dead);
		main.frame.dispose();
	}
}
