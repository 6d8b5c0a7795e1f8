// Stand-in for the B4A runtime's B4AApplication, written from this app's calls: the app's label, package and icon.
package anywheresoftware.b4a.keywords;

import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4AApplication {
    public static String getLabelName() {
        return BA.applicationContext.getPackageManager().getApplicationLabel(info()).toString();
    }

    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static CanvasWrapper.BitmapWrapper getIcon() {
        return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                BitmapFactory.decodeResource(BA.applicationContext.getResources(), info().icon));
    }

    private static ApplicationInfo info() {
        return BA.applicationContext.getApplicationInfo();
    }
}
