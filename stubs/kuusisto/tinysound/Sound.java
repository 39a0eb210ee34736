/*
 * Stand-in for TinySound's Sound (see TinySound): a short effect; each call plays it once from
 * its start.
 */
package kuusisto.tinysound;

import javax.sound.sampled.Clip;

public class Sound {

	private final TinySound.Audio audio;

	Sound(TinySound.Audio audio) {
		this.audio = audio;
	}

	public void play() {
		Clip clip = audio.open();
		if (clip != null)
			clip.start();
	}
}
