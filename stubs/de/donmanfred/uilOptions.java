// Stand-in for the UniversalImageLoader library's options wrapper, written from this app's calls: it hands on to
// the served com.nostra13 universal-image-loader's DisplayImageOptions.
package de.donmanfred;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class uilOptions {
    private DisplayImageOptions.Builder builder;

    public void Initialize(BA ba) {
        builder = new DisplayImageOptions.Builder();
    }

    public uilOptions bitmapConfig565() {
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return this;
    }

    public uilOptions cacheInMemory(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    public uilOptions cacheOnDisc(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    public uilOptions delayBeforeLoading(int delay) {
        builder.delayBeforeLoading(delay);
        return this;
    }

    public uilOptions RoundedBitmapDisplayer(int cornerRadius, int margin) {
        builder.displayer(new RoundedBitmapDisplayer(cornerRadius, margin));
        return this;
    }

    public uilOptions CircleBitmapDisplayer(int strokeColor, float strokeWidth) {
        builder.displayer(new CircleBitmapDisplayer(strokeColor, strokeWidth));
        return this;
    }

    public uilOptions showImageForEmptyUri(Drawable drawable) {
        builder.showImageForEmptyUri(drawable);
        return this;
    }

    public uilOptions showImageOnLoading(Drawable drawable) {
        builder.showImageOnLoading(drawable);
        return this;
    }

    public uilOptions showImageOnFail(Drawable drawable) {
        builder.showImageOnFail(drawable);
        return this;
    }

    public DisplayImageOptions build() {
        return builder.build();
    }
}
