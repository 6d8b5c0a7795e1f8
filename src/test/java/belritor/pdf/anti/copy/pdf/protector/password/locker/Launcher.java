/*
 * Runs one Robolectric test from a plain main method and exits with 0 when it passes, 1 otherwise.
 * A self-repeating handler task answers dialogs while the activity starts. The test then drives
 * the main looper until main._link_dev_app is filled or about three seconds pass, and reads the
 * activity's state and view tree afterwards.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts main as Android would, presses the first button of each message it shows, prints the texts on its
 * first screen and the intents it started, and writes target/screenshot.png.
 */
public class Launcher {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Run.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() throws Exception {
            // Posted before the activity is built, so it is already queued when the first dialog
            // shows; it reschedules itself every 100 ms for the whole run.
            BA.handler.post(new Runnable() {
                @Override
                public void run() { // a user who reads each message and presses its first button
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    // getLatestAlertDialog still returns a dialog after it closes, so the
                    // isShowing check keeps the same dialog from being clicked again.
                    if (dialog != null && dialog.isShowing()) {
                        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    }
                    BA.handler.postDelayed(this, 100);
                }
            });
            main activity = Robolectric.buildActivity(main.class).setup().get();
            // At most 30 rounds of 100 ms looper time plus 100 ms real sleep, which gives the
            // worker-thread download time to finish; the loop stops early once the link is
            // non-empty.
            for (int i = 0; i < 30 && main._link_dev_app.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            // One more half second lets the events posted by the last result run before the state
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Each started intent is taken off the queue once, so each is printed once.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("Started: " + started);
            }
            System.out.println(activity.isFinishing() ? "main has finished" : "main is running");
            View root = activity.getWindow().getDecorView();
            print(root);
            System.out.println("Developer link from the update server: " + main._link_dev_app);
            // createBitmap throws if the decor view has zero width or height, so this relies on
            // the activity having been laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target folder must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        }

        private static void print(View view) {
            // isShown is false for any child of a hidden parent, so a hidden view's whole subtree
            // is skipped.
            if (!view.isShown()) {
                return;
            }
            // Buttons and other TextView subclasses are printed too, depth first in child order,
            // but only when they have text.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
