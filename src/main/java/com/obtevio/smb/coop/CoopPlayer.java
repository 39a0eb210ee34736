/*
 * Draws a remote co-op player from state copied into it by set, using sprites the constructor
 * builds from the Mario image resources. The constructor cuts classic poses from per-form strips
 * and NSMB poses from rectangles of nsmb.png, and builds five-palette star copies with makeStar.
 * render skips players in another world or sub-world, calls aniTick to advance animations and set
 * jump frames from yMove, then asks getdFrame or getFrame for an image, which it flips by facing
 * and draws at three times size. set writes the public position, movement and flag fields that
 * aniTick and getFrame read, so set should run before render for each new snapshot.
 */
package com.obtevio.smb.coop;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.entities.Entity;
import com.obtevio.smb.utils.Animation;
import com.obtevio.smb.utils.Assets;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class CoopPlayer {

	//Custom
	private BufferedImage death;
	
	// Small mario sprites
	private BufferedImage smalljump;
	private BufferedImage smallstill;
	private BufferedImage smallturn;
	private Animation smallwalk;
	private Animation smallclimb;
	private Animation smallswim;
	
	// Damage mario sprites
	private BufferedImage damagejump;
	private BufferedImage damagestill;
	private BufferedImage damageturn;
	private Animation damagewalk;
	private Animation damageswim;
	
	//Star Mario sprites
	private double starIndex;
	/**
	 * Indexed [sheet cell][palette], with rows matching the classic strip cells: still 0, walk
	 * 1..3, turn 4, jump 5, crouch 6, swim 9..13, and for the big array also the throw-walk cells
	 * 17..19.
	 */
	private BufferedImage[][] smallstar;
	private BufferedImage[][] bigstar;
	
	// Big mario sprites
	private BufferedImage bigstill;
	private BufferedImage bigjump;
	private BufferedImage bigcrouch;
	private BufferedImage bigturn;
	private Animation bigwalk;
	private Animation bigclimb;
	private Animation bigswim;

	// Fire mario sprites
	private BufferedImage firestill;
	private BufferedImage firejump;
	private BufferedImage firecrouch;
	private BufferedImage fireturn;
	private Animation firewalk;
	private Animation fireclimb;
	private Animation fireswim;
	private BufferedImage firethrowstill;
	private BufferedImage firethrowjump;
	private BufferedImage firethrowcrouch;
	private BufferedImage firethrowturn;
	private Animation firethrowwalk;
	
	//Next Super Mario Bros Moves
	private Animation nsmbsmallstill;
	private Animation nsmbsmallwalk;
	private Animation nsmbsmallrun;
	private Animation nsmbsmalljump;
	private Animation nsmbsmalldjump;
	private Animation nsmbsmalltjump;
	private Animation nsmbsmallduck;
	private Animation nsmbsmallgroundpound;
	private Animation nsmbdeath;
	private Animation nsmbbigstill;
	private Animation nsmbbigwalk;
	private Animation nsmbbigrun;
	private Animation nsmbbigjump;
	private Animation nsmbbigdjump;
	private Animation nsmbbigtjump;
	private Animation nsmbbigduck;
	private Animation nsmbbiggroundpound;
	private Animation nsmbfirestill;
	private Animation nsmbfirewalk;
	private Animation nsmbfirerun;
	private Animation nsmbfirejump;
	private Animation nsmbfiredjump;
	private Animation nsmbfiretjump;
	private Animation nsmbfireduck;
	private Animation nsmbfiregroundpound;
	
	//NSMB Star Mario
	private BufferedImage[][] nsmbsmallstarstill;
	private BufferedImage[][] nsmbsmallstarwalk;
	private BufferedImage[][] nsmbsmallstarrun;
	private BufferedImage[][] nsmbsmallstarjump;
	private BufferedImage[][] nsmbsmallstardjump;
	private BufferedImage[][] nsmbsmallstartjump;
	private BufferedImage[][] nsmbsmallstarduck;
	private BufferedImage[][] nsmbsmallstargroundpound;
	
	private BufferedImage[][] nsmbbigstarstill;
	private BufferedImage[][] nsmbbigstarwalk;
	private BufferedImage[][] nsmbbigstarrun;
	private BufferedImage[][] nsmbbigstarjump;
	private BufferedImage[][] nsmbbigstardjump;
	private BufferedImage[][] nsmbbigstartjump;
	private BufferedImage[][] nsmbbigstarduck;
	private BufferedImage[][] nsmbbigstargroundpound;
	
	//Other
	private BufferedImage smallslide;
	private BufferedImage nsmbsmallskid;
	private BufferedImage bigslide;
	private BufferedImage nsmbbigskid;
	private BufferedImage fireslide;
	private BufferedImage nsmbfireslide;
	
	//Other vars
	public int x, y, health, xMove, yMove, lastdir, jumpam, world, subWorld;
	/**
	 * Filled by set from 0/1 values. bottoms marks ground contact for getFrame and for the resets
	 * in aniTick. down selects crouch, duck or ground pound. NSMB switches to the nsmb.png
	 * animations.
	 */
	boolean climbing, throwing, invincible, bottoms, jumping, inWater, NSMB, sliding, damaged, rights, down;
	
	/**
	 * Builds all sprites for this instance. Classic poses are cells of a per-form strip. NSMB
	 * poses are rectangles of nsmb.png split into frames by Assets.strip, and most have a matching
	 * star array.
	 */
	public CoopPlayer() {
		// Small mario
		Assets smallMario = new Assets(ImageLoader.loadImage("/Mario/Small.png"), 16, 16, "Small");
		this.smallstill = smallMario.get(0, 0);
		this.smalljump = smallMario.get(5, 0);
		this.smallturn = smallMario.get(4, 0);
		this.smallwalk = new Animation(.1,
				new BufferedImage[] { smallMario.get(1, 0), smallMario.get(2, 0), smallMario.get(3, 0) }, "Small Walk",
				"Mario");
		this.smallclimb = new Animation(.1, new BufferedImage[] { smallMario.get(7, 0), smallMario.get(8, 0) },
				"Small Climb", "Mario");
		this.smallswim = new Animation(.1,
				new BufferedImage[] { smallMario.get(9, 0), smallMario.get(10, 0), smallMario.get(11, 0),
						smallMario.get(12, 0), smallMario.get(13, 0) },
				"Small Swim", "Mario");
		this.death = smallMario.get(6, 0);

		// Big mario
		Assets bigMario = new Assets(ImageLoader.loadImage("/Mario/Big.png"), 16, 32, "Big");
		// Uses the same cell numbers as the small strip, so the star row numbers listed at the
		// star arrays fit both sizes.
		this.bigstill = bigMario.get(0, 0);
		this.bigjump = bigMario.get(5, 0);
		this.bigcrouch = bigMario.get(6, 0);
		this.bigturn = bigMario.get(4, 0);
		this.bigwalk = new Animation(.1,
				new BufferedImage[] { bigMario.get(1, 0), bigMario.get(2, 0), bigMario.get(3, 0) }, "Big Walk",
				"Mario");
		this.bigclimb = new Animation(.1, new BufferedImage[] { bigMario.get(7, 0), bigMario.get(8, 0) }, "Big Climb",
				"Mario");
		this.bigswim = new Animation(.1,
				new BufferedImage[] { bigMario.get(9, 0), bigMario.get(10, 0), bigMario.get(11, 0),
						bigMario.get(12, 0), bigMario.get(13, 0) },
				"Big Swim", "Mario");
		
		// Damaged mario
		Assets dmgMario = new Assets(ImageLoader.loadImage("/Mario/Damaged.png"), 16, 32, "Damaged");
		// Same cell layout without climb, crouch or star copies; getdFrame is the only reader of
		// these.
		this.damagestill = dmgMario.get(0, 0);
		this.damagejump = dmgMario.get(5, 0);
		this.damageturn = dmgMario.get(4, 0);
		this.damagewalk = new Animation(.1, new BufferedImage[] { dmgMario.get(1, 0), dmgMario.get(2, 0), dmgMario.get(3, 0) }, "Damaged Walk", "Mario");
		this.damageswim = new Animation(.1, new BufferedImage[] { dmgMario.get(9, 0), dmgMario.get(10, 0), dmgMario.get(11, 0), dmgMario.get(12, 0), dmgMario.get(13, 0) }, "Damaged Swim", "Mario");

		// Star Mario
		Assets starbig = new Assets(ImageLoader.loadImage("/Mario/StarBig.png"), 16, 32, "Star Big");
		Assets starsmall = new Assets(ImageLoader.loadImage("/Mario/StarSmall.png"), 16, 16, "Star Small");

		// There are 14 small and 21 big star rows. getFrame indexes rows up to 13 for small, via
		// swim frameInt + 9, and up to 19 for big, via the throw walk rows 17..19.
		this.smallstar = new BufferedImage[14][5];
		this.bigstar = new BufferedImage[21][5];

		// Fills both arrays in one pass. i is the strip cell and j one of the five palette rows of
		// the star sheet. The i < 14 guard stops the small array at its 14 rows while the big one
		// goes on to 21.
		for (int i = 0; i < 21; i++)
			for (int j = 0; j < 5; j++) {
				if (i < 14)
					smallstar[i][j] = starsmall.get(i, j);
				bigstar[i][j] = starbig.get(i, j);
			}

		// Fire Mario
		Assets fireMario = new Assets(ImageLoader.loadImage("/Mario/Fire.png"), 16, 32, "Big");

		this.firestill = fireMario.get(0, 0);
		this.firejump = fireMario.get(5, 0);
		this.firecrouch = fireMario.get(6, 0);
		this.fireturn = fireMario.get(4, 0);
		this.firewalk = new Animation(.1,
				new BufferedImage[] { fireMario.get(1, 0), fireMario.get(2, 0), fireMario.get(3, 0) }, "Fire Walk",
				"Mario");
		this.fireclimb = new Animation(.1, new BufferedImage[] { fireMario.get(7, 0), fireMario.get(8, 0) },
				"Fire Climb", "Mario");
		// The throw poses are cells 16..20 of the fire strip; the throw crouch reuses cell 16, the
		// same cell as the throw still.
		this.firethrowstill = fireMario.get(16, 0);
		this.firethrowjump = fireMario.get(20, 0);
		this.firethrowcrouch = fireMario.get(16, 0);
		this.firethrowturn = fireMario.get(19, 0);
		this.firethrowwalk = new Animation(.1,
				new BufferedImage[] { fireMario.get(17, 0), fireMario.get(18, 0), fireMario.get(19, 0) },
				"Fire throw Walk", "Mario");
		this.fireswim = new Animation(.1,
				new BufferedImage[] { fireMario.get(9, 0), fireMario.get(10, 0), fireMario.get(11, 0),
						fireMario.get(12, 0), fireMario.get(13, 0) },
				"Fire Swim", "Mario");
		
		//Next Super Mario Bros
		Assets nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(32, 144,256,16), 16, 16, "");
		// The crop is 256 by 16, which gives sixteen 16-pixel frames. Every NSMB pose below
		// follows this pattern: crop a rectangle, wrap it in Assets with the cell size, and turn
		// the strip into an Animation.
		nsmbsmallstill = new Animation(.1,nsmb.strip(), "", "");
		// Star frames come from the identical rectangle, so their indices line up with the frames
		// of nsmbsmallstill.
		nsmbsmallstarstill = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,144,256,16),16,16);
		
		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(32,176,160,16),16,16,"");
		nsmbsmallwalk = new Animation(.2, nsmb.strip(),"","");
		nsmbsmallstarwalk = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,176,160,16),16,16);

		// The crop is 17 pixels tall with 16-pixel cells, so makeStar finds 336/16 = 21 columns
		// and 17/16 = 1 row, 21 entries.
		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(224,176,336,17),16,16,"");
		nsmbsmallrun = new Animation(.3, nsmb.strip(),"","");
		nsmbsmallstarrun = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(224,176,336,17),16,16);
		
		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(32,208,192,16),16,16,"");
		nsmbsmalljump = new Animation(.15,nsmb.strip(),"","");
		nsmbsmallstarjump = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,208,192,16),16,16);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(320,208,144,16),16,16,"");
		nsmbsmalldjump = new Animation(.15,nsmb.strip(),"","");
		nsmbsmallstardjump = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(320,208,144,16),16,16);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(80,232,456,24),24,24,"");
		// 456/24 gives 19 frames of 24 by 24, enough for the jump to frame 17 that aniTick makes.
		nsmbsmalltjump = new Animation(.4,nsmb.strip(),"","");
		nsmbsmallstartjump = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(80,232,456,24),24,24);

		// The crop is 32 pixels wide, so there are two 16-pixel frames; frame 1 is the last duck
		// pose, and aniTick holds it.
		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(448,256,32,16),16,16,"");
		nsmbsmallduck = new Animation(.3,nsmb.strip(),"","");
		nsmbsmallstarduck = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(448,256,32,16),16,16);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(528,256,96,16),16,16,"");
		nsmbdeath = new Animation(.2,nsmb.strip(),"","");

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(240,256,160,16),16,16,"");
		// 160/16 gives ten frames, 0..9, so the hold at frame 9 in aniTick is the final pose.
		nsmbsmallgroundpound = new Animation(.3,nsmb.strip(),"","");
		nsmbsmallstargroundpound = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(240,256,160,16),16,16);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(32,432,256,32),16,32,"");
		// Big cells are 16 by 32; 256/16 gives sixteen star entries, one for each frame of
		// nsmbbigstill.
		nsmbbigstarstill = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,432,256,32),16,32);
		nsmbbigstill = new Animation(.1,nsmb.strip(),"","");

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(32,464,160,32),16,32,"");
		nsmbbigwalk = new Animation(.2,nsmb.strip(),"","");
		nsmbbigstarwalk = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,464,160,32),16,32);
		
		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(224,464,624,33),24,33,"");
		nsmbbigrun = new Animation(.3,nsmb.strip(),"","");
		// Cells are cut 24 by 32 from the 33-pixel-tall crop, which drops the bottom pixel row;
		// 624/24 = 26 entries, one for each run frame.
		nsmbbigstarrun = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(224,464,624,33),24,32);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(32,496,408,36),24,36,"");
		nsmbbigjump = new Animation(.15,nsmb.strip(),"","");
		// 24 by 32 cells from a 36-pixel-tall crop keep the top 32 rows of each frame; 408/24 = 17
		// entries.
		nsmbbigstarjump = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,496,408,36),24,32);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(480,512,216,32),24,32,"");
		nsmbbigdjump = new Animation(.15,nsmb.strip(),"","");
		nsmbbigstardjump = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(480,512,216,32),24,32);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(80,544,736,32),32,32,"");
		nsmbbigtjump = new Animation(.4,nsmb.strip(),"","");
		// 736/32 gives 23 triple-jump frames of 32 by 32.
		nsmbbigstartjump = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(80,544,736,32),32,32);

		// Two 16 by 32 frames, so frame 1 is the held big duck pose.
		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(544,576,32,32),16,32,"");
		nsmbbigduck = new Animation(.3,nsmb.strip(),"","");
		nsmbbigstarduck = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(544,576,32,32),16,32);

		nsmb = new Assets(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(64,576,320,32),32,32,"");
		nsmbbiggroundpound = new Animation(.3,nsmb.strip(),"","");
		// getFrame indexes this star ground-pound with the shared ground-pound frame, so it is cut
		// from the same rectangle as the animation above: 320/32 = 10 frames.
		nsmbbigstargroundpound = makeStar(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(64,576,320,32),32,32);
		
		//Fire versions
		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,432,256,32),new Color(177,52,37), new Color(247,214,164)),new Color(106, 107, 4), new Color(181, 49, 33)),16, 32, "");
		// Each fire animation recolours the same rectangle as its big counterpart by swapping two
		// colours with Tran.replace. Fire frame counts therefore equal the big ones, and getFrame
		// can index the big star arrays with fire frame numbers.
		nsmbfirestill = new Animation(.1,nsmb.strip(), "","");
		
		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,464,160,32),new Color(177,52,37), new Color(247,214,164)),new Color(106, 107, 4), new Color(181, 49, 33)),16, 32,"");
		nsmbfirewalk = new Animation(.2,nsmb.strip(),"","");

		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(224,464,624,33),new Color(177,52,37), new Color(247,214,164)),new Color(106, 107, 4), new Color(181, 49, 33)), 24, 33, "");
		nsmbfirerun = new Animation(.3,nsmb.strip(),"","");
		
		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(32,496,408,36),new Color(177,52,37), new Color(247,214,164)), new Color(106, 107, 4), new Color(181,49, 33)), 24, 36,"");
		nsmbfirejump = new Animation(.15,nsmb.strip(),"","");
		
		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(480,512,216,32),new Color(177,52,37), new Color(247,214,164)),new Color(106, 107, 4), new Color(181, 49, 33)), 24, 32, "");
		nsmbfiredjump = new Animation(.15,nsmb.strip(),"","");
		
		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(80,544,736,32),new Color(177,52,37), new Color(247,214,164)), new Color(106, 107, 4), new Color(181, 49, 33)), 32, 32, "");
		nsmbfiretjump = new Animation(.4,nsmb.strip(),"","");
		
		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImageNS("/Mario/nsmb.png").getSubimage(544,576,32,32),new Color(177,52,37), new Color(247,214,164)), new Color(106, 107, 4), new Color(181, 49, 33)), 16, 32, "");
		nsmbfireduck = new Animation(.3,nsmb.strip(),"","");
		
		// Keeps the 320-wide crop of the big ground pound, because aniTick copies the small
		// ground-pound frame, 0..9, into both.
		nsmb = new Assets(Tran.replace(Tran.replace(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(64,576,320,32),new Color(177,52,37), new Color(247,214,164)), new Color(106, 107, 4), new Color(181, 49, 33)), 32, 32, "");
		nsmbfiregroundpound = new Animation(.3,nsmb.strip(),"","");
		
		
		
		//Other
		smallslide = ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(272,316,16,28);
		// The slide poses are single images with no animation or star copy. getFrame returns them
		// whenever the player is off the ground or jumping and sliding, even while invincible.
		bigslide = ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(288,656,16,32);
		fireslide = Tran.replace(Tran.replace(ImageLoader.loadImage("/Mario/nsmb.png").getSubimage(288, 656,16,32), new Color(177, 52, 37), new Color(247, 214, 164)), new Color(106, 107, 4), new Color(181, 49, 33));

	}
	/**
	 * Splits image into width by height cells, reading left to right and then top to bottom, so
	 * cell (i, j) lands at index i + j * columns. Each cell gets five recoloured copies, one per
	 * palette column. Example: a 160 by 16 strip with 16 by 16 cells gives 10 columns, 1 row and
	 * 10 entries.
	 */
	private static BufferedImage[][] makeStar(BufferedImage image, int width, int height) {
		// Integer division drops any partial cell at the right or bottom edge.
		BufferedImage[][] out = new BufferedImage[(image.getWidth()/width)*(image.getHeight()/height)][5];
		for(int i = 0; i < (image.getWidth()/width); i++) {
			for(int j = 0; j < (image.getHeight()/height); j++) {
				BufferedImage b = image.getSubimage(i*width, j*height, width, height);
				// Palette 0 swaps two colours, and palettes 1..4 swap three. Each Tran.replace
				// result feeds the next call, which gives the five tints that starIndex cycles
				// through.
				out[i+j*(image.getWidth()/width)][0] = Tran.replace(Tran.replace(b, new Color( 227, 157, 37 ), Color.white), new Color( 106, 107, 4 ), new Color( 230, 156, 33 ));
				out[i+j*(image.getWidth()/width)][1] = Tran.replace(Tran.replace(Tran.replace(b, new Color( 227, 157, 37 ), new Color(255, 206, 197)), new Color( 106, 107, 4 ), new Color( 156, 74, 0)), new Color( 177, 52, 37 ), new Color( 0,0,0 ));
				out[i+j*(image.getWidth()/width)][2] = Tran.replace(Tran.replace(Tran.replace(b, new Color( 227, 157, 37 ), new Color(255,255,255)), new Color( 106, 107, 4 ), new Color( 230, 156, 33 )), new Color( 177, 52, 37 ), new Color( 58, 156, 0));
				out[i+j*(image.getWidth()/width)][3] = Tran.replace(Tran.replace(Tran.replace(b, new Color( 227, 157, 37 ), new Color(181, 239, 239)), new Color( 106, 107, 4 ), new Color( 0, 123, 140)), new Color( 177, 52, 37 ), new Color( 0, 66, 74 ));
				out[i+j*(image.getWidth()/width)][4] = Tran.replace(Tran.replace(Tran.replace(b, new Color( 227, 157, 37 ), new Color(255, 206, 197)), new Color( 106, 107, 4 ), new Color( 156, 74, 0)), new Color( 177, 52, 37 ), new Color( 0, 123, 140 ));
			}
		}
		return out;
	}
	/**
	 * Runs once per render, before the frame is chosen. It sets animation speeds from movement,
	 * advances the animations that cycle on their own, and sets NSMB jump frames directly from
	 * yMove, so getFrame only reads animation state.
	 */
	private void aniTick() {
		// Walk speed grows linearly with horizontal speed: xMove 6 gives 0.2, and xMove 0 gives 0,
		// which stops the walk.
		smallwalk.setSpeed((Math.abs(xMove) / 30.0));
		bigwalk.setSpeed((Math.abs(xMove) / 30.0));
		firewalk.setSpeed((Math.abs(xMove)) / 30.0);
		firethrowwalk.setSpeed((Math.abs(xMove)) / 30.0);
		damagewalk.setSpeed((Math.abs(xMove)) / 30.0);
		
		// The NSMB walk and run divide by 10, three times the classic rate, so xMove 6 gives 0.6.
		nsmbsmallwalk.setSpeed((Math.abs(xMove))/10.0);
		nsmbsmallrun.setSpeed((Math.abs(xMove))/10.0);
		nsmbbigwalk.setSpeed((Math.abs(xMove))/10.0);
		nsmbbigrun.setSpeed((Math.abs(xMove))/10.0);
		nsmbfirewalk.setSpeed((Math.abs(xMove))/10.0);
		nsmbfirerun.setSpeed((Math.abs(xMove))/10.0);

		// The vertical term applies only while yMove is negative. Small divides it by 20 and the
		// rest by 40, so xMove 0 with yMove -4 gives 0.2 for small and 0.1 for big.
		smallswim.setSpeed(((Math.abs(xMove)/100.0) + (yMove<0?(Math.abs(yMove)/20.0):0)));
		bigswim.setSpeed(((Math.abs(xMove)/100.0) + (yMove < 0?(Math.abs(yMove)/40.0):0)));
		fireswim.setSpeed(((Math.abs(xMove)/100.0) + (yMove < 0?(Math.abs(yMove)/40.0):0)));
		damageswim.setSpeed(((Math.abs(xMove)/100.0) + (yMove < 0?(Math.abs(yMove)/40.0):0)));

		// Only these animations advance by time. The NSMB single and double jumps are never
		// ticked, because their frames are chosen from yMove below.
		smallwalk.tick();
		bigwalk.tick();
		firewalk.tick();
		firethrowwalk.tick();
		damagewalk.tick();
		
		smallswim.tick();
		bigswim.tick();
		fireswim.tick();
		damageswim.tick();
		
		nsmbsmallstill.tick();
		nsmbsmallwalk.tick();
		nsmbsmallrun.tick();
		nsmbsmalltjump.tick();
		nsmbdeath.tick();
		nsmbbigstill.tick();
		nsmbbigwalk.tick();
		nsmbbigrun.tick();
		nsmbbigtjump.tick();
		nsmbfirestill.tick();
		nsmbfirewalk.tick();
		nsmbfirerun.tick();
		nsmbfiretjump.tick();
		
		// The small ground-pound starts over at its own speed whenever the player is not
		// ground-pounding. Once it reaches frame 9 its speed is set to 0, so it holds that pose.
		// The big and fire versions copy its frame below, so all three stay in step and share the
		// hold.
		if(!down || bottoms) {
			// Resetting on every tick where the condition holds means each ground pound begins at
			// frame 0.
			nsmbsmallgroundpound.setFrame(0);
			nsmbsmallgroundpound.setSpeed(.3);
		}
		if(nsmbsmallgroundpound.frameInt==9)nsmbsmallgroundpound.setSpeed(0);
		nsmbsmallduck.tick();
		nsmbbigduck.tick();
		nsmbfireduck.tick();
		nsmbsmallgroundpound.tick();
		// Once a tick lands on frame 1, the last of the two duck frames, it is set to 1 again
		// straight after, which keeps the crouched pose on screen.
		if(nsmbsmallduck.frameInt==1)nsmbsmallduck.setFrame(1);
		if(nsmbbigduck.frameInt==1)nsmbbigduck.setFrame(1);
		if(nsmbfireduck.frameInt==1)nsmbfireduck.setFrame(1);
		// The big and fire ground pounds are never ticked themselves. Copying the small frame
		// keeps all three forms on the same pose, which works because each of the three strips has
		// ten frames.
		nsmbbiggroundpound.frameInt=nsmbsmallgroundpound.frameInt;
		nsmbfiregroundpound.frameInt=nsmbsmallgroundpound.frameInt;
		
		//Small Jump
		if(yMove > 8){
			// The jump frame comes from yMove, which is an int. Above 8 gives 11, 8 gives 10, 6..7
			// give 9, 1..5 give 8, 0 gives 6, -1 gives 5, -2 gives 2, -3..-4 give 1 and -5 gives
			// 0. Anything lower leaves the frame as it was. The small strip has 192/16 = 12
			// frames, so 11 is the last. The double-jump table below works the same way: 7 and up
			// give 8, the last of its 144/16 = 9 frames, 4..6 give 7, 2..3 give 6 and -1..1 give
			// 5.
			nsmbsmalljump.frameInt=11;
		}else if(yMove > 7){
			nsmbsmalljump.frameInt=10;
		}else if(yMove > 5){
			nsmbsmalljump.frameInt=9;
		}else if(yMove > .2){
			nsmbsmalljump.frameInt=8;
		}else if(yMove > 0){
			nsmbsmalljump.frameInt=7;
		}else if(yMove > -1){
			nsmbsmalljump.frameInt=6;
		}else if(yMove > -1.3){
			nsmbsmalljump.frameInt=5;
		}else if(yMove > -1.4){
			nsmbsmalljump.frameInt=4;
		}else if(yMove > -2){
			nsmbsmalljump.frameInt=3;
		}else if(yMove > -3){
			nsmbsmalljump.frameInt=2;
		}else if(yMove > -4.2){
			nsmbsmalljump.frameInt=1;
		}else if(yMove >= -5.5){
			nsmbsmalljump.frameInt=0;
		}
		//Small DJump
		if(yMove > 6)nsmbsmalldjump.frameInt=8;
		else if(yMove > 3)nsmbsmalldjump.frameInt=7;
		else if(yMove > 1)nsmbsmalldjump.frameInt=6;
		else if(yMove > -1.3)nsmbsmalldjump.frameInt=5;
		else if(yMove > -1.4)nsmbsmalldjump.frameInt=4;
		else if(yMove > -2)nsmbsmalldjump.frameInt=3;
		else if(yMove > -3)nsmbsmalldjump.frameInt=2;
		else if(yMove > -4.2)nsmbsmalldjump.frameInt=1;
		else if(yMove >= -5.5)nsmbsmalldjump.frameInt=0;
		//Small TJump
		if(yMove > 0 && nsmbsmalltjump.frameInt == 0)nsmbsmalltjump.frameInt=17;
		// The triple jump ticks on its own, but it skips to frame 17 when yMove is positive while
		// it sits at frame 0. Any tick on the ground puts it back to 0, so the next triple jump
		// starts from the beginning.
		if(bottoms)nsmbsmalltjump.frameInt=0;
		//Big Jump
		if(yMove > 8){
			// The same yMove table as the small jump. The big strip has 17 frames and the big
			// double jump 216/24 = 9, so indices 11 and 8 fit.
			nsmbbigjump.frameInt=11;
		}else if(yMove > 7){
			nsmbbigjump.frameInt=10;
		}else if(yMove > 5){
			nsmbbigjump.frameInt=9;
		}else if(yMove > .2){
			nsmbbigjump.frameInt=8;
		}else if(yMove > 0){
			nsmbbigjump.frameInt=7;
		}else if(yMove > -1){
			nsmbbigjump.frameInt=6;
		}else if(yMove > -1.3){
			nsmbbigjump.frameInt=5;
		}else if(yMove > -1.4){
			nsmbbigjump.frameInt=4;
		}else if(yMove > -2){
			nsmbbigjump.frameInt=3;
		}else if(yMove > -3){
			nsmbbigjump.frameInt=2;
		}else if(yMove > -4.2){
			nsmbbigjump.frameInt=1;
		}else if(yMove >= -5.5){
			nsmbbigjump.frameInt=0;
		}
		//Big DJump
		if(yMove > 6)nsmbbigdjump.frameInt=8;
		else if(yMove > 3)nsmbbigdjump.frameInt=7;
		else if(yMove > 1)nsmbbigdjump.frameInt=6;
		else if(yMove > -1.3)nsmbbigdjump.frameInt=5;
		else if(yMove > -1.4)nsmbbigdjump.frameInt=4;
		else if(yMove > -2)nsmbbigdjump.frameInt=3;
		else if(yMove > -3)nsmbbigdjump.frameInt=2;
		else if(yMove > -4.2)nsmbbigdjump.frameInt=1;
		else if(yMove >= -5.5)nsmbbigdjump.frameInt=0;
		//Big TJump
		if(yMove > 0 && nsmbbigtjump.frameInt == 0)nsmbbigtjump.frameInt=17;
		// The big triple jump has 23 frames, so frame 17 exists.
		if(bottoms)nsmbbigtjump.frameInt=0;
		//Fire Jump
		if(yMove > 8){
			// The fire strips are cut from the big rectangles, so these tables and frame counts
			// match the big ones.
			nsmbfirejump.frameInt=11;
		}else if(yMove > 7){
			nsmbfirejump.frameInt=10;
		}else if(yMove > 5){
			nsmbfirejump.frameInt=9;
		}else if(yMove > .2){
			nsmbfirejump.frameInt=8;
		}else if(yMove > 0){
			nsmbfirejump.frameInt=7;
		}else if(yMove > -1){
			nsmbfirejump.frameInt=6;
		}else if(yMove > -1.3){
			nsmbfirejump.frameInt=5;
		}else if(yMove > -1.4){
			nsmbfirejump.frameInt=4;
		}else if(yMove > -2){
			nsmbfirejump.frameInt=3;
		}else if(yMove > -3){
			nsmbfirejump.frameInt=2;
		}else if(yMove > -4.2){
			nsmbfirejump.frameInt=1;
		}else if(yMove >= -5.5){
			nsmbfirejump.frameInt=0;
		}
		//Fire DJump
		if(yMove > 6)nsmbfiredjump.frameInt=8;
		else if(yMove > 3)nsmbfiredjump.frameInt=7;
		else if(yMove > 1)nsmbfiredjump.frameInt=6;
		else if(yMove > -1.3)nsmbfiredjump.frameInt=5;
		else if(yMove > -1.4)nsmbfiredjump.frameInt=4;
		else if(yMove > -2)nsmbfiredjump.frameInt=3;
		else if(yMove > -3)nsmbfiredjump.frameInt=2;
		else if(yMove > -4.2)nsmbfiredjump.frameInt=1;
		else if(yMove >= -5.5)nsmbfiredjump.frameInt=0;
		//Fire TJump
		if(yMove > 0 && nsmbfiretjump.frameInt == 0)nsmbfiretjump.frameInt=17;
		if(bottoms)nsmbfiretjump.frameInt=0;

		// Adds half a step per render, and reaching 5 wraps it to 0, so the int cast gives
		// 0,0,1,1,...,4,4 and repeats.
		starIndex += 0.5;
		if (starIndex >= 5)
			starIndex = 0;
	}
	public void set(CoopObject o) {
		// Copies a snapshot from o.values by key, truncating each number with intValue; a flag is
		// true only for exactly 1. Keys are read in a fixed order, so if a read throws, the fields
		// set before it already hold new values and the rest keep their old ones.
		try {
			this.x = o.values.get("x").intValue();
			this.y = o.values.get("y").intValue();
			this.xMove = o.values.get("xMove").intValue();
			this.yMove = o.values.get("yMove").intValue();
			this.world = o.values.get("world").intValue();
			this.subWorld = o.values.get("subWorld").intValue();
			this.health = o.values.get("health").intValue();
			this.lastdir = o.values.get("lastdir").intValue();
			this.jumpam = o.values.get("jumpam").intValue();
			this.climbing = o.values.get("climbing").intValue() == 1;
			this.throwing = o.values.get("throwing").intValue() == 1;
			this.invincible = o.values.get("invincible").intValue() == 1;
			this.bottoms = o.values.get("bottoms").intValue() == 1;
			this.rights = o.values.get("rights").intValue() == 1;
			this.jumping = o.values.get("jumping").intValue() == 1;
			this.inWater = o.values.get("inWater").intValue() == 1;
			this.NSMB = o.values.get("NSMB").intValue() == 1;
			this.sliding = o.values.get("sliding").intValue() == 1;
			this.damaged = o.values.get("damaged").intValue() == 1;
			this.down = o.values.get("down").intValue() == 1;
		}catch(Exception e) {
			// On failure the player moves to -400, -400 with health 0, which getFrame draws as the
			// small still image. world and subWorld keep their last values, so render still
			// applies its world check.
			this.x = -400;
			this.y = -400;
			this.health = 0;
		}
	}
	public void render(Graphics2D g) {
		// A player in another world or sub-world returns before aniTick, so its animations do not
		// advance while it is hidden.
		if(world != Launcher.main.worldIndex || subWorld != Launcher.main.subWorld) return;
		aniTick();
		
		// A damaged player uses getdFrame, which has no NSMB, star, climb or slide poses.
		if(damaged) {
			// While sliding, the facing comes from rights (true passes -1, false 1) instead of
			// lastdir. The image is drawn at three times its pixel size, so a 16 by 32 frame
			// covers 48 by 96 at the screen position given by Entity.X and Entity.Y.
			g.drawImage(Tran.flip(getdFrame(), (sliding?(rights?-1:1):lastdir), 1), Entity.X(x), Entity.Y(y), getdFrame().getWidth()*3, getdFrame().getHeight()*3, null);
		}else
			g.drawImage(Tran.flip(getFrame(), (sliding?(rights?-1:1):lastdir), 1), Entity.X(x), Entity.Y(y), getFrame().getWidth()*3, getFrame().getHeight()*3, null);
	}
	/**
	 * Chooses one image by health, then in this order: climbing, down, on the ground (turn, walk
	 * or run, still), and in the air (slide, swim, jump). When invincible, each branch returns the
	 * star array entry with the same frame index and the starIndex palette.
	 */
	private BufferedImage getFrame() {

		// Health 3 uses the fire sprites, and climbing takes priority over every other state.
		if (health == 3) {
			if (climbing)
				return fireclimb.getFrame();
			// Throwing has only classic poses, with no NSMB, slide or ground-pound checks; the
			// invincible case uses bigstar rows.
			if (throwing) {
				if (down) {
					if (invincible)
						return bigstar[6][(int) starIndex];
					return firethrowcrouch;
				} else {
					// Grounded means bottoms and not jumping; anything else counts as airborne.
					if (bottoms && !jumping) {
						// xMove is an int, so this threshold and the .1 and .15 ones elsewhere all
						// mean any nonzero speed.
						if (Math.abs(xMove) > .5) {
							// Moving against lastdir shows the turn pose: xMove -3 with lastdir 1
							// turns, while xMove -3 with lastdir -1 walks.
							if (xMove < 0 && lastdir == 1) {
								if (invincible)
									return bigstar[19][(int) starIndex];
								return firethrowturn;
							} else if (xMove > 0 && lastdir == -1) {
								if (invincible)
									return bigstar[19][(int) starIndex];
								return firethrowturn;
							} else {
								// Throw-walk frames 0..2 map to star rows 17..19, the same cells
								// firethrowwalk was cut from.
								if (invincible)
									return bigstar[firethrowwalk.frameInt + 17][(int) starIndex];
								return firethrowwalk.getFrame();
							}
						} else {
							if (invincible)
								return bigstar[0][(int) starIndex];
							return firethrowstill;
						}
					} else {
						if (inWater) {
							if (invincible)
								return bigstar[fireswim.frameInt + 9][(int) starIndex];
							return fireswim.getFrame();
						} else {
							if (invincible)
								return bigstar[5][(int) starIndex];
							return firethrowjump;
						}
					}
				}
			} else {
				if (down) {
					// In NSMB mode, down means a ground pound in the air and a duck on the ground;
					// in classic mode, down always crouches.
					if(NSMB) {
						if(invincible)
							if(!bottoms)
								return nsmbbigstargroundpound[nsmbfiregroundpound.frameInt][(int) starIndex];
							else
								return nsmbbigstarduck[nsmbfireduck.frameInt][(int) starIndex];
						if(!bottoms)
							return nsmbfiregroundpound.getFrame();
						else
							return nsmbfireduck.getFrame();
					}
					if (invincible)
						return bigstar[6][(int) starIndex];
					return firecrouch;
				} else {
					if (bottoms && !jumping) {
						if (Math.abs(xMove) > .1) {

							if (xMove < 0 && lastdir == 1) {
								if (invincible)
									return bigstar[4][(int) starIndex];
								return fireturn;
							} else if (xMove > 0 && lastdir == -1) {
								if (invincible)
									return bigstar[4][(int) starIndex];
								return fireturn;
							} else {
								if (NSMB) {
									// Above 6, which means 7 or more because xMove is an int, the
									// run strip replaces the walk strip.
									if (Math.abs(xMove) > 6) {
										// Fire reuses the big star arrays with fire frame numbers,
										// which holds because the fire strips come from the same
										// rectangles.
										if (invincible)
											return nsmbbigstarrun[nsmbfirerun.frameInt][(int) starIndex];
										return nsmbfirerun.getFrame();
									} else {
										if (invincible)
											return nsmbbigstarwalk[nsmbfirewalk.frameInt][(int) starIndex];
										return nsmbfirewalk.getFrame();
									}
								} else {
									// Walk frames 0..2 map to star rows 1..3, the walk cells.
									if (invincible)
										return bigstar[firewalk.frameInt + 1][(int) starIndex];
									return firewalk.getFrame();
								}
							}
						} else {
							if (NSMB) {
								if (invincible)
									return nsmbbigstarstill[nsmbfirestill.frameInt][(int) starIndex];
								return nsmbfirestill.getFrame();
							}
							if (invincible)
								return bigstar[0][(int) starIndex];
							return firestill;
						}
					} else {
						// The slide is checked before water and returns the plain slide image,
						// invincible or not.
						if (sliding) {
							return fireslide;
						} else if (inWater) {
							// Swim frames 0..4 map to star rows 9..13, the swim cells.
							if (invincible)
								return bigstar[fireswim.frameInt + 9][(int) starIndex];
							return fireswim.getFrame();
						} else {
							if (NSMB) {
								// jumpam 3 and 2 choose the triple and double jump; any other
								// value uses the single jump, whose frame aniTick sets from yMove.
								if (jumpam == 3) {
									if (invincible)
										return nsmbbigstartjump[nsmbfiretjump.frameInt][(int) starIndex];
									return nsmbfiretjump.getFrame();
								} else if (jumpam == 2) {
									if (invincible)
										return nsmbbigstardjump[nsmbfiredjump.frameInt][(int) starIndex];
									return nsmbfiredjump.getFrame();
								} else {
									if (invincible)
										return nsmbbigstarjump[nsmbfirejump.frameInt][(int) starIndex];
									return nsmbfirejump.getFrame();
								}
							}
							if (invincible)
								return bigstar[5][(int) starIndex];
							return firejump;
						}
					}
				}
			}

		} else if (health == 2) {
			// Health 2 follows the same tree as health 3 without the throwing branch.
			if (climbing)
				return bigclimb.getFrame();
			if (down) {
				if(NSMB) {
					if(invincible)
						if(!bottoms)
							return nsmbbigstargroundpound[nsmbbiggroundpound.frameInt][(int) starIndex];
						else
							return nsmbbigstarduck[nsmbbigduck.frameInt][(int) starIndex];
					if(!bottoms)
						return nsmbbiggroundpound.getFrame();
					else
						return nsmbbigduck.getFrame();
				}
				if (invincible)
					return bigstar[6][(int) starIndex];
				return bigcrouch;
			} else {
				if (bottoms && !jumping) {
					if (Math.abs(xMove) > .15) {
						if (xMove < 0 && lastdir == 1) {
							if (invincible)
								return bigstar[4][(int) starIndex];
							return bigturn;
						} else if (xMove > 0 && lastdir == -1) {
							if (invincible)
								return bigstar[4][(int) starIndex];
							return bigturn;
						} else {
							if(NSMB) {
								if(Math.abs(xMove) > 6) {
									if(invincible)
										return nsmbbigstarrun[nsmbbigrun.frameInt][(int) starIndex];
									return nsmbbigrun.getFrame();
								}else {
									if(invincible)
										return nsmbbigstarwalk[nsmbbigwalk.frameInt][(int) starIndex];
									return nsmbbigwalk.getFrame();
								}
							}
							if (invincible)
								return bigstar[bigwalk.frameInt + 1][(int) starIndex];
							return bigwalk.getFrame();
						}
					} else {
						if(NSMB) {
							if(invincible)
								return nsmbbigstarstill[nsmbbigstill.frameInt][(int) starIndex];
							return nsmbbigstill.getFrame();
						}
						if (invincible)
							return bigstar[0][(int) starIndex];
						return bigstill;
					}
				} else {
					if (sliding) {
						return bigslide;
					} else if (inWater) {
						if (invincible)
							return bigstar[bigswim.frameInt + 9][(int) starIndex];
						return bigswim.getFrame();
					} else {
						if(NSMB) {
							if (jumpam == 3) {
								if (invincible)
									return nsmbbigstartjump[nsmbbigtjump.frameInt][(int) starIndex];
								return nsmbbigtjump.getFrame();
							} else if (jumpam == 2) {
								if (invincible)
									return nsmbbigstardjump[nsmbbigdjump.frameInt][(int) starIndex];
								return nsmbbigdjump.getFrame();
							} else {
								if (invincible)
									return nsmbbigstarjump[nsmbbigjump.frameInt][(int) starIndex];
								return nsmbbigjump.getFrame();
							}
						}
						
						if (invincible)
							return bigstar[5][(int) starIndex];
						return bigjump;
					}
				}
			}
		} else if (health == 1) {
			// The classic small set has no crouch, so down matters only in NSMB mode; otherwise it
			// falls through to the usual poses.
			if (climbing)
				return smallclimb.getFrame();
			if(NSMB&&down) {
				if(invincible)
					if(!bottoms)
						return nsmbsmallstargroundpound[nsmbsmallgroundpound.frameInt][(int)starIndex];
					else
						return nsmbsmallstarduck[nsmbsmallduck.frameInt][(int)starIndex];
				if(!bottoms)
					return nsmbsmallgroundpound.getFrame();
				else
					return nsmbsmallduck.getFrame();
			}
			if (bottoms && !jumping) {
				if (Math.abs(xMove) > .15) {
					if (xMove < 0 && lastdir == 1) {
						if (invincible)
							return smallstar[4][(int) starIndex];
						return smallturn;
					} else if (xMove > 0 && lastdir == -1) {
						if (invincible)
							return smallstar[4][(int) starIndex];
						return smallturn;
					} else {
						if(NSMB) {
							if(Math.abs(xMove)>6) {
								if(invincible)
									return nsmbsmallstarrun[nsmbsmallrun.frameInt][(int) starIndex];
								return nsmbsmallrun.getFrame();
							}else {
								if(invincible)
									return nsmbsmallstarwalk[nsmbsmallwalk.frameInt][(int) starIndex];
								return nsmbsmallwalk.getFrame();
							}
						}
						if (invincible)
							return smallstar[smallwalk.frameInt + 1][(int) starIndex];
						return smallwalk.getFrame();
					}
				} else {
					if (NSMB) {
						if (invincible)
							return nsmbsmallstarstill[nsmbsmallstill.frameInt][(int) starIndex];
						return nsmbsmallstill.getFrame();
					}
					if (invincible)
						return smallstar[0][(int) starIndex];
					return smallstill;
				}
			} else {
				if (sliding) {
					return smallslide;
				} else if (inWater) {
					if (invincible)
						return smallstar[smallswim.frameInt + 9][(int) starIndex];
					return smallswim.getFrame();
				} else {
					if(NSMB) {
						if (jumpam == 3) {
							if (invincible)
								return nsmbsmallstartjump[nsmbsmalltjump.frameInt][(int) starIndex];
							return nsmbsmalltjump.getFrame();
						} else if (jumpam == 2) {
							if (invincible)
								return nsmbsmallstardjump[nsmbsmalldjump.frameInt][(int) starIndex];
							return nsmbsmalldjump.getFrame();
						} else {
							if (invincible)
								return nsmbsmallstarjump[nsmbsmalljump.frameInt][(int) starIndex];
							return nsmbsmalljump.getFrame();
						}
					}
					if (invincible)
						return smallstar[5][(int) starIndex];
					return smalljump;
				}
			}
		} else if (health == 0) {
			// Health 0, like any value outside 1..3, gives the small still image.
			return smallstill;
		}
		return smallstill;
	}
	/**
	 * A simpler choice for a damaged player: the same grounded test, turn rule and .15 threshold
	 * as getFrame, then the swim animation in water and the jump image otherwise.
	 */
	private BufferedImage getdFrame() {
		if (bottoms && !jumping) {
			if (Math.abs(xMove) > .15) {

				if (xMove < 0 && lastdir == 1) {
					return damageturn;
				} else if (xMove > 0 && lastdir == -1) {
					return damageturn;
				} else {
					return damagewalk.getFrame();
				}
			} else {
				return damagestill;
			}
		} else {
			if (inWater) {
				return damageswim.getFrame();
			} else {
				return damagejump;
			}
		}
	}
}
