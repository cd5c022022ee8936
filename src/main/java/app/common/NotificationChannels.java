/*
 * Builds a NotificationChannel from an id, name and importance, without registering it anywhere.
 */
package app.common;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
