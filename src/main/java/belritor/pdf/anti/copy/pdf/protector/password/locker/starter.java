package belritor.pdf.anti.copy.pdf.protector.password.locker;

import android.os.Build;

import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

public class starter {
    public static String _savefolder = "";

    public static String _process_globals() throws Exception {
        // the folder main writes the protected files to (its _fulllinkfolder_app)
        if (Phone.getSdkVersion() >= Build.VERSION_CODES.Q) {
            _savefolder = File.getDirInternal();
        } else {
            _savefolder = File.getDirRootExternal() + "/" + main._appfoldername;
        }
        return "";
    }

    // The update server's base address: the system property "pdfanticopy.server", by default this machine.
    public static String _getserverlink(String key) throws Exception {
        return System.getProperty("pdfanticopy.server", "http://127.0.0.1:8000/");
    }
}
