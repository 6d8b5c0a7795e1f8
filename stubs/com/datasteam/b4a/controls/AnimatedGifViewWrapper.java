// Stand-in for the AnimatedGifView library, written from this app's calls: an ImageView that shows the gif.
package com.datasteam.b4a.controls;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;

public class AnimatedGifViewWrapper extends ViewWrapper<ImageView> {
    public void Load(String dir, String fileName, boolean fromUrl) throws Exception {
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            getObject().setScaleType(ImageView.ScaleType.FIT_XY);
            getObject().setImageBitmap(BitmapFactory.decodeStream(in));
        }
    }
}
