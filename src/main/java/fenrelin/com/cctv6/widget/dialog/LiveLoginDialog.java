/*
 * A two-button confirmation dialog whose buttons report to an optional OnDialogClickListener and
 * then cancel the dialog. Each click reads the listener field at that moment, so it can be set any
 * time before a tap; with none set, both buttons just close the dialog.
 */
package fenrelin.com.cctv6.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

public class LiveLoginDialog extends Dialog {


    public interface OnDialogClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Optional callback; while it is null, clicks still close the dialog.
     */
    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public LiveLoginDialog(Context context) {
        this(context, R.style.RoundCornerDialog);
    }

    public LiveLoginDialog(Context context, int themeresid) {
        super(context, themeresid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_login);

        TextView negate = (TextView) findViewById(R.id.callback_dialog_tv_negate);
        negate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onNegativeClick();
                }
                // cancel() rather than dismiss(), so any cancel listener on the dialog also fires,
                // after the click callback has run.
                cancel();
            }
        });
        TextView positive = (TextView) findViewById(R.id.callback_dialog_tv_positive);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onPositiveClick();
                }
                cancel();
            }
        });
    }
}
