/*
 * Returns a new PlaybackErrorEvent.Builder from the platform media metrics API.
 */
package app.metrics.events;

import android.media.metrics.PlaybackErrorEvent;

public abstract class PlaybackErrorEventFactory {
	public static PlaybackErrorEvent.Builder createBuilder() {
		return new PlaybackErrorEvent.Builder();
	}
}
