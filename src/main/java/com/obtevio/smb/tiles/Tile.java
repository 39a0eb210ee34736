/*
 * Defines every block type of the level as a registered Tile and runs each block's behaviour cell
 * by cell. Each id maps through the static tiles array to one shared instance holding four palette
 * images cut from a spritesheet, so the world grid stores only ids and all cells with an id share
 * that instance. Per-cell state lives in the static hit, hitam and bounce arrays, indexed by pixel
 * position divided by 48, and init must allocate them before tick or render run. tick detects an
 * upward hit from the player and releases items or breaks bricks by rewriting the world grid, and
 * render turns a new hit into a short upward bounce.
 */
package com.obtevio.smb.tiles;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.creatures.Player;
import com.obtevio.smb.entities.powerups.Powerup;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import kuusisto.tinysound.Music;
import kuusisto.tinysound.TinySound;

public class Tile {
	
	/**
	 * Registry indexed by id. Every constructor stores itself here, so this array must be declared
	 * before the tile constants below or their constructors would find it null. Ids must stay
	 * below 256, and a later tile with the same id replaces the earlier one.
	 */
	public static Tile[] tiles = new Tile[256];
	public static Tile empty  = new Tile(0, "/tiles/empty.png",0,0,0,0,0,0,0,0,1,1); //Used in place of nothing, so in the level file, someone would write "0", it would render a transparent tile
	
	/**
	 * After the path come the x,y spritesheet corners for overworld, underground, castle and
	 * underwater, then width and height. Here each palette sits one 16-pixel row lower.
	 */
	public static Tile chippedground = new Tile(1, "/tiles/ChippedGroundBlocks.png", 0, 0, 0, 16, 0 ,32, 0, 48,16,16);
	public static Tile brickground = new Tile(2, "/tiles/BrickGroundBlocks.png", 0, 0, 0, 16, 0 ,32, 0, 48,16,16);
	public static Tile smoothground = new Tile(3, "/tiles/SmoothGroundBlocks.png", 0, 0, 0, 16, 0 ,32, 0, 48,16,16);
	public static Tile coralground = new Tile(4, "/tiles/CoralGroundBlocks.png", 0, 0, 0, 16, 0 ,32, 0, 48,16,16);
	
	public static Tile bricks = new Tile(5, "/tiles/BrickBlocks.png", 0,0, 0, 16, 0, 32, 0, 48,16,16);
	/**
	 * Uses the same sheet as bricks, but four rows further down, at y 64 to 112.
	 */
	public static Tile brickshine = new Tile(6, "/tiles/BrickBlocks.png", 0,64, 0, 80, 0, 96, 0,112,16,16);
	
	public static Tile coinblocks = new Tile(7, "/tiles/CoinBlocks.png", 0,0, 0, 16, 0, 32, 0, 48,16,16);
	
	public static Tile bridgetop = new Tile(8, "/tiles/BridgeTop.png", 0,0, 0, 16, 0, 32, 0, 48,16,16);
	public static Tile bridgebottom = new Tile(9, "/tiles/BridgeBottom.png", 0,0, 0, 16, 0, 32, 0, 48,16,16);
	
	public static Tile platformbottom = new Tile(10, "/tiles/PlatformBottom.png", 0,0, 0, 16, 0, 32, 0, 48,16,16);
	/**
	 * On this sheet the palettes are 32 pixels apart. Ids 11 to 13 take the first row of each
	 * palette and ids 14 to 16 take the row 16 pixels below it.
	 */
	public static Tile platformtopaa  = new Tile(11, "/tiles/PlatformTop.png", 0, 0, 0,  32, 0, 64, 0,  96,16,16);
	public static Tile platformtopab = new Tile(12, "/tiles/PlatformTop.png", 16, 0, 16, 32, 16, 64, 16, 96,16,16);
	public static Tile platformtopac = new Tile(13, "/tiles/PlatformTop.png", 32, 0, 32, 32, 32, 64, 32, 96,16,16);
	public static Tile platformtopba  = new Tile(14, "/tiles/PlatformTop.png", 0, 16, 0,  48, 0, 80, 0,  112,16,16);
	public static Tile platformtopbb = new Tile(15, "/tiles/PlatformTop.png", 16, 16, 16, 48, 16, 80, 16, 112,16,16);
	public static Tile platformtopbc = new Tile(16, "/tiles/PlatformTop.png", 32, 16, 32, 48, 32, 80, 32, 112,16,16);
	
	public static Tile hilltl = new Tile(17, "/tiles/HillDecor.png", 0,  0, 0,  32, 0, 64, 0,  96,16,16);
	public static Tile hillt  = new Tile(18, "/tiles/HillDecor.png", 16, 0, 16, 32, 16, 64, 16, 96,16,16);
	public static Tile hilltr = new Tile(19, "/tiles/HillDecor.png", 32, 0, 32, 32, 32, 64, 32, 96,16,16);
	public static Tile hillm1 = new Tile(20, "/tiles/HillDecor.png", 0,  16, 0,  48, 0, 80, 0,  112,16,16);
	public static Tile hillm2 = new Tile(21, "/tiles/HillDecor.png", 16, 16, 16, 48, 16, 80, 16, 112,16,16);
	public static Tile hillm3 = new Tile(22, "/tiles/HillDecor.png", 32, 16, 32, 48, 32, 80, 32, 112,16,16);
	
	public static Tile bushl = new Tile(23, "/tiles/BushDecor.png", 0,  0, 0,  16, 0, 32, 0,  48,16,16);
	public static Tile bushm  = new Tile(24, "/tiles/BushDecor.png", 16, 0, 16, 16, 16, 32, 16, 48,16,16);
	public static Tile bushr = new Tile(25, "/tiles/BushDecor.png", 32, 0, 32, 16, 32, 32, 32, 48,16,16);
	
	/**
	 * Clouds are 16 wide and 32 tall, so render draws them 48 by 96.
	 */
	public static Tile cloudl = new Tile(26, "/tiles/Clouds.png", 0,  0, 0,  32, 0, 64, 0,  96,16,32);
	public static Tile cloudm = new Tile(27, "/tiles/Clouds.png", 16, 0, 16, 32, 16, 64, 16, 96,16,32);
	public static Tile cloudr = new Tile(28, "/tiles/Clouds.png", 32, 0, 32, 32, 32, 64, 32, 96,16,32);
	
	/**
	 * Ids 29 to 35 reuse the images of plain coin blocks and bricks; only the item that init
	 * assigns sets their behaviour.
	 */
	public static Tile coinsblock  = new Tile(29, "/tiles/CoinBlocks.png", 0, 0,0, 16, 0, 32, 0, 48,16,16);
	public static Tile powerupblock = new Tile(30,"/tiles/CoinBlocks.png", 0, 0,0, 16, 0, 32, 0, 48,16,16);
	public static Tile starblock = new Tile(31, "/tiles/CoinBlocks.png", 0, 0,0, 16, 0, 32, 0, 48,16,16);
	
	public static Tile coinsbrick = new Tile(32, "/tiles/BrickBlocks.png", 0,0, 16, 16, 0, 32, 0, 48,16,16);
	public static Tile coinbrick = new Tile(33, "/tiles/BrickBlocks.png", 0,0,16,16,0,32,0,48,16,16);
	public static Tile powerupbrick = new Tile(34, "/tiles/BrickBlocks.png", 0, 0,0, 16, 0, 32, 0,48,16,16);
	public static Tile starbrick    = new Tile(35, "/tiles/BrickBlocks.png", 0, 0,0, 16, 0, 32, 0, 48,16,16);
	
	public static Tile hitingcoinblock = new Tile(36, "/tiles/CoinBlocks.png", 48, 0, 48, 16, 48 ,32, 48, 48,16,16);
	/**
	 * hitblock is the id that tick writes into the world once a block is used up.
	 */
	public static Tile hitblock  = new Tile(37, "/tiles/CoinBlocks.png", 64, 0, 64, 16, 64 ,32, 64, 48,16,16);
	public static Tile up1 = new Tile(38, "/tiles/CoinBlocks.png", 0, 0, 0, 16, 0 ,32, 0, 48,16,16);
	public static Tile up1brick = new Tile(39, "/tiles/BrickBlocks.png", 0, 0, 0, 16, 0, 32, 0, 48,16,16);
	/**
	 * The empty render override keeps this tile invisible and also skips the bounce update, while
	 * tick still lets it release its item.
	 */
	public static Tile up1hidden = new Tile(40, "/tiles/empty.png", 0, 0, 0, 0, 0 , 0, 0, 0,1,1){public void render(Graphics g,int x,int y,String v){}};
	public static Tile coinhidden = new Tile(41, "/tiles/empty.png", 0, 0, 0, 0, 0 , 0, 0, 0,1,1){public void render(Graphics g,int x,int y,String v){}};
	
	/**
	 * Each palette is 32 pixels lower on this sheet; water sits 16 pixels under ripples.
	 */
	public static Tile bridge  = new Tile(42, "/tiles/GenericTileset.png", 64, 320, 64, 352, 64, 384, 64, 416,16,16);
	public static Tile ripples = new Tile(43, "/tiles/GenericTileset.png", 48, 320, 48, 352, 48, 384, 48, 416,16,16);
	public static Tile water = new Tile(44, "/tiles/GenericTileset.png",   48, 336, 48, 368, 48, 400, 48, 432,16,16);
	
	// CLASS
	
	public int id;
	/**
	 * Size in spritesheet pixels. render draws at three times this size, so a 16-pixel tile covers
	 * a 48-pixel cell.
	 */
	public int h, w;
	
	/**
	 * For coin-type blocks, tick overwrites these with the current frame of the shared animations.
	 */
	public BufferedImage overworld, underground, castle, underwater;
	/**
	 * contains marks a block that tick treats as hittable. containment picks the result: 0 breaks
	 * for a big player, 1 gives one coin, 2 gives coins until seven hits, 3 a health-based
	 * Powerup, 4 Powerup type 2, 5 Powerup type 3.
	 */
	public boolean contains = false;
	/**
	 * Each tile is solid and not top unless init calls setst.
	 */
	public boolean isSolid  = true;
	public boolean isTop    = false;
	public int containment  = 0;
	
	/**
	 * Per-cell state indexed [x/48][y/48]: whether the player touched the cell on the last tick,
	 * how many hits it has taken, and its bounce progress from 0 up to 100, which means at rest.
	 */
	public static boolean[][] hit;
	public static int[][] hitam;
	public static int[][] bounce;
	
	/**
	 * The second get argument selects the palette row, matching the per-palette rows used in the
	 * constructors above.
	 */
	public static Assets coinassets = new Assets(ImageLoader.loadImage("/tiles/CoinBlocks.png"),16,16, "Coin blocks Assets");
	/**
	 * Frame 0 fills the last, first and second slots across the wrap, so the block rests on it
	 * before cycling through 1, 2, 1.
	 */
	public static Animation coinblockov = new Animation(150, new BufferedImage[] {coinassets.get(0, 0), coinassets.get(0, 0), coinassets.get(1, 0), coinassets.get(2, 0), coinassets.get(1, 0), coinassets.get(0, 0)}, "Coin block", "Overworld");
	public static Animation coinblockug = new Animation(150, new BufferedImage[] {coinassets.get(0, 1), coinassets.get(0, 1), coinassets.get(1, 1), coinassets.get(2, 1), coinassets.get(1, 1), coinassets.get(0, 1)}, "Coin block", "Underground");
	public static Animation coinblockca = new Animation(150, new BufferedImage[] {coinassets.get(0, 2), coinassets.get(0, 2), coinassets.get(1, 2), coinassets.get(2, 2), coinassets.get(1, 2), coinassets.get(0, 2)}, "Coin block", "Castle");
	public static Animation coinblockuw = new Animation(150, new BufferedImage[] {coinassets.get(0, 3), coinassets.get(0, 3), coinassets.get(1, 3), coinassets.get(2, 3), coinassets.get(1, 3), coinassets.get(0, 3)}, "Coin block", "Underwater");
	
	/**
	 * Loaded in init. tick stops each one before playing it, so a repeated hit restarts the sound.
	 */
	static Music bump;
	static Music crash;
	static Music coin;
	static Music item;
	
	/**
	 * Loads the sheet once per palette and crops it. A crop outside the image makes getSubimage
	 * throw RasterFormatException.
	 */
	public Tile(int id, String image, int owx, int owy, int ugx, int ugy, int cx, int cy, int uwx, int uwy, int w, int h){
		this.id = id; //Set Id
		this.w = w;   //size in the spritesheet, not always 16x16
		this.h = h;
		
		overworld    = ImageLoader.loadImage(image).getSubimage(owx,owy,w,h);        //Subimage is the coordinate in the spritesheet
		underground  = ImageLoader.loadImage(image).getSubimage(ugx,ugy,w,h);
		castle       = ImageLoader.loadImage(image).getSubimage(cx,cy,w,h);
		underwater   = ImageLoader.loadImage(image).getSubimage(uwx,uwy,w,h);
		
		tiles[id]    = this; //Store into static array, making initialization easier
	}
	
	/**
	 * Takes the world size in cells and must run before any tick or render. It allocates fresh
	 * per-cell arrays, sets flags on the shared tile instances and loads the sounds.
	 */
	public static void init(int width, int height){
		hit  = new boolean[width][height]; //Make array 
		hitam = new int[width][height];    //amount hit
		bounce = new int[width][height];   //How far the block is bounced
		for(int i = 0;i < width;i++)for(int j = 0;j < height;j++)bounce[i][j] = 100; //Set bounce to 100, don't bounce
		
		//Set Solid, Top
		empty.setst(false, false);
		
		// bridgebottom is the only tile here made top without being solid.
		bridgetop.setst(false,false);
		bridgebottom.setst(false, true);
		platformbottom.setst(false, false);
		
		hilltl.setst(false,false);
		hillt.setst(false,false);
		hilltr.setst(false,false);
		hillm1.setst(false,false);
		hillm2.setst(false,false);
		hillm3.setst(false,false);
		
		bushl.setst(false,false);
		bushm.setst(false,false);
		bushr.setst(false,false);
		
		cloudl.setst(false,false);
		cloudm.setst(false,false);
		cloudr.setst(false,false);
		
		up1hidden.setst(false, false);
		coinhidden.setst(false, false);
		
		ripples.setst(false, false);
		water.setst(false, false);
		
		// containment 0 still sets contains, so plain bricks go through tick's hit check and can
		// be broken.
		bricks.setItem(0);
		brickshine.setItem(0);
		
		coinblocks.setItem(1);
		coinsblock.setItem(2);
		coinhidden.setItem(1);
		
		powerupblock.setItem(3);
		starblock.setItem(4);
		
		coinbrick.setItem(1);
		coinsbrick.setItem(2);
		powerupbrick.setItem(3);
		starbrick.setItem(4);
		
		up1.setItem(5);
		up1brick.setItem(5);
		up1hidden.setItem(5);
		
		// These File paths are relative to the process working directory.
		bump = TinySound.loadMusic(new File("Sounds/Bump.wav"));
		crash = TinySound.loadMusic(new File("Sounds/Break.wav"));
		coin = TinySound.loadMusic(new File("Sounds/Coin.wav"));
		item = TinySound.loadMusic(new File("Sounds/Item.wav"));
	}
	
	public void setst(boolean solid, boolean top){
		isSolid = solid;
		isTop   = top;
	}
	
	/**
	 * The parameter shadows the field id, so only containment changes and the tile keeps its own
	 * id.
	 */
	public void setItem(int id){
		contains = true;
		containment = id;
	}
	
	/**
	 * Advances each shared coin animation once per call. tick only reads their frames, so the
	 * speed does not depend on how many coin blocks exist.
	 */
	public static void statTick(){
		coinblockov.tick();
		coinblockca.tick();
		coinblockug.tick();
		coinblockuw.tick();
	}
	
	/**
	 * x and y are the cell's pixel position; dividing by 48 gives its grid index.
	 */
	public void tick(int x, int y){
		// Coin, multi-coin, powerup and star blocks swap their images for the shared animated
		// frames every tick.
		if(id == coinblocks.id || id == coinsblock.id || id == powerupblock.id || id == starblock.id){
			//If block is a coin block, get images for current frame of animation
			overworld  = coinblockov.getFrame();
			// Because one instance is shared by id, every coin-type block in the level shows the
			// same frame.
			castle     = coinblockca.getFrame();
			underground = coinblockug.getFrame();
			underwater = coinblockuw.getFrame();
		}
		
		Player p = Launcher.main.player;
		// pre holds the contact state from the last tick, so items, breaks and the bump sound fire
		// only on the first tick of a contact, not while the player stays against the block.
		boolean pre = hit[x/48][y/48]; //if previous hit was active on this block
		boolean hitable = p != null && !p.bottoms && p.getyMove() < 0; //if player is airborne and moving upward
		
		if(contains){                   //if block contains something
			if(p != null){               //if player exists
				
				// Counts as a hit when the player is rising, within 34 pixels horizontally, and
				// between 0 and 52 pixels below the block's y.
				if(p.getX() >= x-34 && p.getX() <= x+34  && p.getY() > y && p.getY() < y+52 && hitable){ //if player hit the block, and there is nothing in the way
					hit[x/48][y/48] = true;
					if(containment!=0 && !pre){ //if block holds an item
						System.out.println(containment);
						// Incremented only on a new contact, so one jump adds one hit.
						hitam[x/48][y/48]++;
						if(containment == 1 ){
							Launcher.main.getParticles().add(new Particles(x  ,y-48,1));
							coin.stop(); coin.play(false);          //Replay coin sound
							// Single-coin blocks turn into hitblock after the first hit.
							if(hitam[x/48][y/48] >= 1) //if amount of hits reaches containment amount, replace with hit block (hitblock)
								Launcher.main.w.tiles[x/48][y/48] =  hitblock.id;
						}
						// Every hit gives a coin. Hits 1 to 6 leave the block as it is, and hit 7
						// turns it into hitblock.
						if(containment == 2 ){ //Flashing coin block
							Launcher.main.getParticles().add(new Particles(x  ,y-48,1));
							coin.stop(); coin.play(false); 
							if(hitam[x/48][y/48] >= 7)
								Launcher.main.w.tiles[x/48][y/48] =  hitblock.id;
						}
						if(containment == 3 ){
							item.stop(); item.play(false);
							// Math.min caps the type at 1. For example, health 1 gives type 0 and
							// health 3 gives min(2,1) = 1, then the cast truncates to int.
							Launcher.main.getEntityManager().addEntity(new Powerup(x  ,y-48,(int)Math.min(p.health-1,1)),true); //Powerup type depends on player's health
							if(hitam[x/48][y/48] >= 1)
								Launcher.main.w.tiles[x/48][y/48] =  hitblock.id;
						}
						if(containment == 4 ){ //star
							item.stop(); item.play(false);
							Launcher.main.getEntityManager().addEntity(new Powerup(x  ,y-48,2),true);
							if(hitam[x/48][y/48] >= 1)
								Launcher.main.w.tiles[x/48][y/48] =  hitblock.id;
						}
						if(containment == 5){ //1-up
							item.stop(); item.play(false);
							Launcher.main.getEntityManager().addEntity(new Powerup(x  ,y-48,3),true);
							if(hitam[x/48][y/48] >= 1)
								Launcher.main.w.tiles[x/48][y/48] =  hitblock.id;
						}
					}else if(!pre){                    //if nothing is in the block, and player is big enough, destroy block, add particles, repel player
						// Below health 2 nothing changes here, and the block only bounces through
						// render.
						if(p.health >= 2.0){
							crash.stop(); crash.play(false);
							// The cell becomes empty in the world grid itself, so the change
							// lasts.
							Launcher.main.w.tiles[x/48][y/48] =  empty.id;
							// Four debris particles stacked 10 pixels apart above the cell.
							Launcher.main.getParticles().add(new Particles(x  ,y-48,2));
							Launcher.main.getParticles().add(new Particles(x  ,y-58,2));
							Launcher.main.getParticles().add(new Particles(x  ,y-68,2));
							Launcher.main.getParticles().add(new Particles(x  ,y-78,2));
							// Replaces the player's vertical velocity with twice the player's
							// acceleration.
							Launcher.main.player.setYVol(p.acceleration*2);
						}
					}
				}else
					hit[x/48][y/48] = false; //if player isnt hitting the block, hit target is set to false
					
			}
			
			//Play bump sound when the player hits the block and no other sound is playing
			if(hitable && p.getX() >= x-34 && p.getX() <= x+34  && p.getY() > y && p.getY() < y+50 && !pre && (isSolid || contains) && !coin.playing() && !bump.playing()){bump.stop();bump.play(false);}
		}else
			hit[x/48][y/48] = false;
	}
	
	/**
	 * v is compared with ==, so it must be the same String object as these literals, as the
	 * literals World.loadTiles stores in pallete are.
	 */
	public void render(Graphics g,int x, int y, String v){
		double off = 0;
		
		
		// A hit cell at rest (99 or more) restarts its bounce. The same call then adds 10, so the
		// first value drawn is 10.
		if(hit[x/48][y/48] && bounce[x/48][y/48] >= 99)
			bounce[x/48][y/48] = 0;
		if(bounce[x/48][y/48] < 100)
			bounce[x/48][y/48] += 10;
		
		// Integer division steps the curve. Bounce 10 gives -20, 30 and 40 give -24 (the peak), 80
		// gives -8, and 90 or 100 give positive values that are clipped to 0 below. The block
		// rises 24 pixels and is back at rest after ten renders.
		off = (Math.pow((bounce[x/48][y/48]-32)/10,2) - 24);       //Offset is set according to this equation
		
		// Only upward offsets are kept, so a resting block is drawn at y.
		off = Math.min(off, 0);
		
		if(v == "Castle") g.drawImage(castle,x,(int)(y+off),w*3,h*3,null);           //render
		if(v == "Overworld") g.drawImage(overworld,x,(int)(y+off),w*3,h*3,null);
		if(v == "Underground") g.drawImage(underground,x,(int)(y+off),w*3,h*3,null);
		if(v == "Underwater") g.drawImage(underwater,x,(int)(y+off),w*3,h*3,null);
	}
	
	public boolean isSolid(){ return isSolid; }
	public boolean isTop(){ return isTop; }
}
