/*
 * Static helpers shared by the live tests. They open the live tab and wait for its list, find an
 * upcoming show's row, build the live room that an activity started, read the latest toast, and
 * let PushCheckService bind. Each helper runs on the activity or list the test passes in.
 * pushCheckServiceBindable must run before the app binds the service.
 */
package fenrelin.com.cctv6.live;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.service.PushCheckService;
import fenrelin.com.cctv6.service.PushIntentService;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.ui.fragments.live.LiveHomeFragment;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the live tests: the live tab, a logged-in user, the bound push check service. */
final class LiveRun {

    /**
     * The class is only a holder for static helpers, so it is never instantiated.
     */
    private LiveRun() {
    }


    /** The text of the toast shown last (ToastUtils shows its own layout). */
    static String toast() {
        // This is null when no toast has been shown yet. The helper then returns null rather than
        // failing.
        Toast t = ShadowToast.getLatestToast();
        // The text is read from the tv_toast view inside the toast's own view, and String.valueOf
        // turns the CharSequence into a String.
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_toast)).getText());
    }

    /** Opens tab 1 of the main screen and waits for the live list: returns it. */
    static RecyclerView liveTab(Activity main) {
        // The click switches the main screen to the live tab, so its LiveHomeFragment is in the
        // fragment manager before the loop below.
        main.findViewById(R.id.tab_live).performClick();
        View page = null;
        // The loop keeps the view of the last LiveHomeFragment found. If none is attached, page
        // stays null and the next line throws.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveHomeFragment) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.rc_content);
        // The wait lasts up to 5000 ms, until an appointment button exists in the list. That shows
        // the adapter has bound its rows and not just the empty list.
        assertTrue("live list loaded", AppRun.idleUntil(5000, () -> list.findViewById(R.id.btn_live_appointment) != null));
        return list;
    }

    /** Creates the live room that the given activity started, as the system would: its controller. */
    static ActivityController<LiveRoomActivity> room(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call sees
        // the next start, not this one.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the room through create, start and resume with the intent the app built,
        // so its extras reach the activity as they would on a phone.
        return Robolectric.buildActivity(LiveRoomActivity.class, started).setup();
    }



    /** The upcoming show's row in the live list. */
    static View upcoming(RecyclerView list, String title) {
        // Only the gl_live_appointment block is searched, so titles shown elsewhere in the list
        // are not matched.
        View block = ((View) list.findViewById(R.id.gl_live_appointment));
        ArrayList<View> found = new ArrayList<>();
        block.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must carry the title. Zero or a duplicate fails the test with the title
        // as the message.
        assertEquals(title, 1, found.size());
        // The match is the title text view. The row it returns is two parents up from that view.
        return (View) found.get(0).getParent().getParent();
    }

    /** Lets a bindService of PushCheckService connect, as the system would, to a created service. */
    static void pushCheckServiceBindable() {
        // A real PushCheckService is created so that its onBind binder is what a bindService call
        // receives.
        PushCheckService service = Robolectric.buildService(PushCheckService.class).create().get();
        // The binder is registered against the service's component name. A bindService for that
        // component then connects to it instead of getting no connection.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PushCheckService.class), service.onBind(null));
    }
}
