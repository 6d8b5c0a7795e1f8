// Stand-in for the UniversalImageLoader library's loader wrapper, written from this app's calls: it hands on to
// the served com.nostra13 universal-image-loader's ImageLoader.
package de.donmanfred;

import anywheresoftware.b4a.BA;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UniversalImageLoader {
    public void Initialize(BA ba, String eventName, DisplayImageOptions options) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(ba.context)
                    .defaultDisplayImageOptions(options).build());
        }
    }
}
