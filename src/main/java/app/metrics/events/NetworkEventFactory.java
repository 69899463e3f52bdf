/*
 * Returns a new NetworkEvent.Builder from the platform media metrics API.
 */
package app.metrics.events;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventFactory {
	public static NetworkEvent.Builder createBuilder() {
		return new NetworkEvent.Builder();
	}
}
