package zenmetor.sitonmylab.com.zenmetor.Helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. The context is the activity that shows the form.
 */
public class KeyboardHelper {

    public static void showKeyboard(Context context) {
        View view = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // without a focused view yet, the keyboard is forced open for the window
        if (view != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        else imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Context context) {
        // the decor view's window token works whether or not a view has focus
        View view = ((Activity) context).getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
