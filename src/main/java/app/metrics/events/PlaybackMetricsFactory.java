/*
 * Returns a new PlaybackMetrics.Builder from the platform media metrics API.
 */
package app.metrics.events;

import android.media.metrics.PlaybackMetrics;

public abstract class PlaybackMetricsFactory {
	public static PlaybackMetrics.Builder createBuilder() {
		return new PlaybackMetrics.Builder();
	}
}
