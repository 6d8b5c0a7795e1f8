// Stand-in for the B4A Phone library, written from this app's calls: the SDK level, a browser intent, and the
// system content chooser, whose result raises <event>_result(success, dir, name) readable through File.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
    }

    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName.toLowerCase(BA.cul);
        }

        public void Show(BA ba, String mimeType, String title) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType)
                    .addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult((resultCode, data) -> {
                boolean success = resultCode == -1 && data != null && data.getData() != null;
                ba.raiseEventFromUI(this, eventName + "_result", success, success ? File.CONTENT_DIR : "",
                        success ? data.getData().toString() : "");
            }, Intent.createChooser(intent, title));
        }
    }
}
