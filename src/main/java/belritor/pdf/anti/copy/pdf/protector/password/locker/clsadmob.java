/*
 * Wraps one interstitial ad that serves as an app-open ad. _openadinit creates, initializes and
 * loads it. _openadresume shows it only when it reports ready, and _openadpause starts loading the
 * next one. _initialize must run first, because every later call passes the stored BA. Pause and
 * resume do nothing until _openadinit has set _openad.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;

// The app-open ad: loaded once set up, shown when the app comes back, loaded again after a pause.
public class clsadmob {
    private BA ba;
    private AdViewWrapper.InterstitialAdWrapper _openad;

    public String _initialize(BA ba) throws Exception {
        this.ba = ba;
        return "";
    }

    public String _openadinit(String adUnit, Class<?> activityClass, String eventName) throws Exception {
        _openad = new AdViewWrapper.InterstitialAdWrapper();
        _openad.Initialize(ba, eventName, adUnit);
        _openad.LoadAd(ba);
        return "";
    }

    public String _openadpause() throws Exception {
        if (_openad != null) {
            _openad.LoadAd(ba);
        }
        return "";
    }

    public String _openadresume(int delay) throws Exception {
        // The ready check keeps Show from being called while a load is still running or after it
        // failed.
        if (_openad != null && _openad.getReady()) {
            _openad.Show(ba);
        }
        return "";
    }
}
