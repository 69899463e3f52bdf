/*
 * Returns a new PlaybackStateEvent.Builder from the platform media metrics API.
 */
package app.metrics.events;

import android.media.metrics.PlaybackStateEvent;

public abstract class PlaybackStateEventFactory {
	public static PlaybackStateEvent.Builder createBuilder() {
		return new PlaybackStateEvent.Builder();
	}
}
