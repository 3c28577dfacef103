/*
 * Shows or hides the soft keyboard for an EditText through InputMethodManager, using the field's
 * own context and window token.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    
    public static void hideKeyboard(EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, e.g. by hideKeyboard.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
