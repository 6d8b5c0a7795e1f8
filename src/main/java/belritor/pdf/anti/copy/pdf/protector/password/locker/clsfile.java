/*
 * Helpers for the app's saved files: listing a folder's files with their times, asking the media
 * scanner to index a file, and opening or sharing a file from starter._savefolder through a
 * content uri. _initialize stores the BA that the event and activity-start calls need, so it has
 * to run before them.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class clsfile {
    private BA ba;

    /**
     * One entry of the list; both fields are copied straight from main._fileandtime, so Time keeps
     * whatever unit main._listfiles gives.
     */
    public static class _filenamedate {
        public String Name;
        public long Time;
    }

    public String _initialize(BA ba) throws Exception {
        this.ba = ba;
        return "";
    }

    // Its complete event gives the folder's files as _filenamedate, by time.
    public Common.ResumableSubWrapper _listfilesbydate(String dir, boolean newestFirst) throws Exception {
        List byTime = main._listfiles(dir); // newest first
        List files = new List();
        files.Initialize();
        for (int i = 0; i < byTime.getSize(); i++) {
            // With newestFirst false the list is read from its end: for three files, i = 0 takes
            // index 2, the oldest.
            main._fileandtime found = (main._fileandtime) byTime.Get(newestFirst ? i : byTime.getSize() - 1 - i);
            _filenamedate file = new _filenamedate();
            file.Name = found.Name;
            file.Time = found.Time;
            files.Add(file);
        }
        // The resume body stays empty because the list is already complete; ReturnFromResumableSub
        // hands it to the complete event of the returned wrapper.
        BA.ResumableSub rs = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        Common.ReturnFromResumableSub(rs, files);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
    }

    public String _addtogallery(String folder, String fileName) throws Exception {
        // With null mime types and a null callback, the scan runs on its own, so
        // addtogallery_complete is raised right after the request, not when scanning ends.
        MediaScannerConnection.scanFile(BA.applicationContext,
                new String[]{new java.io.File(folder, fileName).getAbsolutePath()}, null, null);
        ba.raiseEventFromUI(this, "addtogallery_complete");
        return "";
    }

    public String _openorsharefile(boolean open, String fileName, String mimeType) throws Exception {
        // The file is always looked up in starter._savefolder, whatever folder the caller's other
        // calls use.
        Uri uri = (Uri) main._getfileuri(starter._savefolder, fileName);
        Intent intent;
        if (open) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType);
        } else {
            // Sharing wraps ACTION_SEND in a chooser titled with the file name; the read grant is
            // set on the inner intent so the receiving app can open the stream.
            intent = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType(mimeType)
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), fileName);
        }
        // For the open case this is the only place the read grant is added.
        Common.StartActivity(ba, intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        return "";
    }
}
