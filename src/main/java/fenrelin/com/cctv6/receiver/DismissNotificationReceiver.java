/*
 * Cancels a posted notification when this receiver gets a broadcast: createIntent packs the
 * notification id into an extra, and onReceive reads it back and cancels that id through the
 * system NotificationManager.
 */
package fenrelin.com.cctv6.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DismissNotificationReceiver extends BroadcastReceiver {
    public DismissNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields -1, and the check below also skips 0, so only positive ids are
        // ever cancelled.
        int notificationId = intent.getIntExtra("extra_id", -1);
        if (notificationId > 0) {
            NotificationManager manager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }
    }

    /**
     * Explicit intent aimed at this receiver; the id must match the one the notification was
     * posted with, and only a positive id has any effect.
     */
    public static Intent createIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, DismissNotificationReceiver.class);
        intent.putExtra("extra_id", notificationId);
        return intent;
    }
}
