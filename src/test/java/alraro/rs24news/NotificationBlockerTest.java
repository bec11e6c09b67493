/*
 * Checks that the manifest registers NotificationBlocker as a notification listener service
 * guarded by the bind permission. Posting one of two active notifications must then leave none
 * active, which shows it clears every notification and not only the posted one.
 */
package alraro.rs24news;

import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.StatusBarNotification;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class NotificationBlockerTest {

    @Test
    public void registeredListenerClearsAllNotificationsWhenOneIsPosted() {
        List<ResolveInfo> listeners = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("android.service.notification.NotificationListenerService"), 0);
        assertEquals(NotificationBlocker.class.getName(), listeners.get(0).serviceInfo.name);
        assertEquals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", listeners.get(0).serviceInfo.permission);

        NotificationBlocker blocker = Robolectric.buildService(NotificationBlocker.class).create().get();
        ShadowNotificationListenerService shadow = Shadow.extract(blocker);
        // Two notifications from different packages are active, so the check separates clearing
        // all from cancelling just the posted one.
        shadow.addActiveNotification("com.example.chat", 1, new Notification());
        shadow.addActiveNotification("com.example.mail", 2, new Notification());
        StatusBarNotification posted = blocker.getActiveNotifications()[1];
        blocker.onNotificationPosted(posted);
        assertEquals(0, blocker.getActiveNotifications().length);
    }
}
