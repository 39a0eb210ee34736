/*
 * Stand-in for the TinySound library (kuusisto.tinysound), which no package registry serves.
 * It holds only the members that the game calls: WAV files are read with javax.sound.sampled,
 * played on the machine's audio line where there is one, and timed by their own length where
 * there is none.
 */
package kuusisto.tinysound;

import java.io.File;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

public class TinySound {

	static double volume = 1.0;
	/** Set once opening a clip has failed: this machine has no audio line, so only timing is kept. */
	static boolean noLine = false;

	/**
	 * Unlike TinySound, whose init opens its output line, this stub opens nothing here and only
	 * lets clips be tried again.
	 */
	public static void init() {
		noLine = false;
	}

	public static void setGlobalVolume(double volume) {
		TinySound.volume = volume;
	}

	public static Music loadMusic(File file) {
		Audio audio = Audio.read(file);
		return audio == null ? null : new Music(audio);
	}

	public static Sound loadSound(File file) {
		Audio audio = Audio.read(file);
		return audio == null ? null : new Sound(audio);
	}

	public static void shutdown() {
		noLine = true;
	}

	/** A decoded WAV file: its format, its frames and its length in nanoseconds. */
	static class Audio {
		final AudioFormat format;
		final byte[] data;
		final long nanos;

		Audio(AudioFormat format, byte[] data) {
			this.format = format;
			this.data = data;
			long frames = data.length / Math.max(1, format.getFrameSize());
			nanos = (long) (frames / (double) format.getFrameRate() * 1e9);
		}

		static Audio read(File file) {
			try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
				return new Audio(in.getFormat(), in.readAllBytes());
			} catch (Exception e) {
				System.err.println("Could not load " + file + ": " + e);
				return null;
			}
		}

		/**
		 * A clip on the audio line at the global volume, closed once it stops, or null where the
		 * machine has none.
		 */
		Clip open() {
			if (noLine)
				return null;
			try {
				Clip clip = AudioSystem.getClip();
				clip.open(format, data, 0, data.length);
				clip.addLineListener(e -> {
					if (e.getType() == LineEvent.Type.STOP)
						e.getLine().close();
				});
				if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
					FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
					float db = (float) (20 * Math.log10(Math.max(volume, 1e-4)));
					gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), db)));
				}
				return clip;
			} catch (Exception | LinkageError e) {
				noLine = true;
				return null;
			}
		}
	}
}
