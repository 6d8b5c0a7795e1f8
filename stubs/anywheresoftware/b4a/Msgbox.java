// Stand-in for the B4A runtime's Msgbox, written from this app's calls: shows dialogs, and keeps a modal one
// on screen while the main thread's messages go on being handled, until it is closed.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
    public static boolean isDismissing;
    static final ArrayList<Dialog> modal = new ArrayList<>();

    public static void dismiss(boolean closeAll) {
        isDismissing = true;
        for (Dialog dialog : new ArrayList<>(modal)) {
            dialog.dismiss();
        }
    }

    /** Adds the buttons whose text is not blank: each click hands DialogInterface's button constant on. */
    public static AlertDialog.Builder buttons(AlertDialog.Builder builder, CharSequence positive,
            CharSequence cancel, CharSequence negative, DialogInterface.OnClickListener listener) {
        if (positive.length() > 0) {
            builder.setPositiveButton(positive, listener);
        }
        if (cancel.length() > 0) {
            builder.setNeutralButton(cancel, listener);
        }
        if (negative.length() > 0) {
            builder.setNegativeButton(negative, listener);
        }
        return builder;
    }

    /** Shows the dialog and returns once it is closed, handling the main thread's messages meanwhile. */
    public static void showModal(Dialog dialog) throws Exception {
        modal.add(dialog);
        dialog.show();
        MessageQueue queue = Looper.myQueue();
        Method next = MessageQueue.class.getDeclaredMethod("next");
        next.setAccessible(true);
        try {
            while (dialog.isShowing()) {
                if (queue.isIdle()) {
                    SystemClock.sleep(10);
                    continue;
                }
                Message message = (Message) next.invoke(queue);
                if (message == null) {
                    return;
                }
                message.getTarget().dispatchMessage(message);
            }
        } finally {
            modal.remove(dialog);
        }
    }
}
