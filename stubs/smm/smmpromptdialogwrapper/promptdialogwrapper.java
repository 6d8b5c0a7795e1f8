// Stand-in for the PromptDialog library, written from this app's calls: an android AlertDialog of the given title
// and text; its button raises <event>_promptclick.
package smm.smmpromptdialogwrapper;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;

public class promptdialogwrapper {
    private AlertDialog.Builder builder;
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        builder = new AlertDialog.Builder(ba.currentActivity());
    }

    public int getDIALOG_TYPE_INFO() {
        return 1;
    }

    public void setDialogType(int type) {
        builder.setIcon(android.R.drawable.ic_dialog_info);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setAnimationEnable(boolean enable) {
    }

    public void setContentText(String text) {
        builder.setMessage(text);
    }

    public void Show(String buttonText, String secondButtonText) {
        if (!buttonText.isEmpty()) {
            builder.setPositiveButton(buttonText, (d, which) -> ba.raiseEvent(d, eventName + "_promptclick"));
        }
        builder.show();
    }
}
