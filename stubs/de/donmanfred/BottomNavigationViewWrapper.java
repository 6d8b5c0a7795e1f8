// Stand-in for the BottomNavigation library's view, written from this app's calls: tabs in a row; a tap or
// selectTab(i) marks the tab and raises <event>_onnavigationitemclick(i).
package de.donmanfred;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

public class BottomNavigationViewWrapper extends ViewWrapper<LinearLayout> {
    private int activeColor = Color.WHITE;
    private float activeSize = 14;
    private float inactiveSize = 12;
    private boolean withText = true;

    public void setItemActiveColorWithoutColoredBackground(int color) {
        activeColor = color;
        mark(-1);
    }

    public void setColor(int color) {
        activeColor = color;
        mark(-1);
    }

    public void isColoredBackground(boolean colored) {
    }

    public void isWithText(boolean withText) {
        this.withText = withText;
        mark(-1);
    }

    public void setTextActiveSize(float size) {
        activeSize = size;
        mark(-1);
    }

    public void setTextInactiveSize(float size) {
        inactiveSize = size;
        mark(-1);
    }

    public void addTab(Object tab) {
        int index = getObject().getChildCount();
        TextView view = (TextView) tab;
        view.setOnClickListener(v -> selectTab(index));
        getObject().addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mark(index == 0 ? 0 : -1);
    }

    public void selectTab(int index) {
        mark(index);
        ba.raiseEvent(getObject(), eventName + "_onnavigationitemclick", index);
    }

    private void mark(int selected) {
        for (int i = 0; i < getObject().getChildCount(); i++) {
            TextView tab = (TextView) getObject().getChildAt(i);
            boolean active = i == selected || selected < 0 && tab.isSelected();
            tab.setSelected(active);
            tab.setTextColor(active ? activeColor : Color.argb(170, Color.red(activeColor), Color.green(activeColor),
                    Color.blue(activeColor)));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, withText ? active ? activeSize : inactiveSize : 0);
        }
    }
}
