/*
 * Returns a new AudioFocusRequest.Builder created with the given focus gain value.
 */
package app.audio.focus;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestBuilderFactory {
	public static AudioFocusRequest.Builder createBuilder(int focusGain) {
		return new AudioFocusRequest.Builder(focusGain);
	}
}
