// Stand-in for the Dialogs library's InputDialog, written from this app's calls: a text prompt whose button
// raises dialog_result(button) with the returned object as sender.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private EditText input;

    /**
     * The icon argument is ignored in this stub, while the Dialogs library shows the given bitmap
     * as the dialog's icon.
     */
    public Object ShowAsync(String message, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon, boolean cancelable) {
        input = new EditText(ba.currentActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.currentActivity()).setTitle(title)
                .setMessage(message).setView(input).setCancelable(cancelable)
                .setOnCancelListener(d -> ba.raiseEventFromUI(this, "dialog_result", DialogInterface.BUTTON_NEUTRAL));
        Msgbox.buttons(builder, positive, cancel, negative, (d, which) -> ba.raiseEventFromUI(this, "dialog_result",
                which)).show();
        return this;
    }

    public String getInput() {
        return input.getText().toString();
    }
}
