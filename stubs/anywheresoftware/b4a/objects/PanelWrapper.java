// Stand-in for the B4A runtime's PanelWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
