/*
 * Builds one level from a token stream. p holds the raw tokens and t the numeric values at
 * matching indexes, in a fixed layout: size, palette, background color, a grid of tile ids, then
 * an entity count followed by entity records. The grid holds ids into Tile.tiles, and entities go
 * into this world's EntityManager with their level coordinates scaled by 3. loadTiles returns the
 * index of an endend marker if it finds one, otherwise the index where parsing stopped.
 */
package com.obtevio.smb.tiles;

import com.obtevio.smb.entities.Axe;
import com.obtevio.smb.entities.Castle;
import com.obtevio.smb.entities.EntityManager;
import com.obtevio.smb.entities.Firebar;
import com.obtevio.smb.entities.FlagPole;
import com.obtevio.smb.entities.Pipe;
import com.obtevio.smb.entities.Platform;
import com.obtevio.smb.entities.Toad;
import com.obtevio.smb.entities.creatures.Bowser;
import com.obtevio.smb.entities.creatures.Goomba;
import com.obtevio.smb.entities.creatures.Koopa;
import com.obtevio.smb.entities.creatures.Piranha;
import com.obtevio.smb.entities.powerups.Coin;

import java.awt.Color;

public class World {
	
	/**
	 * Tile ids indexed [x][y]. Tile.tick rewrites entries here when blocks break or are used up.
	 */
	public int[][] tiles;
	public int width, height;
	public Color bg;
	public String pallete;
	
	public EntityManager entityManager = new EntityManager();
	
	public int loadTiles(String[] p, int[] t){
		//tile and entity parsing
		
		width = t[1];
		height = t[2];
		
		// Later checks win, so if the token contains two names the last one is used; if it
		// contains none, pallete keeps its previous value.
		if(p[3].contains("Overworld"))
			pallete = "Overworld";
		if(p[3].contains("Underground"))
			pallete = "Underground";
		if(p[3].contains("Castle"))
			pallete = "Castle";
		if(p[3].contains("Underwater"))
			pallete = "Underwater";
		
		// java.awt.Color throws IllegalArgumentException if a component lies outside 0 to 255.
		bg = new Color(t[4],t[5],t[6]);
		
		tiles  = new int[width][height];
		// Row-major from index 7. For width 20, cell (3,2) reads t[3+40+7], which is t[50].
		for(int x = 0;x<width;x++)for(int y = 0;y<height;y++)tiles[x][y] = t[x+y*width+7];
		
		String s;
		int end = height*width+7;
		// Entities are read only if a token follows the grid; that token holds the entity count.
		if(height*width+7 < p.length){
			end = height*width+7;
			s = p[end];
			System.out.println(t[height*width+7]);
			int i = 1;
			// Every branch except Pipe advances end by one less than its argument count, and the
			// final argument left over is then skipped by the else branch.
			for(; i < t[height*width+7]+1 && end+i < p.length; i++){
				s = p[end+i];
				System.out.println(s);
				//entity parsing
				if(s.contains("Pipe")){
					// Coordinates are in sheet pixels; multiplying by 3 matches the 48-pixel
					// cells.
					entityManager.addEntity(new Pipe(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3],t[end+i+4],t[end+i+5]==1,t[end+i+6]==1,t[end+i+7]==1,t[end+i+8]==1,t[end+i+9],t[end+i+10],t[end+i+11]),true);
					end += 11;
				}else if(s.contains("Coin")){
					entityManager.addEntity(new Coin(t[end+i+1]*3,t[end+i+2]*3),true);
					end += 1;
				}else if(s.contains("Goomba")){
					entityManager.addEntity(new Goomba(t[end+i+1]*3,t[end+i+2]*3),true);
					end+=1;
				}else if(s.contains("Axe")){
					entityManager.addEntity(new Axe(t[end+i+1]*3,t[end+i+2]*3),true);
					end+=1;
				}else if(s.contains("Koopa")){
					entityManager.addEntity(new Koopa(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3]==1,t[end+i+4]==1),true);
					end+=3;
				}else if(s.contains("Castle")){
					entityManager.addEntity(new Castle(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3]==1),true);
					end+=2;
				}else if(s.contains("Piranha")){
					entityManager.addEntity(new  Piranha(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3]==1),true);
					end+=2;
				}else if(s.contains("Platform")){
					// The tenth argument is parsed from p as a double, since t holds only ints.
					entityManager.addEntity(new Platform(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3]==1,t[end+i+4],t[end+i+5]==1,t[end+i+6]*3,t[end+i+7]*3,t[end+i+8]*3,t[end+i+9]*3,Double.parseDouble(p[end+i+10])),true);
					end+=9;
				}else if(s.contains("Firebar")){
					entityManager.addEntity(new Firebar(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3],t[end+i+4]==1),true);
					end+=3;
				}else if(s.contains("Bowser")){
					entityManager.addEntity(new Bowser(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3]==1),true);
					end+=2;
				}else if(s.contains("Toad")){
					entityManager.addEntity(new Toad(t[end+i+1]*3,t[end+i+2]*3),true);
					end++;
				}else if(s.contains("Flagpole")){
					entityManager.addEntity(new FlagPole(t[end+i+1]*3,t[end+i+2]*3,t[end+i+3]==1),true);
					end+=2;
				}else{
					// A token that names no entity moves end one step and undoes the loop's i++,
					// so it is skipped without counting toward the total.
					end++;
					i--;
				}
			}
			// After an entity, end + i is the last token read, and the next world follows it;
			// with none, end is still the count token.
			if(i > 1)
				end += i;
		}
		// The search starts ten tokens before end, so a marker slightly behind the computed end is
		// still found.
		for(int i = end-10;i<p.length;i++){
			if(p[i].equals("endend"))
				return i;
		}
		return end;
	}
}
