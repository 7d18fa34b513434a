/*
 * Shows short or long toasts from any thread: showToastSafe shows the toast directly on the
 * context's main thread and otherwise posts it to a handler bound to the main looper.
 */
package app.template.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {
    /**
     * handleMessage ignores messages; the handler is only used to post runnables onto the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    public static void showToastById(final Context context, final int msgId) {
        if (context != null) {
            showToastSafe(context, context.getString(msgId), false);
        }
    }

    public static void showToastSafe(Context context, String msg, boolean longToast) {
        if (context != null) {
            // Compares the current thread's id with the main looper's thread to decide whether the
            // toast must be posted.
            if (Thread.currentThread().getId() == context.getMainLooper().getThread().getId()) {
                makeToast(context, msg, longToast);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        makeToast(context, msg, longToast);
                    }
                });
            }
        }
    }

    /**
     * Unlike showToastSafe, shows the toast on the calling thread without posting it, and skips
     * the null-context check until makeToast.
     */
    public static void showToast(Context context, String msg) {
        makeToast(context, msg, false);
    }

    public static void makeToast(Context context, String msg, boolean longToast) {
        if (context != null) {
            Toast.makeText(context, msg, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
