/*
 * Springboard that compresses under the player and then launches them. While the player, probed
 * one pixel lower, overlaps it, state rises by 0.2 per tick and the player's vertical speed is
 * held at zero. Each time state's whole part changes, the spring shortens by 24 px and the player
 * is moved down onto it. At state 3, fifteen ticks in, the spring resets to full height and sets
 * the player's launch velocity.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.utils.ImageLoader;

import java.awt.Graphics;

public class Spring extends Creature {

    double state=0, red=0;
    int castle=0;
    public Spring(double x, double y, boolean red, boolean castle) {
        super(x, y, 48, 96, false, 0, 0, 0, false, true, 0, 0, "Spring");
        // The red constructor flag gives a multiplier of 1 and the other kind 1.25; render uses
        // red==1 to pick the upper sprite row.
        this.red=red?1:1.25;
        // Vertical offset into the object sheet for the castle variant.
        this.castle=castle?64:0;
        bounds.y=1;
        killable=false;
    }
    @Override
    public void tick() {
        if(getCollision(0, 0).intersects(Launcher.main.player.getCollision(0, 1)))
            {
                int pres=(int) state;
                state+=0.2;
                Launcher.main.player.yVol=0;
                if(state>=3) {
                    state=0;
                    bounds.y=1+(int)state*24;
                    bounds.height=96-bounds.y;
                    height=96-bounds.y;
                    Launcher.main.player.setY(y-(Launcher.main.player.getbounds().y+Launcher.main.player.getbounds().height));
                    // Holding up launches at -10*red, else at -6; with red at 1.25 that is -12.5,
                    // and xVol is scaled by 2.25.
                    Launcher.main.player.yVol=(float) (Launcher.main.getKeyManager().up?-10*red:-6);
                    Launcher.main.player.xVol*=(1+red);
                }else if((int)state!=pres) {
                    // Example: when state reaches 1, bounds.y becomes 25 and height 71, and the
                    // player's feet are set near that new top.
                    bounds.y=1+(int)state*24;
                    bounds.height=96-bounds.y;
                    height=96-bounds.y;
                    Launcher.main.player.setY((state*24+1)+y-(Launcher.main.player.getbounds().y+Launcher.main.player.getbounds().height));
                }
            }else{
                // Leaving the spring resets it to full size at once.
                state=0;
                bounds.y=1;
                bounds.height=95;
                height=95;
            }
    }

    /**
     * Left empty, so no tile collision is resolved for the spring.
     */
    @Override
    public void checkCol() {

    }

    @Override
    public void render(Graphics g) {
        // Palette name picks a 144-px column block (Overworld 0, Underground 1, Castle 2, anything
        // else 3), and the compression state picks the 16-px frame within it.
        int xi=144*(Launcher.main.w.pallete=="Overworld"?0 : Launcher.main.w.pallete=="Underground"?1 : Launcher.main.w.pallete=="Castle"?2 : 3)+80+16*(int)state;
        g.drawImage(ImageLoader.loadImage("/tiles/Objects.png").getSubimage(xi, (red==1?32:0)+castle, 16,32),
                (int)(x-Launcher.main.xOffset), (int)(y-Launcher.main.yOffset), 48,96, null);
    }

}
