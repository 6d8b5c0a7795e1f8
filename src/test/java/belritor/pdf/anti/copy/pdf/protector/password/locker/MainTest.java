/*
 * Robolectric tests that drive the main activity through its real widgets, dialogs, popup menus
 * and started intents, and check the files it writes. setUp resets main's process state and starts
 * it with the update server at a loopback port where no server is started, so no update file is
 * read unless startWithUpdateFile serves one. Helpers pick a PDF through a content uri backed by a
 * local file, convert it, answer dialogs and open the Files tab. idle advances the main looper,
 * and waitUntil also sleeps so that worker threads can finish.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Both are replaced when startWithUpdateFile starts main again.
     */
    ActivityController<main> controller;
    main m;

    /** Starts main as a new process would, with the update server at the given address. */
    static ActivityController<main> start(String server) throws Exception {
        // starter._getserverlink reads this property, so it must be set before the activity is
        // built.
        System.setProperty("pdfanticopy.server", server);
        // Clearing main's static process fields makes the next build behave like a first start in
        // a new process.
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        // The private processGlobalsRun flag is cleared by reflection so main runs its
        // process-globals step again instead of keeping the previous test's values.
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        // FileProvider keeps its path setup in a static cache keyed by authority; clearing it
        // makes uris resolve against the current test's folders.
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear(); // each test has its own files folder
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        // Lets the work posted during creation run before the test starts.
        idle(200);
        return controller;
    }

    static void idle(long millis) {
        // Runs only the main-looper tasks due within the given simulated time; it does not wait
        // for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main thread and the worker threads run until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms looper time plus 10 ms real sleep, about 10 s simulated and
        // 2 s real; the assert below fails the test if the condition still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Writes a one-page PDF holding the text and returns the same file, so calls can nest as in
     * pick(pdf(...)).
     */
    static File pdf(File file, String text) throws Exception {
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph(text));
        document.close();
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // This address is used for every test except those that call startWithUpdateFile.
        controller = start("http://127.0.0.1:1/");
        m = controller.get();
    }

    /** Taps "Select PDF" and answers the chooser with the file, as a content uri. */
    String pick(File source) throws Exception {
        m._btn_downloadmain.getObject().performClick();
        // The button starts a chooser for a result; the real GET_CONTENT request travels inside it
        // as EXTRA_INTENT.
        Intent chooser = shadowOf(m).getNextStartedActivityForResult().intent;
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("application/pdf", request.getType());
        Uri uri = Uri.parse("content://documents/" + source.getName());
        // A supplier gives a fresh stream on each open, so main can read the uri more than once.
        shadowOf(m.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(source);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The result is delivered to the chooser intent, which is the intent that was started for
        // a result.
        shadowOf(m).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        // The convert button appears once the picked file has been handled.
        waitUntil(() -> visible(m._btn_convert));
        // The label then shows the name of the cached copy, not the source name, as
        // pickCopiesThePdfIntoTheCache checks.
        return text(m._lbl_filenamesize.getObject());
    }

    /** Converts the picked file, answering the offer with its Cancel button. */
    void convert() throws Exception {
        m._btn_convert.getObject().performClick();
        // The click brings up the "Update to PRO" offer; the protected file is written once the
        // offer is cancelled, as the protect tests check right after convert.
        idle(100);
        cancelOffer();
    }

    void cancelOffer() {
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // Checking the title makes the test fail fast if a different dialog is on top.
        assertEquals("Update to PRO", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
    }

    static boolean visible(anywheresoftware.b4a.objects.ViewWrapper<?> view) {
        // Checks only the view's own visibility, unlike isShown, which also needs every ancestor
        // shown.
        return view.getObject().getVisibility() == View.VISIBLE;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startShowsLayoutOne() {
        assertEquals("PDF Anti-Copy", text(m._lbl_titleapp.getObject()));
        LinearLayout tabs = m._navigation1.getObject();
        assertEquals("Anti-Copy", text(tabs.getChildAt(0)));
        assertEquals("Files", text(tabs.getChildAt(1)));
        assertTrue(m._btn_downloadmain.getObject().isShown());
        assertFalse(visible(m._pnl_album));
        assertFalse(visible(m._pnl_currentdown));
        // The test expects starter's branch for API Q and later, where the save folder is the
        // internal files folder.
        assertEquals(m.getFilesDir().toString(), starter._savefolder);
        assertEquals(starter._savefolder, main._fulllinkfolder_app);
    }

    @Test
    public void pickCopiesThePdfIntoTheCache() throws Exception {
        File source = pdf(new File(m.getCacheDir(), "source.pdf"), "Hello");
        String name = pick(source);
        // The copy gets a random 16-character alphanumeric name with the .pdf extension.
        assertTrue(name.matches("[0-9A-Za-z]{16}\\.pdf"));
        assertArrayEquals(Files.readAllBytes(source.toPath()),
                Files.readAllBytes(new File(m.getCacheDir(), name).toPath()));
        assertTrue(visible(m._pnl_currentdown));
        assertFalse(visible(m._btn_downloadmain));

        // A second pick that is cancelled must leave the earlier file's name on the label.
        m._btn_downloadmain.getObject().performClick();
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED,
                null);
        idle(200);
        assertEquals(name, text(m._lbl_filenamesize.getObject()));
    }

    @Test
    public void protectWritesAnEncryptedCopyWithTheWatermark() throws Exception {
        String name = pick(pdf(new File(m.getCacheDir(), "source.pdf"), "Secret text"));
        m._txtpassopen.setText("open-me");
        convert();
        // Output is named "protected-" plus the cached name, inside the save folder.
        File out = new File(starter._savefolder, "protected-" + name);
        assertTrue(out.exists());
        assertEquals("Successfull Anti-Copy!", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> visible(m._pnl_album));
        // After a successful run, the rate dialog is the latest dialog.
        assertEquals("Rate app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Succesfull... ", text(m._lbl_status_convert.getObject()));

        // Opening without a password must throw BadPasswordException; reaching the next line means
        // the file was not encrypted.
        try {
            new PdfReader(out.getPath());
            throw new AssertionError("opened without the password");
        } catch (BadPasswordException expected) {
        }
        PdfReader reader = new PdfReader(out.getPath(), "open-me".getBytes());
        // The low three bits of the crypto mode hold the encryption type; masking with 7 separates
        // AES-128 from flags such as not encrypting metadata.
        assertEquals(PdfWriter.ENCRYPTION_AES_128, reader.getCryptoMode() & 7);
        // Without the print checkbox, the printing permission bit stays cleared.
        assertEquals(0, reader.getPermissions() & PdfWriter.ALLOW_PRINTING);
        String page = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(page.contains("Secret text"));
        // Besides the original text, the page must carry the watermark line.
        assertTrue(page.contains("Protect by PDF Anti-Copy for Android"));
    }

    @Test
    public void protectAllowsPrintingWhenChecked() throws Exception {
        String name = pick(pdf(new File(m.getCacheDir(), "source.pdf"), "Printable"));
        m._txtpassopen.setText("pw");
        m._check_printer.getObject().setChecked(true);
        convert();
        PdfReader reader = new PdfReader(new File(starter._savefolder, "protected-" + name).getPath(), "pw".getBytes());
        // With the checkbox set, the printing permission bit is present.
        assertEquals(PdfWriter.ALLOW_PRINTING, reader.getPermissions() & PdfWriter.ALLOW_PRINTING);
    }

    @Test
    public void protectOfABrokenFileFails() throws Exception {
        File broken = new File(m.getCacheDir(), "broken.pdf");
        // Plain text saved as .pdf makes the reader fail, which sends main down its password
        // prompt.
        Files.write(broken.toPath(), "not a pdf".getBytes());
        String name = pick(broken);
        m._btn_convert.getObject().performClick();
        idle(100);
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter password to open", shadowOf(password).getTitle().toString());
        // Declining the password still leads to the offer, then to the failure status and toast,
        // and no output file is written.
        password.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        cancelOffer();
        assertEquals("Failed!... ", text(m._lbl_status_convert.getObject()));
        assertEquals("Error!! Re-check your PDF or password (if need)", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(starter._savefolder, "protected-" + name).exists());
    }

    @Test
    public void proOfferOpensTheStore() throws Exception {
        pick(pdf(new File(m.getCacheDir(), "source.pdf"), "x"));
        m._btn_convert.getObject().performClick();
        idle(100);
        // The positive button leads to the store instead of converting, so the save folder stays
        // empty.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals("market://details?id=" + m.getPackageName(), store.getDataString());
        assertEquals(0, new File(starter._savefolder).list().length);
    }

    /** Two protected files, the second newer; the Files tab lists them. */
    LinearLayout listFiles() throws Exception {
        File older = pdf(new File(starter._savefolder, "protected-a.pdf"), "A");
        // 1.6e12 ms is older than the 1.7e12 ms given to protected-b.pdf, so b must be listed
        // first.
        older.setLastModified(1_600_000_000_000L);
        pdf(new File(starter._savefolder, "protected-b.pdf"), "B").setLastModified(1_700_000_000_000L);
        // Child 1 of the navigation is the Files tab.
        m._navigation1.getObject().getChildAt(1).performClick();
        idle(200);
        assertTrue(visible(m._pnl_album));
        assertFalse(visible(m._pnl_download));
        // The list's first child is the container that holds one view per file.
        return (LinearLayout) m._xclv.getObject().getChildAt(0);
    }

    /** The view of layout item_dl at the index (thumb, title, time, menu button) in the list's item. */
    static View itemView(LinearLayout items, int item, int index) {
        return ((ViewGroup) ((ViewGroup) items.getChildAt(item)).getChildAt(0)).getChildAt(index);
    }

    /** Opens the menu of the list's item and picks the entry. */
    void itemMenu(LinearLayout items, int item, int entry) {
        // Index 3 of item_dl is the menu button.
        itemView(items, item, 3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item found by id, since the shadow popup is not
        // clickable.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(entry));
        idle(100);
    }

    @Test
    public void filesTabListsNewestFirst() throws Exception {
        LinearLayout items = listFiles();
        assertEquals(2, items.getChildCount());
        assertEquals("protected-b.pdf", text(itemView(items, 0, 1)));
        // The time line has the form HH:mm:ss - dd/MM/yyyy in digits.
        assertTrue(text(itemView(items, 0, 2)).matches("\\d\\d:\\d\\d:\\d\\d - \\d\\d/\\d\\d/\\d{4}"));
        // Go-to-convert stays hidden while there are files to list.
        assertFalse(visible(m._cmd_gotoconvert));

        // Tapping the older item opens it through the provider's files path with a read grant.
        items.getChildAt(1).performClick();
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://" + m.getPackageName() + ".provider/files/protected-a.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void fileMenuSharesDeletesAndSaves() throws Exception {
        LinearLayout items = listFiles();
        // Entry 4 shares the newest file; the stream extra is its provider uri.
        itemMenu(items, 0, 4);
        Intent send = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://" + m.getPackageName() + ".provider/files/protected-b.pdf",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Entry 6 saves a copy of the older file through CREATE_DOCUMENT, suggesting its own name.
        itemMenu(items, 1, 6);
        Intent create = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals("android.intent.action.CREATE_DOCUMENT", create.getAction());
        assertEquals("protected-a.pdf", create.getStringExtra(Intent.EXTRA_TITLE));
        File saved = new File(m.getCacheDir(), "saved.pdf");
        Uri document = Uri.parse("content://documents/saved.pdf");
        // The registered output stream lets main's write land in saved.pdf, which must then match
        // byte for byte.
        shadowOf(m.getContentResolver()).registerOutputStream(document, new FileOutputStream(saved));
        shadowOf(m).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        idle(100);
        assertArrayEquals(Files.readAllBytes(new File(starter._savefolder, "protected-a.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));

        // Entry 5 asks before deleting; confirming removes the file and its list item, leaving
        // only protected-a.pdf.
        itemMenu(items, 0, 5);
        AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete?", shadowOf(delete).getTitle().toString());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        assertFalse(new File(starter._savefolder, "protected-b.pdf").exists());
        assertEquals(1, items.getChildCount());
        assertEquals("protected-a.pdf", text(itemView(items, 0, 1)));
    }

    @Test
    public void emptyFilesTabShowsGoConvert() throws Exception {
        // With no files in the save folder, the tab shows go-to-convert; selectTab opens it
        // without a click.
        m._navigation1.selectTab(1);
        idle(200);
        assertTrue(visible(m._cmd_gotoconvert));
        m._cmd_gotoconvert.getObject().performClick();
        assertTrue(visible(m._pnl_download));
        assertEquals("Ready to convert new file....", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the main menu and picks the entry. */
    void menu(int entry) {
        m._cmdmenu.getObject().performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Entries are found by id, not position; across the tests the eight ids 0, 2, 3, 4, 5, 7,
        // 8 and 9 are used.
        assertEquals(8, menu.getMenu().size());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(entry));
        idle(100);
    }

    static Intent chosen(Intent chooser) {
        // Unwraps a chooser, failing if the intent is not one.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void menuEntriesStartTheirIntents() throws Exception {
        String store = "market://details?id=" + m.getPackageName();
        // Id 9 opens the app's store page.
        menu(9);
        assertEquals(store, shadowOf(m).getNextStartedActivity().getDataString());

        menu(2);
        Intent share = chosen(shadowOf(m).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("PDF Anti-Copy is a very good app!"));

        menu(4);
        Intent mail = chosen(shadowOf(m).getNextStartedActivity());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("About app : PDF Anti-Copy", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Some things need improve: ", mail.getStringExtra(Intent.EXTRA_TEXT));

        menu(5);
        assertEquals(Intent.ACTION_VIEW, shadowOf(m).getNextStartedActivity().getAction());

        // Id 0 must show the select button again after it was hidden.
        m._btn_downloadmain.setVisible(false);
        menu(0);
        assertTrue(visible(m._btn_downloadmain));
    }

    @Test
    public void rateDialogButtons() throws Exception {
        menu(3);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate app", shadowOf(rate).getTitle().toString());
        // Positive opens the store and thanks the user; negative sends a suggestion mail; neutral
        // starts nothing even after two seconds.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("market://details?id=" + m.getPackageName(), shadowOf(m).getNextStartedActivity().getDataString());
        assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());

        menu(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        Intent mail = chosen(shadowOf(m).getNextStartedActivity());
        assertEquals("Suggest for app PDF Anti-Copy", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        menu(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(2000);
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void otherAppsAndDirectoryDialogs() throws Exception {
        // Set directly because no update file is served in this test.
        main._link_dev_app = "https://example.com/dev";
        menu(7);
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("More apps", shadowOf(more).getTitle().toString());
        // Neutral closes "More apps" without starting anything.
        more.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertNull(shadowOf(m).getNextStartedActivity());

        m._cmd_openapp.getObject().performClick();
        idle(100);
        // The open-app button's dialog opens the developer link on its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("https://example.com/dev", shadowOf(m).getNextStartedActivity().getDataString());

        registerStorage();
        menu(8);
        AlertDialog directory = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Directory to save", shadowOf(directory).getTitle().toString());
        // 409.6 and 614.4 match busySpace 409600 and totalSpace 614400 from registerStorage, each
        // divided by 1000.
        assertEquals("Phone/\n409.6/614.4", shadowOf(directory).getMessage().toString());
    }

    /** Serves the update file on loopback and starts main again with it. */
    void startWithUpdateFile(String file) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the server address.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update-pdfanticopy_2023.txt", exchange -> {
            // file.length() counts chars, which matches the byte count only for ASCII text like
            // the tests use.
            exchange.sendResponseHeaders(200, file.length());
            exchange.getResponseBody().write(file.getBytes());
            exchange.close();
        });
        server.start();
        try {
            controller = start("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            m = controller.get();
            // The wait ends once the first line of the served file has been stored as the
            // developer link.
            waitUntil(() -> !main._link_dev_app.isEmpty());
        } finally {
            // The server is stopped even when the start or the wait fails.
            server.stop(0);
        }
    }

    @Test
    public void updateFileGivesTheDeveloperLink() throws Exception {
        // Line one becomes the developer link; with 0 on line two, main stays open and starts
        // nothing.
        startWithUpdateFile("https://example.com/dev\n0\nmarket://x\nNew!\n0\nPromo\nhttps://example.com/p\n");
        assertEquals("https://example.com/dev", main._link_dev_app);
        assertFalse(m.isFinishing());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /** Closes the next modal message with its OK button once it shows, checking its text. */
    void closeNextMessage(String message) {
        // Posted before the action that shows the dialog; it polls every 50 ms, checks that
        // nothing was started before OK is pressed, then presses OK and stops polling.
        anywheresoftware.b4a.BA.handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog != null && dialog.isShowing()) {
                    assertEquals(message, shadowOf(dialog).getMessage().toString());
                    assertNull(shadowOf(m).getNextStartedActivity());
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                } else {
                    anywheresoftware.b4a.BA.handler.postDelayed(this, 50);
                }
            }
        });
    }

    @Test
    public void updateFlagShowsTheMessageThenLeaves() throws Exception {
        // Queued before the start so it catches the modal shown during startup.
        closeNextMessage("Please update");
        // With 1 on line two, line four is shown as the message and, after OK, line three's store
        // uri is started and main finishes.
        startWithUpdateFile("https://example.com/dev\n1\nmarket://details?id=new.app\nPlease update\n0\nP\nL\n");
        waitUntil(m::isFinishing);
        assertEquals("market://details?id=new.app", shadowOf(m).getNextStartedActivity().getDataString());
    }

    void back() {
        // Sends only the key-down event, which is what main's back handling listens to.
        m.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    @Test
    public void backTwiceExits() {
        back();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // 2500 ms passes the 2000 ms window on the uptime clock the looper advances, so the next
        // press counts as a first press again.
        idle(2500);
        back();
        assertFalse(m.isFinishing());
        // This press comes within the window of the previous one and closes the activity.
        back();
        assertTrue(m.isFinishing());
    }

    @Test
    public void pauseResumeAndDestroy() {
        // A full pause-to-resume cycle must keep the layout usable, and the Files tab must still
        // work afterwards.
        controller.pause().stop().restart().resume();
        idle(100);
        assertTrue(m._btn_downloadmain.getObject().isShown());
        m._navigation1.selectTab(1);
        idle(100);
        assertTrue(m._cmd_gotoconvert.getObject().isShown());
        controller.pause().stop().destroy();
        assertTrue(m.isFinishing() || m.isDestroyed());
    }

    /** Storage of 100 blocks (40 free) outside and 50 (10 free) at the root, 4096 bytes each. */
    static void registerStorage() {
        // The arguments are block count, free blocks and available blocks.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                100, 40, 40);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getRootDirectory(), 50, 10, 10);
    }

    @Test
    public void helperCalls() {
        assertEquals(java.util.Arrays.asList("https://a.example/x?q=1"), m.url_detect("see https://a.example/x?q=1 now"));
        assertEquals("mid", m.strbtw("<a>mid</b>", "<a>", "</b>"));
        // A missing query key gives an empty string.
        assertEquals("1", m.getvlurl("https://a.example/x?q=1", "q"));
        assertEquals("", m.getvlurl("https://a.example/x", "q"));
        assertEquals("new.app", m.intnt("hi", "new.app").getPackage());
        registerStorage();
        // Total is (100 + 50) × 4096 = 614400, available is (40 + 10) × 4096 = 204800, and busy is
        // their difference, 409600.
        assertEquals(150 * 4096, main.totalSpace());
        assertEquals(main.totalSpace(), main.getTotalBytes());
        assertEquals(50 * 4096, main.getAvailableBytes());
        assertEquals(main.getAvailableBytes(), main.freeSpace());
        assertEquals(100 * 4096, main.busySpace());
    }

    @Test
    public void deniedStoragePermissionAsksAgain() {
        // -1 is PERMISSION_DENIED; main answers a denial by asking again in a dialog.
        m.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        idle(100);
        assertEquals("Please allow permission to save file",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void pickOfAFileOver100MbIsRefused() throws Exception {
        File small = pdf(new File(m.getCacheDir(), "small.pdf"), "x");
        // A small file is picked first so the label has a name the refused pick must keep.
        String name = pick(small);
        File large = new File(m.getCacheDir(), "large.pdf");
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(large, "rw")) {
            // A sparse file of 101 MiB, just over the 100 MB limit.
            file.setLength(101L * 1024 * 1024);
        }
        // Queued before the pick because the refusal is a modal message.
        closeNextMessage("Sorry because our server is limit, file size now max is <=100MB\n"
                + "Please use other file or split it to convert");
        m._btn_downloadmain.getObject().performClick();
        Uri uri = Uri.parse("content://documents/large.pdf");
        shadowOf(m.getContentResolver()).registerInputStream(uri, new FileInputStream(large));
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        // Empties the queue of started activities so later checks do not see these choosers.
        while (shadowOf(m).getNextStartedActivity() != null) {
            // drops the choosers started so far
        }
        // A latest dialog that exists but no longer shows means the refusal was shown and closed.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The refused pick leaves the earlier file's name on the label.
        assertEquals(name, text(m._lbl_filenamesize.getObject()));
    }
}
