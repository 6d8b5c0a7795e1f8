// Stand-in for the B4A runtime's File, written from this app's calls: files in folders, the app's assets
// (folder getDirAssets()) and content uris (folder CONTENT_DIR, the uri as file name).
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    public static final String CONTENT_DIR = "ContentDir";
    private static final String ASSETS_DIR = "AssetsDir";

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static String getDirAssets() {
        return ASSETS_DIR;
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().toString();
    }

    @SuppressWarnings("deprecation")
    public static String getDirRootExternal() {
        return android.os.Environment.getExternalStorageDirectory().toString();
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStream in;
        if (dir.equals(ASSETS_DIR)) {
            in = BA.applicationContext.getAssets().open(fileName);
        } else if (dir.equals(CONTENT_DIR)) {
            in = BA.applicationContext.getContentResolver().openInputStream(Uri.parse(fileName));
        } else {
            in = new FileInputStream(new java.io.File(dir, fileName));
        }
        return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(), in);
    }

    /** Copies all of the input into the output, then closes the input. */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
    }

    /** Copies on a worker thread, then raises complete(success) with the returned object as sender. */
    public static Object CopyAsync(BA ba, String dir, String fileName, String toDir, String toFileName) {
        Object sender = new Object();
        new Thread(() -> {
            boolean success;
            try (InputStream in = OpenInput(dir, fileName).getObject();
                 OutputStream out = new FileOutputStream(new java.io.File(toDir, toFileName))) {
                Copy2(in, out);
                success = true;
            } catch (IOException e) {
                success = false;
            }
            ba.raiseEventFromDifferentThread(sender, null, 0, "complete", true, new Object[]{success});
        }).start();
        return sender;
    }

    public static long Size(String dir, String fileName) {
        return new java.io.File(dir, fileName).length();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static boolean IsDirectory(String dir, String fileName) {
        return new java.io.File(dir, fileName).isDirectory();
    }

    public static long LastModified(String dir, String fileName) {
        return new java.io.File(dir, fileName).lastModified();
    }

    public static void MakeDir(String dir, String folder) {
        new java.io.File(dir, folder).mkdirs();
    }

    /**
     * A folder that cannot be listed gives an empty, initialised list in this stub, whereas the
     * B4A library returns an uninitialised list.
     */
    public static List ListFiles(String dir) {
        List list = new List();
        list.Initialize();
        String[] names = new java.io.File(dir).list();
        for (String name : names == null ? new String[0] : names) {
            list.Add(name);
        }
        return list;
    }
}
