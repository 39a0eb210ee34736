/*
 * Spiny enemy that paces back and forth, hurting the player on contact. Each tick it accelerates
 * toward its current direction, moves with tile collision, flips direction on walls or other
 * entities, and checks three ways to die: an invincible player, a flagged tile under it, or an id
 * 4 particle. It keeps an egg look until it first lands.
 */
package com.obtevio.smb.entities.creatures;

import com.obtevio.smb.Launcher;
import com.obtevio.smb.particles.Particles;
import com.obtevio.smb.tiles.Tile;
import com.obtevio.smb.utils.ImageLoader;
import com.obtevio.smb.utils.Tran;

import java.awt.Graphics;

public class Spiny extends Creature{
    /**
     * Its own walking direction, separate from the inherited wall-contact flags; both start false,
     * so it first accelerates left.
     */
    boolean right, left;

    public Spiny(double x, double y, float xMove, float yMove) {
        super(x, y, 48, 48, false, 0, 0, 0, false, false, 0, 0, "Spiny");
        yVol = yMove;
        setxMove(xMove);
        alwaysTick = true;
    }

    boolean egged = true;

    @Override
    public void tick() {
        if(Launcher.main.xOffset<x+48||Launcher.main.xOffset+780>x) {
            if(right) setxMove(getxMove()+0.5f);
            else setxMove(getxMove()-0.5f);

            // Speed changes by 0.5 per tick and is clamped to [-2, 2], so a full turn from -2 to 2
            // takes eight ticks.
            setxMove(Math.min(Math.max(getxMove(), -2), 2));

            checkCol();
            move();
            // Egg state only ends; once it lands, the sprite switches to the walking frames 32
            // pixels over.
            if (bottoms) egged = false;

            // Turns left when blocked by a wall or by any entity 4 px to the right other than
            // itself, the player or a Lakitu.
            if(super.right||(getTouched(4, 0)!=this&&getTouched(4, 0)!=Launcher.main.player&&!(getTouched(4, 0) instanceof Lakitu))) {
                right = false;
                left = true;
            }
            // Mirrors the check above; if both sides are blocked, this one runs last and leaves it
            // facing right.
            if(super.left||(getTouched(-4, 0)!=this&&getTouched(-4, 0)!=Launcher.main.player&&!(getTouched(-4, 0) instanceof Lakitu))) {
                right = true;
                left = false;
            }

            // An invincible player kills it on contact; otherwise the player takes one point of
            // damage.
            if(Launcher.main.player.getCollision(0, 0).intersects(getCollision(0, 0))) {
                if(Launcher.main.player.invincible) kill();
                else Launcher.main.player.damage(1);
            }
            // Indices are bounds-checked first, then it dies if the Tile.hit cell one or two rows
            // below its top, in its centre column, is set.
            if ((int) ((x + 24) / 48) > 0 && (int) ((x + 24) / 48) < Tile.hit.length && (int) (y / 48) + 1 > 0 && (int) (y / 48) + 2 < Tile.hit[0].length && (Tile.hit[(int) ((x + 24) / 48)][(int) (y / 48) + 1] || Tile.hit[(int) ((x + 24) / 48)][(int) (y / 48) + 2]))
                Launcher.main.kill(this);

            // The size is rechecked inside the loop because the kill call can change the particle
            // list while it is being walked.
            for(int i = 0; i < Launcher.main.getParticles().p.size(); i++) {
                if(i>=Launcher.main.getParticles().p.size()) return;
                Particles p = Launcher.main.getParticles().p.get(i);
                // Only particles with id 4 count, tested as a 24x24 box at the particle's
                // position.
                if(p.id==4&&getCollision(0, 0).intersects(p.x, p.y, 24, 24)) {
                    Launcher.main.kill(this);
                    if(i>=Launcher.main.getParticles().p.size()) return;
                    Launcher.main.getParticles().p.remove(i);
                }
            }
        }
    }

    @Override
    public void checkCol() {
        defaultCol();
    }

    @Override
    public void render(Graphics g) {
        // The 16x24 sprite is drawn at 48x72, taller than the 48-pixel body, and mirrored by
        // movement direction; the walk frame flips every 20 px of x while grounded.
        g.drawImage(Tran.flip(ImageLoader.loadImage("/Enemies/Full.png").getSubimage((x%40<20&&bottoms?448:464)+(egged?0:32), 80, 16, 24), getxMove()<0?1:-1, 1), X(x), Y(y), 48, 72, null);
    }
}
