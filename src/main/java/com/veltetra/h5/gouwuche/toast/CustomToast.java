package com.veltetra.h5.gouwuche.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veltetra.h5.R;

/**
 * Shows a message in a shared toast with a custom layout.
 */
public class CustomToast {

    /**
     * Created when this class is first used, and bound to the Looper of that thread. That thread
     * must have a Looper, or creating the Handler throws.
     */
    private static Handler handler = new Handler();
    // Cancels the shared toast and releases it.
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            toast.cancel();
            // Clearing the field makes the next show() build a new Toast from that call's context.
            toast = null;
        }
    };
    private static Toast toast;

    public static void show(Context mContext, String message) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_toast, null);
        TextView text = view.findViewById(R.id.toast_message);
        text.setText(message);
        // Drops any queued run of dismissRunnable, so it cannot cancel and null the toast this
        // call shows.
        handler.removeCallbacks(dismissRunnable);
        if (toast == null) {
            toast = new Toast(mContext);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Releases the toast once a short toast's display time has passed.
        handler.postDelayed(dismissRunnable, 2000);
    }
}
