/*
 * Downloads a link on httputils2service._pool, keeps the body bytes and the outcome in the job's
 * fields, and reports back through a jobdone event that carries the job itself. _initialize must
 * come first to set the BA used for the event. httputils2service._process_globals must have
 * created the pool before _download is called. _success and _getstring only hold this download's
 * result once jobdone has been raised, since the worker thread writes them.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// One GET request; when it ends, jobdone(job) is raised on the main thread.
public class httpjob {
    public String _jobname = "";
    public boolean _success;
    private BA ba;
    /**
     * Milliseconds, applied to both the connect and the read timeout.
     */
    private int timeout = 30000;
    /**
     * Starts empty, so _getstring returns "" when the first download fails.
     */
    private byte[] response = new byte[0];

    public String _initialize(BA ba, String name, Object target) throws Exception {
        this.ba = ba;
        _jobname = name;
        return "";
    }

    /**
     * Returns the job itself.
     */
    public httpjob _getrequest() {
        return this;
    }

    public void setTimeout(int milliseconds) {
        timeout = milliseconds;
    }

    public String _download(String link) throws Exception {
        httputils2service._pool.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                // getInputStream throws for error statuses such as 404, so those land in the catch
                // with _success false.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    File.Copy2(in, out);
                    response = out.toByteArray();
                }
                _success = true;
            } catch (Exception e) {
                _success = false;
            }
            // Raised whether or not the download succeeded, so the handler has to check _success.
            ba.raiseEventFromDifferentThread(this, null, 0, "jobdone", true, new Object[]{this});
        });
        return "";
    }

    public String _getstring() throws Exception {
        return new String(response, StandardCharsets.UTF_8);
    }
}
