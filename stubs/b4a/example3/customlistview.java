// Stand-in for the xCustomListView class, written from this app's calls: a vertical scrolling list of panels;
// a tap on an item raises <event>_itemclick(index, value).
package b4a.example3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.ArrayList;

public class customlistview extends ViewWrapper<ScrollView> {
    private final ArrayList<Object> values = new ArrayList<>();
    private final B4XViewWrapper base = new B4XViewWrapper();

    @Override
    public void setEvents(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        LinearLayout items = new LinearLayout(ba.context);
        items.setOrientation(LinearLayout.VERTICAL);
        getObject().addView(items);
        base.setObject(getObject());
    }

    private LinearLayout items() {
        return (LinearLayout) getObject().getChildAt(0);
    }

    public String _add(B4XViewWrapper panel, Object value) {
        View view = panel.getObject();
        int index = values.size();
        values.add(value);
        items().addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                view.getLayoutParams().height));
        view.setOnClickListener(v -> ba.raiseEvent(getObject(), eventName + "_itemclick", index, value));
        return "";
    }

    public String _clear() {
        values.clear();
        items().removeAllViews();
        return "";
    }

    public int _getsize() {
        return values.size();
    }

    public String _jumptoitem(int index) {
        getObject().scrollTo(0, items().getChildAt(index).getTop());
        return "";
    }

    /**
     * _asview here gives the ScrollView itself, whereas the real xCustomListView returns its base
     * panel, which holds the scroll view as a child.
     */
    public B4XViewWrapper _asview() {
        return base;
    }
}
