/*
 * Returns a new AudioFocusRequest.Builder whose settings are copied from an existing request.
 */
package app.audio.focus;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestCopyFactory {
	public static AudioFocusRequest.Builder createBuilderFrom(AudioFocusRequest request) {
		return new AudioFocusRequest.Builder(request);
	}
}
