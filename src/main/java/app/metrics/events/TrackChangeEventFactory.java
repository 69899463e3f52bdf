/*
 * Returns a new TrackChangeEvent.Builder, passing trackChangeReason straight to its constructor.
 */
package app.metrics.events;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeEventFactory {
	public static TrackChangeEvent.Builder createBuilder(int trackChangeReason) {
		return new TrackChangeEvent.Builder(trackChangeReason);
	}
}
