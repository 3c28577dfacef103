/*
 * Steps shared by the article and comment tests. logIn stores the seeded user through AppRun and
 * resets RetrofitHelper's HTTP state. sendComment works on the dialog shown last, so it must
 * follow the tap that opens the comment dialog. toast reads the text of the latest toast from its
 * custom layout.
 */
package fenrelin.com.cctv6.article;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fenrelin.com.cctv6.AppRun;
import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.RetrofitHelper;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import rx.schedulers.Schedulers;

/** Steps the article and comment tests share: logging in, the comment dialog, toasts. */
final class Steps {

    private Steps() {
    }

    /** Logs the seeded user in through the app's login call and stores the user as the login screen does after it. */
    static void logIn() throws IOException {
        // The login is stored first, and then the HTTP state is reset; later requests in the test
        // depend on both steps.
        AppRun.storeLogin("13800000000", "demo123");
        RetrofitHelper.resetHttp();
    }

    /** Types text into the comment dialog shown last and sends it. */
    static void sendComment(String text) {
        // Uses whatever dialog was shown last; that dialog must contain et_comments and bt_done,
        // or the lines below fail.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_comments)).setText(text);
        d.findViewById(R.id.bt_done).performClick();
    }

    /** The text of the toast shown last (ToastUtils shows its own layout). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown. Otherwise it reads tv_toast from the toast's
        // own view, because the plain toast text is not used.
        return t == null ? null : String.valueOf(((TextView) t.getView().findViewById(R.id.tv_toast)).getText());
    }
}
