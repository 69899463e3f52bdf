/*
 * Implements the media3 DebugViewProvider interface and adds no members or state.
 */
package app.media.debug;

import androidx.media3.common.DebugViewProvider;

public final class DebugViewProviderImpl implements DebugViewProvider {
	public DebugViewProviderImpl() {
	}
}
