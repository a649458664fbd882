package c.e.a.e;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard. */
public class KeyboardUtils {
    /** Hides the keyboard from view's window. */
    public static void hide(Context context, View view) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the keyboard for view. */
    public static void show(Context context, View view) {
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
