package galsanix;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

public class MakeSound {
	boolean ok=false;

	Synthesizer synthesizer;

	MidiChannel[]  channels;

	MidiChannel cc;

	int numChannels;

	/**
	 * Opens the synthesizer.
	 */
	public MakeSound () {
		open();
	}

	/**
	 * Sounds a cluster of notes on every channel, repeated dur times, then silences them.
	 * 
	 * @param dur the number of repetitions
	 * @return true if the synthesizer was opened
	 */
	public boolean crash(int dur) {
		// Sends noteOn for 59, 60 and 61 on every channel dur times before any note-off. A dur
		// below 1 sends only the note-offs.
		for (int j=0;j<dur;j++) {
			for (int i=0;i<numChannels;i++) {
				channels[i].noteOn(60,100);
				channels[i].noteOn(59,100);
				channels[i].noteOn(61,100);
			}
		}
		for (int i=0;i<numChannels;i++) {
			channels[i].allNotesOff();
		}
		return ok;
	}

	/**
	 * Opens the synthesizer.
	 */
	public void open() {
		try {
			// An existing synthesizer is kept. Channels are re-read whenever one exists, even if
			// opening failed.
			if (synthesizer==null) {
				if ((synthesizer=MidiSystem.getSynthesizer())==null) {
					ok=false;
				} else {
					synthesizer.open();
					ok=true;
				}
			}
		} catch (Exception ex) {
			ok=false;
		}
		if (synthesizer!=null) {
			channels=synthesizer.getChannels();
			numChannels=channels.length;
		}
	}

	/**
	 * Closes the synthesizer.
	 */
	public void close() {
		if (synthesizer!=null) {
			synthesizer.close();
		}
		// Clearing the field makes the next open() fetch a new synthesizer.
		synthesizer=null;
		channels = null;
	}
}
