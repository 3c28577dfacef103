/*
 * Date picker dialog that behaves like the platform one, except that its overridden onStop does
 * nothing, so the parent's stop handling never runs when the dialog stops.
 */
package fenrelin.com.cctv6.widget;

import android.app.DatePickerDialog;
import android.content.Context;

public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onStop() {
        //不调用父类的 onStop()
    }
}
