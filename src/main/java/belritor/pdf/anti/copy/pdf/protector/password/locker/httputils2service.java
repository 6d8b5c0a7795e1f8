package belritor.pdf.anti.copy.pdf.protector.password.locker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the http jobs off the main thread.
public class httputils2service {
    public static ExecutorService _pool;

    public static String _process_globals() throws Exception {
        _pool = Executors.newCachedThreadPool();
        return "";
    }
}
