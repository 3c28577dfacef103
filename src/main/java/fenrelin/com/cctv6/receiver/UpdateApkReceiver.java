/*
 * Broadcast receiver that accepts whatever broadcast is delivered to it and takes no action on it.
 */
package fenrelin.com.cctv6.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateApkReceiver extends BroadcastReceiver {
    public UpdateApkReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
