// Stand-in for the B4A runtime's Common keywords, written from this app's calls: dialogs, toasts, units,
// starting activities, and the waits and returns of resumable subs.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Random;

public class Common {
    public static final Object Null = null;
    public static float Density = 1;
    private static final Random random = new Random();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return Math.round(ba.vg.getWidth() * percent / 100);
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static String NumberFormat(double number, int minInt, int maxFrac) {
        java.text.NumberFormat format = java.text.NumberFormat.getInstance(BA.cul);
        format.setMinimumIntegerDigits(minInt);
        format.setMaximumFractionDigits(maxFrac);
        return format.format(number);
    }

    /**
     * The id and color arguments are ignored and the message goes to Logcat at info level; in B4A,
     * LogColor shows the message in that colour in the IDE's logs.
     */
    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * This stub accepts only an Intent, and any other argument fails the cast; B4A's StartActivity
     * also takes an activity module or its name.
     */
    public static void StartActivity(BA ba, Object intent) {
        Activity activity = ba.currentActivity();
        if (activity != null) {
            activity.startActivity((Intent) intent);
        } else {
            BA.applicationContext.startActivity(((Intent) intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth,
            int maxHeight) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    BitmapFactory.decodeStream(in, null, options));
        }
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) throws Exception {
        Msgbox.showModal(new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).setCancelable(false).create());
    }

    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) throws Exception {
        int[] result = {DialogInterface.BUTTON_NEUTRAL};
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.currentActivity()).setTitle(title)
                .setMessage(message).setCancelable(false);
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        }
        Msgbox.showModal(Msgbox.buttons(builder, positive, cancel, negative, (d, which) -> result[0] = which)
                .create());
        return result[0];
    }

    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.currentActivity()).setTitle(title)
                .setMessage(message).setCancelable(cancelable);
        if (icon.getObject() != null) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
        }
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = Msgbox.buttons(builder, positive, cancel, negative,
                (d, which) -> ba.raiseEventFromUI(dialog[0], "msgbox_result", which))
                .setOnCancelListener(d -> ba.raiseEventFromUI(dialog[0], "msgbox_result",
                        DialogInterface.BUTTON_NEUTRAL))
                .show();
        return dialog[0];
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, milliseconds);
    }

    /** Raises `complete`(value) with the resumable sub as sender, after the caller's wait is registered. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.processBA().raiseEventFromUI(rs, "complete", value);
    }
}
