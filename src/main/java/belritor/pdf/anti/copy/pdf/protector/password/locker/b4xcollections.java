/*
 * Holds no state; its global setup method does nothing but return an empty string.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

public class b4xcollections {
    public static String _process_globals() throws Exception {
        return "";
    }
}
