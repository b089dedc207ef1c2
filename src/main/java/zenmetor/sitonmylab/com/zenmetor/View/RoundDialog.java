/*
 * Shows a string resource in a title-less dialog with a transparent window background, so the
 * rounded layout's corners show, and can close itself after a delay. The two-argument constructor
 * uses SHORT; onCreate fills in the text and, for a positive duration, posts a runnable that
 * dismisses the dialog.
 */
package zenmetor.sitonmylab.com.zenmetor.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import zenmetor.sitonmylab.com.zenmetor.R;

/**
 * Rounded Dialog (toast like)
 */

public class RoundDialog extends Dialog {

    /**
     * A duration of zero or less never schedules the dismiss, so the dialog stays until closed
     * elsewhere.
     */
    public final static int INFINITE = 0;
    public final static int SHORT = 1500;
    public final static int LONG = 3000;

    private Context mContext;
    private int mMessage;
    private int mDuration;

    public RoundDialog(Context context, int message, int duration) {
        super(context);
        this.mContext = context;
        mMessage = message;
        mDuration = duration;
    }

    public RoundDialog(Context context, int message) {
        this(context, message, SHORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView on the next step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_rounded);

        // make transparent background to show rounded corners
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView message = findViewById(R.id.message);
        message.setText(mContext.getString(mMessage));

        // auto-dismiss dialog
        if (mDuration > INFINITE) {
            handler.postDelayed(runnable, mDuration);
        }

    }

    private final Handler handler = new Handler();

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Skips dismiss if the dialog was already closed before the delay ended.
            if (isShowing()) {
                dismiss();
            }
        }
    };
}
