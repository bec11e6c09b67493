/*
 * Clears notifications as they arrive: every posted notification calls cancelAllNotifications,
 * which dismisses all clearable notifications shown, not only the new one.
 */
package alraro.rs24news;

import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationBlocker extends NotificationListenerService {

    Context context;

    @Override
    public void onCreate() {

        context = getApplicationContext();
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        cancelAllNotifications();
    }
}
