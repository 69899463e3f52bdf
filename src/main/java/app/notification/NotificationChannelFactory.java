/*
 * Wraps the platform NotificationChannel constructor, passing the channel id, display name and
 * importance unchanged.
 */
package app.notification;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
    public static NotificationChannel createChannel(String channelId, CharSequence channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
