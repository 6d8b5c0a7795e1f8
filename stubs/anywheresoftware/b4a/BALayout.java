// Stand-in for the B4A runtime's BALayout, written from this app's calls: a ViewGroup that places each child
// at an absolute position, and the loader of this stand-in's plain text layout files (assets/<name>.bal).
//
// Layout file format: one view a line, fields split by '|':
//   type|name|parent|left|top|width|height|visible|background/textcolor|text
// type: a View class with a (Context) constructor; a name without a package is in android.widget.
// parent: the name of a view above in the same file, or '-' for the panel the layout is loaded into.
// left, top, width, height: dip. visible: 1 or 0. colours: #AARRGGBB or '-' to keep the default.
// text: a TextView's text (an EditText's hint). Each view is set into the wrapper held by the field
// `_<name>` of the activity, and its events are raised under its name (btn_convert -> btn_convert_click).
package anywheresoftware.b4a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float deviceScale) {
        anywheresoftware.b4a.keywords.Common.Density = deviceScale;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left;
        public int top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(spec(lp.width, widthMeasureSpec), spec(lp.height, heightMeasureSpec));
        }
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    private static int spec(int size, int parentSpec) {
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(parentSpec), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams() instanceof LayoutParams
                        ? (LayoutParams) child.getLayoutParams() : new LayoutParams(0, 0, 0, 0);
                child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
            }
        }
    }

    /** Loads assets/<name>.bal into the panel and binds each view to the activity's field of its name. */
    public static void load(String name, BA ba, ViewGroup panel) throws Exception {
        Object module = ba.currentActivity();
        HashMap<String, ViewGroup> parents = new HashMap<>();
        parents.put("-", panel);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ba.context.getAssets().open(name + ".bal"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\\|", -1);
                if (f.length < 10) {
                    continue;
                }
                String type = f[0].contains(".") ? f[0] : "android.widget." + f[0];
                View view = (View) Class.forName(type).getConstructor(Context.class).newInstance(ba.context);
                String[] colors = f[8].split("/");
                if (!colors[0].equals("-")) {
                    view.setBackgroundColor(Color.parseColor(colors[0]));
                }
                if (view instanceof TextView) {
                    TextView text = (TextView) view;
                    if (!colors[1].equals("-")) {
                        text.setTextColor(Color.parseColor(colors[1]));
                    }
                    if (view instanceof EditText) {
                        text.setHint(f[9]);
                    } else {
                        text.setText(f[9]);
                    }
                }
                view.setVisibility(f[7].equals("1") ? VISIBLE : GONE);
                parents.get(f[2]).addView(view, new LayoutParams(dip(f[3]), dip(f[4]), dip(f[5]), dip(f[6])));
                if (view instanceof ViewGroup) {
                    parents.put(f[1], (ViewGroup) view);
                }
                Object wrapper = module.getClass().getField("_" + f[1]).get(module);
                if (wrapper instanceof ViewWrapper) {
                    ((ViewWrapper<?>) wrapper).setObject(view);
                    ((ViewWrapper<?>) wrapper).setEvents(ba, f[1]);
                }
            }
        }
    }

    private static int dip(String value) {
        return Math.round(Integer.parseInt(value) * anywheresoftware.b4a.keywords.Common.Density);
    }
}
