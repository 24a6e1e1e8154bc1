/*
 * Closes the soft keyboard with a static helper; the activity supplies the input method service
 * and the view only its window token.
 */
package net.garrano.xiaoshuo.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class StrTools {
    /**
     * Hides the soft keyboard that the view's window shows.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
