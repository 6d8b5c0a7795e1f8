/*
 * Holds no process globals; its initialiser only returns an empty string.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

public class statemanager {
    public static String _process_globals() throws Exception {
        return "";
    }
}
