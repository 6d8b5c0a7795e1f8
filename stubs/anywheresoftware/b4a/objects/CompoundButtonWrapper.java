// Stand-in for the B4A runtime's CompoundButtonWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

public class CompoundButtonWrapper {
    public static class CheckBoxWrapper extends ViewWrapper<CheckBox> {
        public boolean getChecked() {
            return getObject().isChecked();
        }
    }
}
