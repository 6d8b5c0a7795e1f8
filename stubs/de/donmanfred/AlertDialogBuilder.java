// Stand-in for the AlertDialogBuilder library, written from this app's calls: an android AlertDialog whose
// buttons raise <event>_onclick(which, which) and whose cancel raises <event>_oncancel.
package de.donmanfred;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class AlertDialogBuilder {
    private AlertDialog.Builder builder;
    private CharSequence positive = "";
    private CharSequence neutral = "";
    private CharSequence negative = "";
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        builder = new AlertDialog.Builder(ba.currentActivity());
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text) {
        positive = text;
        return this;
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text) {
        neutral = text;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        negative = text;
        return this;
    }

    public AlertDialogBuilder setIcon2(Drawable icon) {
        builder.setIcon(icon);
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public void show() {
        builder.setOnCancelListener(d -> ba.raiseEvent(d, eventName + "_oncancel"));
        Msgbox.buttons(builder, positive, neutral, negative, (d, which) -> ba.raiseEvent(d, eventName + "_onclick",
                which, which)).show();
    }
}
