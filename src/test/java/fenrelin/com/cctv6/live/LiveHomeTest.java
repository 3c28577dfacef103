/*
 * Books an upcoming live show from the live tab, first while logged out and then while logged in.
 * Logged out, the booking button shows LiveLoginDialog, whose positive button opens LoginActivity,
 * and no live/sub request is recorded. Logged in with the push check service made bindable, the
 * booking sends live/sub with the show's id and the user's code, and the button switches to its
 * disabled drawable. The booking then appears in the user's booked list fetched through
 * DataManager. hasText is the tree search the other live tests reuse.
 */
package fenrelin.com.cctv6.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.MySubLiveBean;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.widget.dialog.LiveLoginDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {

    @Test
    public void bookingAnUpcomingShowAsksToLogInThenBooksItThroughThePushCheck() throws Exception {
        ApiServer api = AppRun.api();
        Activity main = AppRun.startToMain();
        RecyclerView list = LiveRun.liveTab(main);
        assertTrue(hasText(list, "Awards night: the red carpet"));
        // findViewById returns the first booking button in the list, so its parent row's title
        // names the show that the clicks below book.
        TextView firstUpcoming = ((View) list.findViewById(R.id.btn_live_appointment).getParent()).findViewById(R.id.tv_live_appointment_title);
        assertEquals("Premiere night: Midnight Harbor", firstUpcoming.getText().toString());

        list.findViewById(R.id.btn_live_appointment).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof LiveLoginDialog && ask.isShowing());
        ask.findViewById(R.id.callback_dialog_tv_positive).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int before = LiveRulesTest.count(api, "live/sub");
        // A condition that is never true makes idleUntil a plain 300 ms wait, which gives any
        // stray request time to be recorded before the count is compared.
        AppRun.idleUntil(300, () -> false);
        assertEquals("nothing is booked for a logged-out user", before, LiveRulesTest.count(api, "live/sub"));

        UserDetail user = AppRun.storeLogin("13800000001", "member123");
        LiveRun.pushCheckServiceBindable();
        list.findViewById(R.id.btn_live_appointment).performClick();
        assertTrue(AppRun.idleUntil(5000, () -> "Booked, we will remind you before it starts".equals(LiveRun.toast())));
        Map<String, String> sent = LiveRulesTest.last(api, "live/sub");
        assertEquals("6003", sent.get("contentid"));
        assertEquals(user.getUsercode(), sent.get("usercode"));

        AppRun.idleUntil(300, () -> false);
        View button = list.findViewById(R.id.btn_live_appointment);
        // The booked state is read from the resource the button's background drawable was created
        // from.
        assertEquals(R.drawable.btn_order_disable, shadowOf(button.getBackground()).getCreatedFromResId());
        // Blocks on the first page of the user's booked lives, with the response mapped through
        // ExceptionHandler.
        List<MySubLiveBean.ListBean> booked = DataManager.getMySubLive(1).map(new ExceptionHandler<MySubLiveBean>()).toBlocking().first().getList();
        assertTrue(booked.stream().anyMatch(b -> "Premiere night: Midnight Harbor".equals(b.getTitle())));
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; a partial match
     * does not count.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
