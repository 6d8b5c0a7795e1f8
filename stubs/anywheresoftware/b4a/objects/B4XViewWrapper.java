// Stand-in for the B4A runtime's B4XViewWrapper and XUI, written from this app's calls: panels, fonts and bitmaps.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void LoadLayout(String layout, BA ba) throws Exception {
        BALayout.load(layout, ba, (ViewGroup) getObject());
    }

    public static class XUI {
        /**
         * eventName is ignored, so the panel raises no events; XUI's CreatePanel raises them under
         * that name.
         */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new BALayout(ba.context));
        }

        public static B4XFont CreateFont(Typeface typeface, float size) {
            B4XFont font = new B4XFont();
            font.typeface = typeface;
            font.size = size;
            return font;
        }
    }

    public static class B4XFont {
        public Typeface typeface;
        public float size;
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
