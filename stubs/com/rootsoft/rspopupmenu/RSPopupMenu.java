// Stand-in for the RSPopupMenu library, written from this app's calls: an android PopupMenu on a view; a picked
// item raises <event>_menuitemclick(itemId), closing it <event>_dismiss.
package com.rootsoft.rspopupmenu;

import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(BA ba, String eventName, ConcreteViewWrapper anchor) {
        String event = eventName.toLowerCase(BA.cul);
        PopupMenu menu = new PopupMenu(ba.context, anchor.getObject());
        menu.setOnMenuItemClickListener(item -> Boolean.TRUE.equals(
                ba.raiseEvent(menu, event + "_menuitemclick", item.getItemId())));
        menu.setOnDismissListener(m -> ba.raiseEvent(menu, event + "_dismiss"));
        setObject(menu);
    }

    public void Show() {
        getObject().show();
    }
}
