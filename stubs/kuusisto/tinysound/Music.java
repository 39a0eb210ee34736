/*
 * Stand-in for TinySound's Music (see TinySound): one piece that plays once or loops, and tells
 * whether it is playing and whether a single play has reached its end.
 */
package kuusisto.tinysound;

import javax.sound.sampled.Clip;

public class Music {

	private final TinySound.Audio audio;
	private Clip clip;
	private long started = -1;
	private boolean loop, stopped;

	Music(TinySound.Audio audio) {
		this.audio = audio;
	}

	public void play(boolean loop) {
		stop();
		this.loop = loop;
		stopped = false;
		started = System.nanoTime();
		clip = audio.open();
		if (clip != null)
			clip.loop(loop ? Clip.LOOP_CONTINUOUSLY : 0);
	}

	public void stop() {
		stopped = true;
		if (clip != null)
			clip.close();
		clip = null;
	}

	public boolean playing() {
		return started >= 0 && !stopped && (loop || !done());
	}

	public boolean done() {
		return started >= 0 && !stopped && !loop && System.nanoTime() - started >= audio.nanos;
	}
}
