// Stand-in for the B4A runtime's RuntimePermissions, written from this app's calls: checks a permission and asks
// for it; the answer raises activity_permissionresult(permission, granted).
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        } else {
            ba.currentActivity().requestPermissions(new String[]{permission}, 1);
        }
    }
}
