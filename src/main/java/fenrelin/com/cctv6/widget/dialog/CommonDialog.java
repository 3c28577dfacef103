/*
 * A DialogFragment whose text lives in its arguments, filled in by CommonDialogBuilder.build,
 * while the listener is a field set separately. onCreateDialog turns the arguments into an
 * AlertDialog whose positive and negative buttons forward to the listener.
 */
package fenrelin.com.cctv6.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Confirmation dialog with a title, a text, a confirm button with the given word and a cancel
 * button. Built with CommonDialogBuilder; the listener hears which button was pressed.
 */
public class CommonDialog extends DialogFragment {

    /**
     * Argument keys shared by the builder, which writes them, and onCreateDialog, which reads
     * them.
     */
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_BTN_WORD = "key_btn_word";

    public interface CommonDialogListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Fields left unset stay null and are stored as null, which onCreateDialog treats as no title,
     * no text or the default button word.
     */
    public static class CommonDialogBuilder {
        private String title;
        private String content;
        private String btnWord;

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public CommonDialogBuilder setBtnWord(String btnWord) {
            this.btnWord = btnWord;
            return this;
        }

        /**
         * Stored as arguments so the text survives the fragment being recreated; the listener is
         * not stored this way and must be set again.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            Bundle args = new Bundle();
            args.putString(KEY_TITLE, title);
            args.putString(KEY_CONTENT, content);
            args.putString(KEY_BTN_WORD, btnWord);
            dialog.setArguments(args);
            return dialog;
        }
    }

    private CommonDialogListener listener;

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without a word, the confirm button shows the platform's OK text.
        String btnWord = args == null ? null : args.getString(KEY_BTN_WORD);
        return new AlertDialog.Builder(getActivity())
                .setTitle(args == null ? null : args.getString(KEY_TITLE))
                .setMessage(args == null ? null : args.getString(KEY_CONTENT))
                .setPositiveButton(btnWord == null ? getString(android.R.string.ok) : btnWord,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // AlertDialog closes itself after either button, so the listener
                                // only reacts; with no listener the buttons just close the dialog.
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button reaches onCancel; closing by the back key or an outside
                        // touch calls neither listener method.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
    }
}
