/*
 * Static helpers that start other apps. _sendemail opens a chooser over mail apps with a subject
 * and body filled in, and _openlink views a link with whatever app handles its scheme.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class sharelib {
    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _sendemail(BA ba, String subject, String body) throws Exception {
        // ACTION_SENDTO with a bare mailto: uri limits the choice to mail handlers and leaves the
        // recipient empty.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        mail.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser uses the subject as its title.
        Common.StartActivity(ba, Intent.createChooser(mail, subject));
        return "";
    }

    public static String _openlink(BA ba, String link) throws Exception {
        Common.StartActivity(ba, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return "";
    }
}
