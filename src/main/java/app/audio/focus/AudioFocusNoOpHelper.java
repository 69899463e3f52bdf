/*
 * Provides one static method whose body is empty and does nothing.
 */
package app.audio.focus;

public abstract class AudioFocusNoOpHelper {
	public static void noOp() {
	}
}
