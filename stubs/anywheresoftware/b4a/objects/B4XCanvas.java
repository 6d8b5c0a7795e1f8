// Stand-in for the B4A runtime's B4XCanvas, written from this app's calls: draws text on a bitmap of a view's size.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XCanvas {
    private Bitmap bitmap;
    private Canvas canvas;

    public static class B4XRect {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public float getCenterX() {
            return (left + right) / 2;
        }

        public float getHeight() {
            return bottom - top;
        }

        public float getTop() {
            return top;
        }
    }

    /**
     * The text is drawn only into this private bitmap and reaches the screen only through
     * CreateBitmap; the view passed in gives just its size, whereas the B4XCanvas of B4A draws
     * onto the passed view itself.
     */
    public void Initialize(B4XViewWrapper view) {
        ViewGroup.LayoutParams lp = view.getObject().getLayoutParams();
        bitmap = Bitmap.createBitmap(lp.width, lp.height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
    }

    private static Paint paint(B4XViewWrapper.B4XFont font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(font.typeface);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, font.size,
                BA.applicationContext.getResources().getDisplayMetrics()));
        return paint;
    }

    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect bounds = new Rect();
        paint(font).getTextBounds(text, 0, text.length(), bounds);
        B4XRect rect = new B4XRect();
        rect.left = bounds.left;
        rect.top = bounds.top;
        rect.right = bounds.right;
        rect.bottom = bounds.bottom;
        return rect;
    }

    public B4XRect getTargetRect() {
        B4XRect rect = new B4XRect();
        rect.right = bitmap.getWidth();
        rect.bottom = bitmap.getHeight();
        return rect;
    }

    public void DrawText(BA ba, String text, float x, float y, B4XViewWrapper.B4XFont font, int color,
            Paint.Align align) {
        Paint paint = paint(font);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
                bitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    public void Release() {
        canvas = null;
    }
}
