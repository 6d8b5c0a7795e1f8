// Stand-in for the AVLoadingIndicatorView library, written from this app's calls: a ProgressBar.
package de.donmanfred;

import android.widget.ProgressBar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<ProgressBar> {
}
