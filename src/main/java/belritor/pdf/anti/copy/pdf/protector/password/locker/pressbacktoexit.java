/*
 * Implements press back twice to exit for the current activity. _initialize stores the BA and the
 * toast text, and each _handlebackpress call compares the uptime clock with the time of the last
 * unanswered press.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class pressbacktoexit {
    private BA ba;
    private String message = "";
    /**
     * -1 means no press is pending; it is set back after exiting so a later press starts over.
     */
    private long lastPress = -1;

    public String _initialize(BA ba, String message) throws Exception {
        this.ba = ba;
        this.message = message;
        return "";
    }

    // The first press shows the message; a second one within two seconds closes the activity.
    public String _handlebackpress() throws Exception {
        long now = SystemClock.uptimeMillis();
        // Example: a press at 1000 stores 1000; a press at 2800 gives 1800 ≤ 2000 and finishes. A
        // press at 3100 instead gives 2100, shows the toast again and becomes the new first press.
        if (lastPress >= 0 && now - lastPress <= 2000) {
            lastPress = -1;
            ba.currentActivity().finish();
        } else {
            lastPress = now;
            Common.ToastMessageShow(message, false);
        }
        return "";
    }
}
