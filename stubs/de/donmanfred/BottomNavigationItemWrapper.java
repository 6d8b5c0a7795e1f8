// Stand-in for the BottomNavigation library's item, written from this app's calls: a tab with a title and an icon
// (a drawable of the app's resources, by name).
package de.donmanfred;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class BottomNavigationItemWrapper extends AbsObjectWrapper<TextView> {
    public void Initialize(BA ba, String title, int color, String drawableName) {
        TextView tab = new TextView(ba.currentActivity());
        tab.setText(title);
        tab.setTextColor(color);
        tab.setGravity(Gravity.CENTER);
        Drawable icon = ba.context.getDrawable(ba.context.getResources().getIdentifier(drawableName, "drawable",
                ba.context.getPackageName()));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        setObject(tab);
    }
}
