package fenrelin.com.cctv6.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.activitys.FilmDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FilmExploreTest {
    static void dump(View v, String in) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(in + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + t + (v.getVisibility() == View.VISIBLE ? "" : " [hidden]") + " " + v.getWidth() + "x" + v.getHeight() + (v.hasOnClickListeners() ? " CLICK" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + "  ");
    }

    static View find(View v, String id, String text) {
        if (v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).equals(id) && v.getVisibility() == View.VISIBLE
                && (text == null || ((TextView) v).getText().toString().equals(text))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        Activity main = AppRun.startToMain();
        FilmDetailActivity.start(main, "3001");
        Activity detail = AppRun.next(main);
        AppRun.idleUntil(4000, () -> false);
        android.support.v7.widget.RecyclerView rc = detail.findViewById(R.id.rc_content);
        String[][] taps = {{"tv_more", "更多"}};
        for (String[] t : taps) {
            View v = find(rc, t[0], t[1]);
            System.out.println("=== tap " + t[0] + " " + t[1] + " -> " + v);
            if (v == null) continue;
            View c = v;
            while (c != null && !c.hasOnClickListeners()) c = (View) c.getParent();
            c.performClick();
            AppRun.idleUntil(300, () -> false);
            Activity n = AppRun.next(detail);
            System.out.println("=== opened " + n);
            if (n == null) continue;
            AppRun.idleUntil(3000, () -> false);
            dump(n.getWindow().getDecorView(), "");
        }
        fenrelin.com.cctv6.ui.activitys.HotFilmActivity.start(detail, "hotfilm");
        Activity hot = AppRun.next(detail);
        AppRun.idleUntil(3000, () -> false);
        dump(hot.getWindow().getDecorView(), "");
        System.out.println(AppRun.api().received.keySet());
    }
}
