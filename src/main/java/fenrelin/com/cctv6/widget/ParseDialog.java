/*
 * A DialogFragment created through newInstance, which stores the title, message and button labels
 * in its arguments. onCreateDialog reads them back and builds the view in code, a message followed
 * by full-width buttons, inside an AlertDialog. The click listener is a plain field set with
 * setOnDialogClickListener and is kept apart from the arguments.
 */
package fenrelin.com.cctv6.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * "Rate the app" prompt: a title, a message and one button per choice the server sent. A tap on a
 * button closes the dialog and reports the button's position.
 */
public class ParseDialog extends DialogFragment {

    /**
     * Keys of the arguments Bundle; the fragment framework restores arguments when it recreates
     * the dialog, which is why the content goes there and not into fields.
     */
    private static final String KEY_MESSAGE = "key_message";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_BUTTONS = "key_buttons";

    public interface DialogClickListener {
        void onDialogClick(int position);
    }

    /**
     * Not kept in the arguments, so after the fragment is recreated it is null until set again,
     * and clicks then only close the dialog.
     */
    private DialogClickListener onDialogClickListener;

    public static ParseDialog newInstance(String message, String title, ArrayList<String> buttons) {
        ParseDialog dialog = new ParseDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putString(KEY_TITLE, title);
        args.putStringArrayList(KEY_BUTTONS, buttons);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnDialogClickListener(DialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments give an empty message, no title and no buttons, rather than an
        // exception.
        String message = args == null ? null : args.getString(KEY_MESSAGE);
        String title = args == null ? null : args.getString(KEY_TITLE);
        ArrayList<String> buttons = args == null ? null : args.getStringArrayList(KEY_BUTTONS);

        int padding = DensityUtils.dp2px(20f);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        // 20dp at the sides and half that, 10dp, above and below.
        content.setPadding(padding, padding / 2, padding, padding / 2);
        TextView messageView = new TextView(getActivity());
        messageView.setText(message);
        content.addView(messageView);
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                // Copied into a final local so each listener keeps its own index: the third label
                // reports position 2.
                final int position = i;
                Button button = new Button(getActivity());
                button.setText(buttons.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Allowing state loss lets the tap close the dialog even after the host's
                        // state was saved, where a plain dismiss would throw.
                        dismissAllowingStateLoss();
                        if (onDialogClickListener != null) {
                            onDialogClickListener.onDialogClick(position);
                        }
                    }
                });
                content.addView(button, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(content)
                .create();
    }
}
