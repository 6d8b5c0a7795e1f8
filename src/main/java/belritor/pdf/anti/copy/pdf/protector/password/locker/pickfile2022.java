/*
 * Has only an _initialize that does nothing but return an empty string.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import anywheresoftware.b4a.BA;

public class pickfile2022 {
    public String _initialize(BA ba) throws Exception {
        return "";
    }
}
