// Stand-in for the B4A runtime's IntentWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(new Intent(action, uri.isEmpty() ? null : Uri.parse(uri)));
    }

    public void AddCategory(String category) {
        getObject().addCategory(category);
    }

    /**
     * Non-Boolean values become strings here; the B4A Intent keeps each value's type.
     */
    public void PutExtra(String name, Object value) {
        if (value instanceof Boolean) {
            getObject().putExtra(name, (Boolean) value);
        } else {
            getObject().putExtra(name, String.valueOf(value));
        }
    }

    public void SetType(String type) {
        getObject().setType(type);
    }
}
