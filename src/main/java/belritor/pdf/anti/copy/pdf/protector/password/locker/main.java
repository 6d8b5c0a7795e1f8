/*
 * Runs the app's single screen, which takes a PDF the user picks, copies it into the cache,
 * encrypts it with a password and print rule, and lists the protected files afterwards. Android
 * lifecycle callbacks forward into a BA event runtime: onCreate waits for the first layout, then
 * runs the process globals once and the per-activity globals, then raises activity_create and
 * activity_resume. The static underscore methods are the event handlers and helpers behind those
 * events, and all of them reach views through the shared mostCurrent instance. Multi-step flows
 * such as picking, converting, saving and ad setup are nested ResumableSub state machines that
 * return at each WaitFor and resume when the named event arrives. The iText encryption, storage
 * statistics and share intent are instance methods, which the handlers call by name through a
 * JavaObject initialized with the context.
 */
package belritor.pdf.anti.copy.pdf.protector.password.locker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;

import com.datasteam.b4a.controls.AnimatedGifViewWrapper;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.linkedin.urls.Url;
import com.linkedin.urls.detection.UrlDetector;
import com.linkedin.urls.detection.UrlDetectorOptions;
import com.rootsoft.rspopupmenu.RSPopupMenu;

import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;
import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.BottomNavigationItemWrapper;
import de.donmanfred.BottomNavigationViewWrapper;
import de.donmanfred.UniversalImageLoader;
import de.donmanfred.uilOptions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import smm.smmpromptdialogwrapper.promptdialogwrapper;

import tastytoastwrapper.tastytoastWrapper;

public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Size limit unit for picked files: 100 * MEGA_BYTE is 104,857,600 bytes.
     */
    private static final long MEGA_BYTE = 1048576L;
    /**
     * Shared generator behind _random_chu, which builds the random owner password used for every
     * encryption run.
     */
    private static final SecureRandom secureRandom = new SecureRandom();
    public static String _banner_code = "";
    /**
     * Folder that protected PDFs are written to and that the file list checks for directories.
     * _activity_create sets it to the internal dir on API 29 and up, and to the external root plus
     * _appfoldername below that.
     */
    public static String _fulllinkfolder_app = "";
    public static String _inter_code = "";
    /**
     * Filled from the first line of the downloaded update text in _jobdone and opened by the
     * more-apps dialog. It stays "" until that download succeeds.
     */
    public static String _link_dev_app = "";
    public static String _link_privacy = "";
    public static String _open_code = "";
    public static Map _datamap;
    public static String _adkey = "";
    public static JavaObject _activityresultevent;
    public static String _extraconfig = "";
    public static String _extratext = "";
    public static B4XViewWrapper.XUI _xui;
    public static String _appfoldername = "";
    public static RuntimePermissions _runtimepermissions;
    /**
     * Height in pixels of one file-list row, written each time _create_item_list_media builds a
     * row.
     */
    public static int _itemheight;
    /**
     * Set by WaitForLayout once the root layout has a non-zero width, so a repeated poll does not
     * run afterFirstLayout twice. onCreate clears it again for each new instance.
     */
    static boolean afterFirstLayout;
    /**
     * Lazily built XOR key table for decodeString. The first three entries are cached for the
     * process, and the fourth is rebuilt on every call.
     */
    private static byte[][] decodeKeys;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * True until the first activity_create has been raised in this process, then passed as
     * firstTime and cleared.
     */
    static boolean isFirst = true;
    /**
     * The instance that static handlers act on. onCreate and onResume set it, and onPause clears
     * it unless dontPause is set.
     */
    public static main mostCurrent;
    /**
     * Weak handle to an instance that paused without finishing. A later onCreate finishes that
     * instance so only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA context, created by the first onCreate and reused by later instances and by
     * every static handler.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists, so the lookup runs only on the first key
     * press. Null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public materialfiledialogs _materialdialogs = null;
    public UniversalImageLoader _imageloader = null;
    public uilOptions _imageoptions = null;
    public RSPopupMenu _optionsmenu = null;
    public tastytoastWrapper _toast = null;
    public UniversalImageLoader _il_circle = null;
    public uilOptions _iloptions_circle = null;
    /**
     * JavaObject wrapping the context. Handlers use it to call encryptPdf, checkpass, totalSpace
     * and busySpace on this class by name.
     */
    public JavaObject _storageinfo = null;
    public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
    public ButtonWrapper _cmdmenu = null;
    public RSPopupMenu _cmdmenupopup = null;
    public BottomNavigationViewWrapper _navigation1 = null;
    public AnimatedGifViewWrapper _animatedgifview1 = null;
    public LabelWrapper _lblfakeads = null;
    public PanelWrapper _pnl_album = null;
    public PanelWrapper _pnl_download = null;
    public BottomNavigationItemWrapper _downloadtab = null;
    public BottomNavigationItemWrapper _filestab = null;
    /**
     * Besides listing files, the list view's tag carries the file name chosen in a row's menu to
     * the delete and popup handlers.
     */
    public customlistview _xclv = null;
    public ButtonWrapper _btn_downloadmain = null;
    public ImageViewWrapper _dl_img_thumb = null;
    public LabelWrapper _dl_lbl_title = null;
    public LabelWrapper _dl_lbl_des = null;
    public ButtonWrapper _dl_btn_menu = null;
    public PanelWrapper _pnl_dl_item = null;
    public pressbacktoexit _pressbacktoexit = null;
    public ButtonWrapper _cmd_openapp = null;
    public LabelWrapper _lbl_titleapp = null;
    public PanelWrapper _pnl_currentdown = null;
    public LabelWrapper _lbl_filenamesize = null;
    public LabelWrapper _lbl_status_convert = null;
    /**
     * Its tag holds the folder and filename map of the copied PDF, set after picking and read when
     * converting.
     */
    public ButtonWrapper _btn_convert = null;
    public CompoundButtonWrapper.CheckBoxWrapper _check_printer = null;
    public ACEditTextWrapper _txtpassopen = null;
    public AVLoadingIndicatorViewWrapper _loadingindicatorview1 = null;
    public clsadmob _admob = null;
    public clsfile _filehelper = null;
    public filenamegetter2022 _filenamegetter = null;
    public pickfile2022 _filepicker = null;
    public AdViewWrapper _bannerad = null;
    public ButtonWrapper _cmd_gotoconvert = null;
    public PanelWrapper _pnl_header = null;
    public sharelib _sharelib = null;
    public statemanager _statemanager = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The first onCreate creates processBA and loads the handler table from this class. Later
        // instances reuse it and finish a lingering earlier instance.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null,
                    "belritor.pdf.anti.copy.pdf.protector.password.locker",
                    "belritor.pdf.anti.copy.pdf.protector.password.locker.main")).loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previous = main.previousOne;
            if (previous != null) {
                Activity activity = previous.get();
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (main).");
                    activity.finish();
                }
            }
        }
        // The process stays marked as paused until afterFirstLayout raises activity_resume.
        // Clearing the shared activityBA keeps services from using the previous instance's context
        // in the meantime.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The starter service may need to run first. When it reports it can go on now, the layout
        // poll begins after 5 ms; otherwise the helper runs waitForLayout itself later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout poll was pending, so only
        // the current instance builds its context.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, main.processBA, "belritor.pdf.anti.copy.pdf.protector.password.locker",
                "belritor.pdf.anti.copy.pdf.protector.password.locker.main");
        main.processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Resets view id numbering before any layout is loaded for this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // The shell branch only runs in a debugging shell runtime; in a normal run the events
        // below go straight to this class's handlers.
        if (BA.isShellModeRuntimeCheck(main.processBA)) {
            if (isFirst) {
                main.processBA.raiseEvent2(null, true, "SHELL", false);
            }
            BA shellBA = main.processBA;
            shellBA.raiseEvent2(null, true, "CREATE", true,
                    "belritor.pdf.anti.copy.pdf.protector.password.locker.main", shellBA, activityBA, _activity,
                    Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process, behind their own guard, and must come before the
        // per-activity globals and activity_create, which read them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        main.processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may start another activity or finish this one, so resume is raised only
        // if this is still the current instance.
        if (this != mostCurrent) {
            return;
        }
        main.processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        main.processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Reflection keeps the call working with the old API levels this runtime supports.
                // It asks the menu to be rebuilt now that handlers may have added items.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items can be added before the menu is first built, so the list is created on demand and
        // read in onCreateOptionsMenu.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists,
            // which onOptionsItemSelected then raises.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A runtime hook that returns true takes over menu building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class)
                                .invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises "<eventname>_click", lowercased with the runtime's culture, through
            // the listener class below.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any handler runs.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and up, back is handled on a posted runnable and reported as consumed at
            // once. The handler's answer then decides later whether to finish.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // For other keys the handler's answer decides on the spot; false falls through to the
            // default handling.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null answer, meaning no boolean came back, is treated as consumed, the same as
            // true.
            if (res == null || res) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // An instance that paused before its first layout has no context yet, and a replaced
        // instance must not raise pause for the new one.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Any open message box is dismissed so it cannot outlive the paused screen.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // UserClosed is true when the activity is finishing, for example after back or finish.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only a non-finishing instance is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is still null while the activity waits for its first layout
        if (activityBA != null) {
            // Resume is posted rather than raised here so that it runs after the system finishes
            // resuming. ResumeMessage checks that this instance is still current when it runs.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go first to processBA, which hands them to the listener registered by
        // startActivityForResult, such as the one SaveAs uses.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised for each permission; a grant result equal
        // to PERMISSION_GRANTED becomes true.
        for (int i = 0; i < permissions.length; i++) {
            Object[] args = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Based on mostCurrent, which onPause clears unless dontPause is set.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    /**
     * The order matters: layout "1" must load before any view field is used. Ad setup and the
     * update download start here and finish later through their own events.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._pressbacktoexit._initialize(processBA, "Press Back again to exit");
        mostCurrent._activity.LoadLayout("1", mostCurrent.activityBA);
        _khoitaotoanbo();
        _fetch_data_online();
        mostCurrent._lbl_titleapp.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
        _init_image_loader();
        mostCurrent._animatedgifview1.Load(File.getDirAssets(), "gifads.gif", false);
        mostCurrent._navigation1.setItemActiveColorWithoutColoredBackground(Colors.White);
        mostCurrent._navigation1.setColor(Colors.White);
        mostCurrent._navigation1.isColoredBackground(true);
        mostCurrent._downloadtab.Initialize(processBA, "Anti-Copy", Colors.White, "downloadicon2");
        mostCurrent._navigation1.addTab(mostCurrent._downloadtab.getObject());
        mostCurrent._filestab.Initialize(processBA, "Files", Colors.White, "albumicon2");
        mostCurrent._navigation1.addTab(mostCurrent._filestab.getObject());
        mostCurrent._navigation1.isWithText(true);
        mostCurrent._navigation1.setTextActiveSize(23.0F);
        mostCurrent._navigation1.setTextInactiveSize(18.0F);
        mostCurrent._storageinfo.InitializeContext(processBA);
        // From API 29 (Q) files go to the app's internal dir, which needs no storage permission.
        // Older versions ask for WRITE_EXTERNAL_STORAGE and create the folder under the external
        // root.
        if (Phone.getSdkVersion() >= Build.VERSION_CODES.Q) {
            _fulllinkfolder_app = File.getDirInternal();
        } else {
            if (!_runtimepermissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
                _dialog_request_permission();
            } else {
                if (Phone.getSdkVersion() >= Build.VERSION_CODES.Q) {
                    Common.LogImpl("", "", 0);
                } else {
                    File.MakeDir(File.getDirRootExternal(), _appfoldername);
                }
                Common.LogImpl("", "", 0);
            }
            // The path is set even while permission is still pending; the folder itself is made
            // once permission is granted.
            _fulllinkfolder_app = File.getDirRootExternal() + "/" + _appfoldername;
        }
        mostCurrent._loadingindicatorview1.setVisible(false);
        ColorDrawable background = new ColorDrawable();
        // Gives the password field a white fill with a 5dip corner radius and a 1dip gray border.
        background.Initialize2(Colors.White, Common.DipToCurrent(5), Common.DipToCurrent(1), Colors.Gray);
        mostCurrent._txtpassopen.setBackground(background.getObject());
        return "";
    }

    /**
     * Back goes to the press-back-to-exit helper. Returning true stops HandleKeyDelayed from
     * finishing the activity on the first press.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        if (keyCode == KeyCodes.KEYCODE_BACK) {
            mostCurrent._pressbacktoexit._handlebackpress();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        // The open-app ad is paused only when the user is closing the screen, not on a simple
        // pause.
        if (userClosed) {
            mostCurrent._admob._openadpause();
        }
        return "";
    }

    public static String _activity_permissionresult(String permission, boolean granted) throws Exception {
        if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!granted) {
                // A denial shows the explanation dialog again, which can request the permission
                // once more. This repeats for as long as the user refuses.
                _dialog_request_permission();
            } else {
                Common.LogImpl("", "", 0);
                if (Phone.getSdkVersion() >= Build.VERSION_CODES.Q) {
                    Common.LogImpl("", "", 0);
                } else {
                    File.MakeDir(File.getDirRootExternal(), _appfoldername);
                }
            }
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        mostCurrent._admob._openadresume(0);
        return "";
    }

    /**
     * Adds an item to the popup's underlying Android Menu through add(groupId, itemId, order,
     * title). The title is a rich string, so the icon glyph and the label keep their own styling.
     */
    public static String _addmenuentry(RSPopupMenu menu, int id, int order, String title, int color)
            throws Exception {
        JavaObject menuObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), menu.getObject());
        menuObject.RunMethodJO("getMenu", (Object[]) Common.Null)
                .RunMethod("add", new Object[]{0, id, order, _createicontext(title, color).getObject()});
        return "";
    }

    public static String _alertdialog_onclick(int button, int which) throws Exception {
        // The list view's tag holds the file name stored by _dl_btn_menu_click. Only the positive
        // button deletes it, and then the list is rebuilt from disk.
        if (which == DialogResponse.POSITIVE) {
            _deletefile(BA.ObjectToString(mostCurrent._xclv._asview().getTag()));
            _hien_thi_downloaded_files();
        }
        return "";
    }

    public static String _alertdialogproapp_onclick(int button, int which) throws Exception {
        // Closing the pro dialog with Cancel shows an interstitial if one is loaded.
        if (which == DialogResponse.CANCEL) {
            _show_full_ads();
        }
        return "";
    }

    public static String _alertdialogxinsao_onclick(int button, int which) throws Exception {
        // Positive opens the store page, negative opens a feedback email, and cancel shows an
        // interstitial ad. The thank-you toast appears for every button.
        if (which == DialogResponse.POSITIVE) {
            IntentWrapper market = new IntentWrapper();
            market.Initialize("android.intent.action.VIEW", "market://details?id=" + B4AApplication.getPackageName());
            Common.StartActivity(processBA, market.getObject());
        }
        if (which == DialogResponse.NEGATIVE) {
            sharelib._sendemail(mostCurrent.activityBA, "Suggest for app " + B4AApplication.getLabelName(), "Suggest:");
        }
        if (which == DialogResponse.CANCEL) {
            _show_full_ads();
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"), true);
        return "";
    }

    /**
     * Returns the convert tab to its starting state: the pick button is shown again, convert is
     * hidden, and the labels, spinner and password field are cleared.
     */
    public static String _resetconvertview() throws Exception {
        mostCurrent._btn_downloadmain.setVisible(true);
        mostCurrent._btn_convert.setVisible(false);
        mostCurrent._lbl_filenamesize.setText(BA.ObjectToCharSequence("Select PDF file to anti-copy..."));
        mostCurrent._lbl_status_convert.setText(BA.ObjectToCharSequence("Ready to anti-copy PDF file..."));
        mostCurrent._loadingindicatorview1.setVisible(false);
        mostCurrent._txtpassopen.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    public static String _bbcodeview1_linkclicked(String link) throws Exception {
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(link));
        return "";
    }

    public static void _btn_convert_click() throws Exception {
        // Each click starts a new resumable run; the static call returns when the first WaitFor is
        // reached.
        new ResumableSub_btn_convert_Click(null).resume(processBA, null);
    }

    public static void _btn_downloadmain_click() throws Exception {
        new ResumableSub_btn_downloadmain_Click(null).resume(processBA, null);
    }

    public static String _selecthometab() throws Exception {
        mostCurrent._navigation1.selectTab(0);
        return "";
    }

    public static String _selectfilestab() throws Exception {
        // The current-file panel is hidden before switching, so the convert tab does not show a
        // finished file when the user comes back.
        mostCurrent._pnl_currentdown.setVisible(false);
        mostCurrent._navigation1.selectTab(1);
        return "";
    }

    public static String _cmd_gotoconvert_click() throws Exception {
        mostCurrent._navigation1.selectTab(0);
        Common.ToastMessageShow(BA.ObjectToCharSequence("Ready to convert new file...."), true);
        _resetconvertview();
        return "";
    }

    public static String _cmd_openapp_click() throws Exception {
        _hopthoai_mofamilyads();
        return "";
    }

    public static String _cmdmenu_click() throws Exception {
        // The popup is rebuilt on every click and anchored to the menu button. Its items raise
        // PopupMenu_MenuItemClick, handled by _popupmenu_menuitemclick.
        mostCurrent._cmdmenupopup.Initialize(mostCurrent.activityBA, "PopupMenu",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                mostCurrent._cmdmenu.getObject()));
        // Each Chr code is a glyph in the FontAwesome typeface applied by _createicontext. The ids
        // given here are the ones _popupmenu_menuitemclick switches on.
        _addmenuentry(mostCurrent._cmdmenupopup, 0, 0,
                BA.ObjectToString(Common.Chr(61686)) + "  Anti-Copy other file", Colors.Black);
        _addmenuentry(mostCurrent._cmdmenupopup, 2, 3,
                BA.ObjectToString(Common.Chr(61920)) + "  Share App", Colors.Black);
        _addmenuentry(mostCurrent._cmdmenupopup, 3, 4,
                BA.ObjectToString(Common.Chr(61445)) + "  Rate app", Colors.Black);
        _addmenuentry(mostCurrent._cmdmenupopup, 4, 5,
                BA.ObjectToString(Common.Chr(62074)) + "  Feedback", Colors.Black);
        _addmenuentry(mostCurrent._cmdmenupopup, 5, 6,
                BA.ObjectToString(Common.Chr(61550)) + "  Privacy Policy", Colors.Black);
        _addmenuentry(mostCurrent._cmdmenupopup, 7, 7,
                BA.ObjectToString(Common.Chr(61449)) + "  Other Apps", Colors.Black);
        _addmenuentry(mostCurrent._cmdmenupopup, 8, 8,
                BA.ObjectToString(Common.Chr(61563)) + "  App Directory", Colors.Black);
        _addmenuentry(mostCurrent._cmdmenupopup, 9, 9,
                BA.ObjectToString(Common.Chr(62110)) + "  Update to PRO", Colors.Magenta);
        mostCurrent._cmdmenupopup.Show();
        return "";
    }

    /**
     * Builds one list row. The panel is 150dip tall and as wide as newWidth, and the file name is
     * stored as its tag.
     */
    public static PanelWrapper _create_item_list_media(String fileName, String fileDatetime, int newWidth)
            throws Exception {
        B4XViewWrapper b4xv = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        b4xv.SetLayoutAnimated(0, 0, 0, newWidth, _itemheight = Common.DipToCurrent(150));
        // After this load, the _dl_ view fields point at this row's new views, so the setters
        // below change only this row.
        b4xv.LoadLayout("item_dl", mostCurrent.activityBA);
        b4xv.setTag(fileName);
        mostCurrent._dl_btn_menu.setTag(fileName);
        _setlabellines(mostCurrent._dl_lbl_title, 1);
        _setlabellines(mostCurrent._dl_lbl_des, 3);
        mostCurrent._dl_lbl_title.setText(BA.ObjectToCharSequence(fileName));
        mostCurrent._dl_lbl_des.setText(BA.ObjectToCharSequence(fileDatetime));
        // The thumbnail is an asset named after the lowercased extension, so "report.PDF" loads
        // "pdf.png" at 70dip. If there is no such asset, the exception is recorded and the row is
        // kept without an image.
        try {
            mostCurrent._dl_img_thumb.setBitmap(Common.LoadBitmapSample(File.getDirAssets(),
                    _getextension(fileName).toLowerCase() + ".png",
                    Common.DipToCurrent(70), Common.DipToCurrent(70)).getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), b4xv.getObject());
    }

    /**
     * Colors the whole string, switches it to FontAwesome and enlarges it 1.1 times. The icon
     * glyphs in the menu titles then render as icons.
     */
    public static RichStringBuilder.RichString _createicontext(String s, int color) throws Exception {
        RichStringBuilder.RichString rs = new RichStringBuilder.RichString();
        rs.Initialize(BA.ObjectToCharSequence(s));
        RichStringBuilder.RichString colored = rs.Color(color, 0, rs.getLength());
        colored.TypefaceCustom(TypefaceWrapper.getFONTAWESOME(), 0, rs.getLength())
                .RelativeSize(1.1F, 0, rs.getLength());
        return rs;
    }

    /**
     * Returns a content URI for path/fileName from the androidx FileProvider under the authority
     * "<package>.provider". That provider must be declared for this to work.
     */
    public static Object _getfileuri(String path, String fileName) throws Exception {
        JavaObject provider = new JavaObject();
        JavaObject context = new JavaObject();
        context.InitializeContext(processBA);
        provider.InitializeStatic("androidx.core.content.FileProvider");
        JavaObject file = new JavaObject();
        file.InitializeNewInstance("java.io.File", new Object[]{path, fileName});
        Object[] args = new Object[3];
        args[0] = context.getObject();
        args[1] = B4AApplication.getPackageName() + ".provider";
        args[2] = file.getObject();
        return provider.RunMethod("getUriForFile", args);
    }

    /**
     * Deletes from _fulllinkfolder_app. A failure, such as a missing file, is recorded instead of
     * thrown.
     */
    public static String _deletefile(String fileName) throws Exception {
        try {
            File.Delete(_fulllinkfolder_app, fileName);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _dialog_request_permission() throws Exception {
        new ResumableSub_dialog_request_permission(null).resume(processBA, null);
    }

    public static String _dl_btn_menu_click() throws Exception {
        // Sender is the row's menu button, whose tag holds that row's file name. Copying the tag
        // onto the list view lets the popup handlers find the file after the popup closes.
        ButtonWrapper btnSender = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                Common.Sender(mostCurrent.activityBA));
        mostCurrent._xclv._asview().setTag(btnSender.getTag());
        mostCurrent._optionsmenu.Initialize(mostCurrent.activityBA, "PopupMenu2",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                btnSender.getObject()));
        // The ids 3 to 6 are the cases that _popupmenu2_menuitemclick handles: open, share, delete
        // and save.
        _addmenuentry(mostCurrent._optionsmenu, 3, 3, BA.ObjectToString(Common.Chr(61564)) + "  Open", Colors.Black);
        _addmenuentry(mostCurrent._optionsmenu, 4, 4, BA.ObjectToString(Common.Chr(61920)) + "  Share", Colors.Black);
        _addmenuentry(mostCurrent._optionsmenu, 5, 5, BA.ObjectToString(Common.Chr(61944)) + "  Delete", Colors.Red);
        _addmenuentry(mostCurrent._optionsmenu, 6, 6, BA.ObjectToString(Common.Chr(61639)) + "  Save", Colors.Black);
        mostCurrent._optionsmenu.Show();
        return "";
    }

    public static String _fetch_data_online() throws Exception {
        try {
            httpjob job = new httpjob();
            // The job reports back to this class's JobDone handler (_jobdone) under the name
            // "fetch_data_online". Its timeout is 300,000 ms, which is five minutes.
            job._initialize(processBA, "fetch_data_online", getObject());
            job._getrequest().setTimeout(300000);
            // The base URL depends on _adkey through starter._getserverlink. Any exception while
            // starting the job shows a toast.
            job._download(starter._getserverlink(_adkey) + "update-pdfanticopy_2023.txt");
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"), false);
        }
        return "";
    }

    /**
     * Draws a FontAwesome glyph centered on a 32dip square canvas and returns it as a drawable for
     * dialog icons.
     */
    public static BitmapDrawable _createicondrawable(String s, float fontSize, int color) throws Exception {
        PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        panel.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas canvas = new B4XCanvas();
        canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()));
        B4XViewWrapper.B4XFont font = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.getFONTAWESOME(), fontSize);
        B4XCanvas.B4XRect rect = canvas.MeasureText(s, font);
        double center = canvas.getTargetRect().getCenterX();
        double height = rect.getHeight();
        double top = rect.getTop();
        // The baseline y is center minus half the text height minus the text's top. Because the
        // canvas is square, centerX also serves as the vertical center. At density 2 the canvas is
        // 64px and the center is 32; with a height of 40 and a top of -30, the baseline is 32 - 20
        // + 30 = 42.
        canvas.DrawText(processBA, s, canvas.getTargetRect().getCenterX(), (int) (center - height / 2.0 - top), font,
                color, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper bitmap = canvas.CreateBitmap();
        BitmapDrawable drawable = new BitmapDrawable();
        drawable.Initialize(bitmap.getObject());
        canvas.Release();
        return drawable;
    }

    /**
     * Same drawing as _createicondrawable, but it returns the bitmap, as Msgbox2Async expects.
     */
    public static CanvasWrapper.BitmapWrapper _createiconbitmap(String s, float fontSize, int color)
            throws Exception {
        PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        panel.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas canvas = new B4XCanvas();
        canvas.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel.getObject()));
        B4XViewWrapper.B4XFont font = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.getFONTAWESOME(), fontSize);
        B4XCanvas.B4XRect rect = canvas.MeasureText(s, font);
        double center = canvas.getTargetRect().getCenterX();
        double height = rect.getHeight();
        double top = rect.getTop();
        canvas.DrawText(processBA, s, canvas.getTargetRect().getCenterX(), (int) (center - height / 2.0 - top), font,
                color, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper bitmap = canvas.CreateBitmap();
        BitmapDrawable drawable = new BitmapDrawable();
        drawable.Initialize(bitmap.getObject());
        canvas.Release();
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                drawable.getBitmap());
    }

    /**
     * Draws codes from Rnd(48, 123) and keeps only 0-9, A-Z and a-z. Codes such as 58 to 64 or 91
     * to 96 are drawn again, so the loop always ends with exactly length characters. A length of 0
     * or less returns "".
     */
    public static String _randomalphanum(int length) throws Exception {
        String result = "";
        while (result.length() < length) {
            int achar = Common.Rnd(48, 123);
            if (achar >= 48 && achar <= 57 || achar >= 65 && achar <= 90 || achar >= 97 && achar <= 122) {
                result = result + BA.ObjectToString(Common.Chr(achar));
            }
        }
        return result;
    }

    public static JavaObject _getprocessobject() throws Exception {
        JavaObject jo = new JavaObject();
        // strips the "class " prefix of the class name
        jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return jo.GetFieldJO("processBA");
    }

    public static String _getbasename(String full) throws Exception {
        // Strips the directory and then everything from the last dot. The name must contain a dot:
        // with none, lastIndexOf gives -1 and substring throws.
        String name = _getfilename(full);
        return name.substring(0, name.lastIndexOf("."));
    }

    public static String _getextension(String fileName) throws Exception {
        // Returns the text after the last dot, so "report.final.pdf" gives "pdf". A name without a
        // dot comes back whole, because -1 + 1 is 0.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    public static String _getfilename(String full) throws Exception {
        // "/a/b/c.pdf" gives "c.pdf". A string without a slash is returned unchanged.
        return full.substring(full.lastIndexOf("/") + 1);
    }

    /**
     * Creates fresh per-activity objects on every create, replacing the previous instance's.
     * Layout loading and the setup methods then bind and initialize them.
     */
    public static String _globals() throws Exception {
        mostCurrent._materialdialogs = new materialfiledialogs();
        mostCurrent._imageloader = new UniversalImageLoader();
        mostCurrent._imageoptions = new uilOptions();
        _xui = new B4XViewWrapper.XUI();
        mostCurrent._optionsmenu = new RSPopupMenu();
        mostCurrent._toast = new tastytoastWrapper();
        mostCurrent._imageloader = new UniversalImageLoader();
        mostCurrent._imageoptions = new uilOptions();
        mostCurrent._il_circle = new UniversalImageLoader();
        mostCurrent._iloptions_circle = new uilOptions();
        mostCurrent._storageinfo = new JavaObject();
        mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._cmdmenu = new ButtonWrapper();
        mostCurrent._cmdmenupopup = new RSPopupMenu();
        mostCurrent._navigation1 = new BottomNavigationViewWrapper();
        mostCurrent._animatedgifview1 = new AnimatedGifViewWrapper();
        mostCurrent._lblfakeads = new LabelWrapper();
        mostCurrent._pnl_album = new PanelWrapper();
        mostCurrent._pnl_download = new PanelWrapper();
        mostCurrent._downloadtab = new BottomNavigationItemWrapper();
        mostCurrent._filestab = new BottomNavigationItemWrapper();
        mostCurrent._xclv = new customlistview();
        mostCurrent._btn_downloadmain = new ButtonWrapper();
        mostCurrent._dl_img_thumb = new ImageViewWrapper();
        mostCurrent._dl_lbl_title = new LabelWrapper();
        mostCurrent._dl_lbl_des = new LabelWrapper();
        mostCurrent._dl_btn_menu = new ButtonWrapper();
        mostCurrent._pnl_dl_item = new PanelWrapper();
        _itemheight = 0;
        mostCurrent._pressbacktoexit = new pressbacktoexit();
        mostCurrent._cmd_openapp = new ButtonWrapper();
        mostCurrent._lbl_titleapp = new LabelWrapper();
        mostCurrent._pnl_currentdown = new PanelWrapper();
        mostCurrent._lbl_filenamesize = new LabelWrapper();
        mostCurrent._lbl_status_convert = new LabelWrapper();
        mostCurrent._btn_convert = new ButtonWrapper();
        mostCurrent._check_printer = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._txtpassopen = new ACEditTextWrapper();
        mostCurrent._loadingindicatorview1 = new AVLoadingIndicatorViewWrapper();
        mostCurrent._storageinfo = new JavaObject();
        mostCurrent._admob = new clsadmob();
        mostCurrent._filehelper = new clsfile();
        mostCurrent._filenamegetter = new filenamegetter2022();
        mostCurrent._filepicker = new pickfile2022();
        mostCurrent._bannerad = new AdViewWrapper();
        mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._cmd_gotoconvert = new ButtonWrapper();
        mostCurrent._pnl_header = new PanelWrapper();
        return "";
    }

    public static String _hide_bannerads() throws Exception {
        try {
            mostCurrent._bannerad.setVisible(false);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _hien_thi_downloaded_files() throws Exception {
        new ResumableSub_hien_thi_downloaded_files(null).resume(processBA, null);
    }

    public static void _hopthoai_mofamilyads() throws Exception {
        new ResumableSub_hopthoai_mofamilyads(null).resume(processBA, null);
    }

    public static String _hopthoai_thongtinodia() throws Exception {
        // Both values are computed by this class's busySpace and totalSpace methods, which are
        // called by name.
        long totalSpace = BA.ObjectToLongNumber(mostCurrent._storageinfo.RunMethod("totalSpace",
                (Object[]) Common.Null));
        long busy = BA.ObjectToLongNumber(mostCurrent._storageinfo.RunMethod("busySpace",
                (Object[]) Common.Null));
        promptdialogwrapper promptodia = new promptdialogwrapper();
        promptodia.Initialize(mostCurrent.activityBA, "promptodia");
        promptodia.setDialogType(promptodia.getDIALOG_TYPE_INFO());
        promptodia.setTitle("Directory to save");
        promptodia.setAnimationEnable(true);
        // For example, busy 4,915,200 and total 6,144,000 both have seven digits, so _formatsize
        // divides them by one million, giving "4.92" and "/6.14". The second line then reads
        // "4.92/6.14".
        promptodia.setContentText("Phone/" + _appfoldername + "\n" + _formatsize(busy, "")
                + _formatsize(totalSpace, "/"));
        promptodia.Show("", "");
        return "";
    }

    public static String _iad_adclosed() throws Exception {
        try {
            // A shown interstitial cannot be reused, so a new one is loaded each time one closes.
            mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _iad_ready(boolean isReady) throws Exception {
        if (isReady) {
            Common.LogImpl("", "iad is ready.", 0);
        } else {
            Common.LogImpl("",
                    "Failed to load full screen ad: " + BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),
                    0);
        }
        return "";
    }

    /**
     * Sets up two image loaders that share the same placeholders from assets: one with rounded
     * corners of 2 and one with circle cropping. Both cache in memory and on disk and use RGB565
     * bitmaps.
     */
    public static String _init_image_loader() throws Exception {
        mostCurrent._toast.Initialize(processBA);
        CanvasWrapper.BitmapWrapper loadingBitmap = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable bd = new BitmapDrawable();
        loadingBitmap.Initialize(File.getDirAssets(), "loadingimage.png");
        bd.Initialize(loadingBitmap.getObject());
        CanvasWrapper.BitmapWrapper noImageBitmap = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable bdNoImage = new BitmapDrawable();
        noImageBitmap.Initialize(File.getDirAssets(), "noimage.png");
        bdNoImage.Initialize(noImageBitmap.getObject());
        CanvasWrapper.BitmapWrapper failBitmap = new CanvasWrapper.BitmapWrapper();
        BitmapDrawable bdFail = new BitmapDrawable();
        failBitmap.Initialize(File.getDirAssets(), "noimage.png");
        bdFail.Initialize(failBitmap.getObject());
        mostCurrent._imageoptions.Initialize(processBA);
        mostCurrent._imageoptions.bitmapConfig565().cacheInMemory(true).cacheOnDisc(true).delayBeforeLoading(0)
                .RoundedBitmapDisplayer(2, 2).showImageForEmptyUri(bdNoImage.getObject())
                .showImageOnLoading(bd.getObject()).showImageOnFail(bdFail.getObject());
        mostCurrent._imageloader.Initialize(processBA, "", mostCurrent._imageoptions.build());
        mostCurrent._iloptions_circle.Initialize(processBA);
        uilOptions circleOptions = mostCurrent._iloptions_circle.bitmapConfig565().cacheInMemory(true)
                .cacheOnDisc(true).delayBeforeLoading(0);
        circleOptions.CircleBitmapDisplayer(Colors.Transparent, 1.0F).showImageForEmptyUri(bdNoImage.getObject())
                .showImageOnLoading(bd.getObject()).showImageOnFail(bdFail.getObject());
        mostCurrent._il_circle.Initialize(processBA, "", mostCurrent._iloptions_circle.build());
        return "";
    }

    // The downloaded update file holds one value per line: developer link, update flag,
    // update link, update message, promotion flag, promotion message and promotion link.
    public static String _jobdone(httpjob job) throws Exception {
        // A failed job is ignored. Within a successful one, a reply with fewer lines than an index
        // needs throws, and the catch records the exception and skips the rest.
        if (job._success) {
            try {
                if (job._jobname.equals("fetch_data_online")) {
                    _link_dev_app = Regex.Split("\n", job._getstring())[0];
                    // A "1" in the second line forces an update: a modal message is shown, the
                    // link in the third line is opened, and the screen finishes.
                    if (Regex.Split("\n", job._getstring())[1].equals("1")) {
                        Common.Msgbox(BA.ObjectToCharSequence(Regex.Split("\n", job._getstring())[3]),
                                BA.ObjectToCharSequence("Update new version"), mostCurrent.activityBA);
                        IntentWrapper market = new IntentWrapper();
                        market.Initialize("android.intent.action.VIEW", Regex.Split("\n", job._getstring())[2]);
                        Common.StartActivity(processBA, market.getObject());
                        mostCurrent._activity.Finish();
                        return BA.ObjectToString(true);
                    }
                    // A "1" in the fifth line offers a promotion, and only a positive answer opens
                    // the link in the seventh line and finishes.
                    if (Regex.Split("\n", job._getstring())[4].equals("1")) {
                        int result = Common.Msgbox2(BA.ObjectToCharSequence(Regex.Split("\n", job._getstring())[5]),
                                BA.ObjectToCharSequence("New Interesred Apps"), "", "Cancel", "",
                                (Bitmap) Common.Null, mostCurrent.activityBA);
                        if (result == DialogResponse.POSITIVE) {
                            IntentWrapper market = new IntentWrapper();
                            market.Initialize("android.intent.action.VIEW", Regex.Split("\n", job._getstring())[6]);
                            Common.StartActivity(processBA, market.getObject());
                            mostCurrent._activity.Finish();
                            return BA.ObjectToString(true);
                        }
                    }
                }
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        return "";
    }

    public static void _khoitaotoanbo() throws Exception {
        new ResumableSub_KhoiTaoToanBo(null).resume(processBA, null);
    }

    /**
     * Pairs each name in dir with its modification time and sorts the list by Time, newest first.
     * An empty folder gives an empty list.
     */
    public static List _listfiles(String dir) throws Exception {
        List names = File.ListFiles(dir);
        List files = new List();
        files.Initialize();
        int last = names.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            _fileandtime fileAndTime = new _fileandtime();
            fileAndTime.Name = BA.ObjectToString(names.Get(i));
            fileAndTime.Time = File.LastModified(dir, fileAndTime.Name);
            files.Add(fileAndTime);
        }
        files.SortType("Time", false);
        return files;
    }

    public static String _showproappdialog() throws Exception {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder();
        alertDialog.Initialize(mostCurrent.activityBA, "alertdialogproapp");
        // The event prefix "alertdialogproapp" routes button clicks to _alertdialogproapp_onclick.
        // Setting cancelable to false means a button must be pressed.
        alertDialog.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence(""))
                .setPositiveButton(BA.ObjectToCharSequence("Remove ADS Version"))
                .setIcon2(_createicondrawable(BA.ObjectToString(Common.Chr(62088)), 30.0F, Colors.RGB(9, 119, 210))
                .getObject()).setTitle(BA.ObjectToCharSequence("Update to PRO"))
                .setMessage(BA.ObjectToCharSequence("Pro version will allow you download faster without Ads. Do you want to update to pro-version?"))
                .show();
        return "";
    }

    public static String _navigation1_onnavigationitemclick(int position) throws Exception {
        // Tab 0 is the anti-copy panel and tab 1 is the file list, which is rebuilt from disk each
        // time it is shown.
        if (position == 0) {
            mostCurrent._pnl_download.setVisible(true);
            mostCurrent._pnl_album.setVisible(false);
        }
        if (position == 1) {
            mostCurrent._pnl_album.setVisible(true);
            mostCurrent._pnl_download.setVisible(false);
            _hien_thi_downloaded_files();
        }
        return "";
    }

    /**
     * The ids match those set in _cmdmenu_click. Rate returns at once after showing its dialog;
     * every other branch falls through to return false.
     */
    public static boolean _popupmenu_menuitemclick(int itemId) throws Exception {
        if (itemId == 9) {
            IntentWrapper market = new IntentWrapper();
            market.Initialize("android.intent.action.VIEW",
                    "market://details?id=" + B4AApplication.getPackageName() + "");
            Common.StartActivity(processBA, market.getObject());
        }
        if (itemId == 0) {
            mostCurrent._navigation1.selectTab(0);
            _resetconvertview();
        }
        if (itemId == 2) {
            String labelName = B4AApplication.getLabelName();
            _shareapptext(labelName
                    + " is a very good app! You can download here : https://play.google.com/store/apps/details?id="
                    + B4AApplication.getPackageName(), "choose");
        }
        if (itemId == 3) {
            _showratedialog();
            return false;
        }
        if (itemId == 4) {
            Common.LogImpl("", "Gui email xin y kien", 0);
            sharelib._sendemail(mostCurrent.activityBA, "About app : " + B4AApplication.getLabelName(),
                    "Some things need improve: ");
        }
        if (itemId == 5) {
            Common.LogImpl("", "Mo web privacy", 0);
            Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser(_link_privacy));
        }
        if (itemId == 7) {
            Common.LogImpl("", "Intent dev apps", 0);
            _hopthoai_mofamilyads();
        }
        if (itemId == 8) {
            _hopthoai_thongtinodia();
        }
        return false;
    }

    public static boolean _popupmenu2_menuitemclick(int itemId) throws Exception {
        // The path is the file name copied onto the list view's tag by _dl_btn_menu_click, because
        // the popup itself carries no row data.
        String path = BA.ObjectToString(mostCurrent._xclv._asview().getTag());
        Common.LogImpl("", BA.NumberToString(itemId), 0);
        if (itemId == 3) {
            mostCurrent._filehelper._openorsharefile(true, path, _getmimetype(path));
        }
        if (itemId == 4) {
            mostCurrent._filehelper._openorsharefile(false, path, _getmimetype(path));
        }
        if (itemId == 5) {
            AlertDialogBuilder alertDialog = new AlertDialogBuilder();
            // The event prefix "AlertDialog" sends the answer to _alertdialog_onclick, which
            // deletes the file on a positive answer.
            alertDialog.Initialize(mostCurrent.activityBA, "AlertDialog");
            alertDialog.setCancelable(true).setNegativeButton(BA.ObjectToCharSequence(""))
                    .setPositiveButton(BA.ObjectToCharSequence("Yes"))
                    .setIcon2(_createicondrawable(BA.ObjectToString(Common.Chr(61736)), 30.0F, Colors.Red).getObject())
                    .setTitle(BA.ObjectToCharSequence("Delete?"))
                    .setMessage(BA.ObjectToCharSequence("Do you want to delete?")).show();
            return false;
        }
        if (itemId == 6) {
            // Offers a system save-as dialog for the file, reading it from starter._savefolder.
            _savefileupdate(starter._savefolder, path);
        }
        return false;
    }

    /**
     * The guard makes the process globals of this and the other modules run once per process,
     * however many times the activity is created. A failure is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                sharelib._process_globals();
                statemanager._process_globals();
                starter._process_globals();
                b4xcollections._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Decodes a string in place by XOR-ing it with the package name, the version name,
    // the version code and a key derived from the seed.
    public static String decodeString(byte[] data, int seed) throws Exception {
        new Runnable() {
            {
                // The seed-derived int is split big-endian into the four bytes of the fourth key.
                int key = seed / 2 + 185472;
                if (main.decodeKeys == null) {
                    main.decodeKeys = new byte[4][];
                    main.decodeKeys[0] = BA.packageName.getBytes("UTF8");
                    main.decodeKeys[1] = BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                    if (main.decodeKeys[1].length == 0) {
                        main.decodeKeys[1] = "".getBytes("UTF8");
                    }
                    // Only the low byte of the version code is used as a one-byte key.
                    main.decodeKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                            .getPackageInfo(BA.packageName, 0).versionCode};
                }
                main.decodeKeys[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8),
                        (byte) key};
                // The four XOR passes change the caller's array in place, each repeating its key
                // cyclically over the data. An empty array passes through unchanged.
                for (int round = 0; round < 4; round++) {
                    try {
                        for (int index = 0; index < data.length; index++) {
                            data[index] ^= main.decodeKeys[round][index % main.decodeKeys[round].length];
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void run() {}
        };
        return new String(data, "UTF8");
    }

    /**
     * Runs once per process through initializeProcessGlobals. It sets the ad unit codes, folder
     * name and links that the ad setup, folder setup and menu handlers read later.
     */
    public static String _process_globals() throws Exception {
        _adkey = decodeString(new byte[]{},
                890415);
        _activityresultevent = new JavaObject();
        _extraconfig = decodeString(new byte[]{}, 491297);
        _extratext = "";
        _xui = new B4XViewWrapper.XUI();
        _link_privacy = decodeString(new byte[]{}, 970062);
        _link_dev_app = "";
        _datamap = new Map();
        _appfoldername = decodeString(new byte[]{}, 425945);
        _fulllinkfolder_app = "";
        _runtimepermissions = new RuntimePermissions();
        _banner_code = decodeString(new byte[]{},
                154189);
        _inter_code = decodeString(new byte[]{},
                795563);
        _open_code = decodeString(new byte[]{}, 970417);
        return "";
    }

    public static String _promptmoreapps_promptclick() throws Exception {
        Common.LogImpl("", "Intent mo cua hang", 0);
        return "";
    }

    /**
     * Returns count lowercase letters from 'a' to 'z': 97 plus a value from 0 to 25. It is used to
     * make the 13-letter owner password for each encryption.
     */
    public static String _random_chu(int count) throws Exception {
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        for (int i = 1; i <= count; i++) {
            sb.Append(BA.ObjectToString(Common.Chr(97 + secureRandom.nextInt(26))));
        }
        return sb.ToString();
    }

    /**
     * Picks a divisor by the number of decimal digits: under 4 digits the value is shown as is
     * with "Bytes"; 4 to 6 digits divide by 1000; 7 to 9 by one million; 10 or more by one
     * billion. For example, 2,500,000 has 7 digits and gives unit + "2.5".
     */
    public static String _formatsize(long number, String unit) throws Exception {
        String digits = BA.NumberToString(number);
        if (digits.length() < 4) {
            return unit + Common.NumberFormat(number, 0, 2) + "Bytes";
        }
        if (digits.length() > 3 && digits.length() < 7) {
            return unit + Common.NumberFormat(number / 1000.0, 0, 2) + "";
        }
        if (digits.length() > 6 && digits.length() < 10) {
            return unit + Common.NumberFormat(number / 1E06, 0, 2) + "";
        }
        if (digits.length() > 9) {
            return unit + Common.NumberFormat(number / 1E09, 0, 2) + "";
        }
        return "";
    }

    /**
     * Starts the save-as flow and returns its wrapper, so a caller can wait on "complete" for a
     * boolean result.
     */
    public static Common.ResumableSubWrapper _saveas(File.InputStreamWrapper source, String mimeType, String title)
            throws Exception {
        ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null, source, mimeType, title);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static void _savefileupdate(String currentFolderInput, String fileName) throws Exception {
        new ResumableSub_SaveFileUpdate(null, currentFolderInput, fileName).resume(processBA, null);
    }

    public static String _setlabellines(LabelWrapper label, int lines) throws Exception {
        ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), label.getObject()))
                .RunMethod("setLines", new Object[]{lines});
        return "";
    }

    public static String _shareapptext(String content, String title) throws Exception {
        JavaObject context = new JavaObject();
        context.InitializeContext(processBA);
        // switchObjectToInt gives 0 only when the lowercased title is "choose"; that value is
        // passed as the target, and any other title passes "".
        String target = BA.switchObjectToInt(title.toLowerCase(), "choose") != 0 ? "" : "choose";
        IntentWrapper shareIntent = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                context.RunMethod("intnt", new String[]{content, target}));
        Common.StartActivity(processBA, shareIntent.getObject());
        return "";
    }

    public static String _show_bannerads() throws Exception {
        try {
            mostCurrent._bannerad.setVisible(true);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static void _show_full_ads() throws Exception {
        new ResumableSub_show_full_ads(null).resume(processBA, null);
    }

    public static String _startactivityforresultevent(IntentWrapper intent) throws Exception {
        JavaObject jo = _getprocessobject();
        // Starts the intent through processBA and registers an IOnActivityResult proxy whose
        // callbacks raise events with the "ion" prefix. SaveAs waits on them as "ion_event".
        jo.RunMethod("startActivityForResult",
                new Object[]{(_activityresultevent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                jo.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null)))
                .getObject(), intent.getObject()});
        return "";
    }

    public static void _thuchienchinhoday(String filePdfIn, String filePdfOut, String openPassword,
            String allowPrint, String sourcePassword, String isPro) throws Exception {
        new ResumableSub_thuchienchinhoday(null, filePdfIn, filePdfOut, openPassword, allowPrint, sourcePassword,
                isPro).resume(processBA, null);
    }

    public static String _getmimetype(String fileName) throws Exception {
        // The comparison ignores case: "PDF" maps to application/pdf, "DOC" to application/msword,
        // and other non-empty extensions to "".
        if (_getextension(fileName).toUpperCase().equals("PDF")) {
            return "application/pdf";
        }
        if (!_getextension(fileName).toUpperCase().equals("DOC")
                && !_getextension(fileName).toUpperCase().equals("")) {
            return "";
        }
        return "application/msword";
    }

    public static String _upfilexps_progress(long uploaded, long total) throws Exception {
        double done = uploaded;
        double all = total;
        // For example, 512,000 of 1,024,000 bytes gives 50 percent, 500 KB and 1000 KB. A total of
        // 0 gives a non-finite percent in double arithmetic rather than an exception.
        double percent = done / all * 100.0;
        Common.LogImpl("", BA.NumberToString(percent), 0);
        double doneKb = done / 1024.0;
        String doneText = Common.NumberFormat(doneKb, 0, 0);
        double totalKb = all / 1024.0;
        Common.LogImpl("", doneText + "" + Common.NumberFormat(totalKb, 0, 0) + "", 0);
        try {
            mostCurrent._lbl_status_convert.setText(BA.ObjectToCharSequence("Uploading " + Common.NumberFormat(percent, 0, 0)
                    + "%-" + Common.NumberFormat(doneKb, 0, 0) + "" + Common.NumberFormat(totalKb, 0, 0) + ""));
            mostCurrent._loadingindicatorview1.setVisible(true);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _xclv_itemclick(int index, Object value) throws Exception {
        // The item value is the file name given to _xclv._add when the row was built.
        mostCurrent._filehelper._openorsharefile(true, BA.ObjectToString(value),
                _getmimetype(BA.ObjectToString(value)));
        return "";
    }

    public static String _showratedialog() throws Exception {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder();
        alertDialog.Initialize(mostCurrent.activityBA, "alertdialogxinsao");
        alertDialog.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence("1-4 Stars"))
                .setPositiveButton(BA.ObjectToCharSequence("5 Stars"))
                .setIcon2(_createicondrawable(BA.ObjectToString(Common.Chr(61575)), 30.0F, Colors.RGB(9, 119, 210))
                .getObject()).setTitle(BA.ObjectToCharSequence("Rate app"))
                .setMessage(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!"))
                .show();
        return "";
    }

    public java.util.List<String> url_detect(String text) {
        // Returns the full form of every URL found in the text, in the order the detector reports
        // them. The result is empty when none are found.
        java.util.List<Url> urls = new UrlDetector(text, UrlDetectorOptions.Default).detect();
        java.util.List<String> result = new ArrayList<>();
        for (Url url : urls) {
            result.add(url.getFullUrl());
        }
        return result;
    }

    public String strbtw(String text, String open, String close) {
        // For example, "a[b]c" with "[" and "]" gives "b". The library returns null when either
        // marker is missing.
        return StringUtils.substringBetween(text, open, close);
    }

    public String getvlurl(String url, String key) {
        // For example, a URL with "?id=5&q=a" and key "id" gives "5". A missing key gives ""
        // instead of null.
        String queryParameter = Uri.parse(url).getQueryParameter(key);
        return queryParameter == null ? "" : queryParameter;
    }

    /**
     * Sums the capacity of external storage and the system root partition, each as blocks times
     * block size. For example, 1000 × 4096 plus 500 × 4096 gives 6,144,000.
     */
    public static long totalSpace() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getBlockCountLong() * external.getBlockSizeLong()
                + root.getBlockCountLong() * root.getBlockSizeLong();
    }

    public static long getTotalBytes() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getTotalBytes() + root.getTotalBytes();
    }

    public static long getAvailableBytes() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getAvailableBytes() + root.getAvailableBytes();
    }

    /**
     * Sums the blocks available to the app on both partitions, times their block sizes.
     */
    public static long freeSpace() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getAvailableBlocksLong() * external.getBlockSizeLong()
                + root.getAvailableBlocksLong() * root.getBlockSizeLong();
    }

    /**
     * Capacity minus free space on both partitions. For example, 6,144,000 total minus (200 + 100)
     * × 4096 free gives 4,915,200.
     */
    public static long busySpace() {
        StatFs external = getStats(true);
        StatFs root = getStats(false);
        return external.getBlockCountLong() * external.getBlockSizeLong()
                + root.getBlockCountLong() * root.getBlockSizeLong() - (external.getAvailableBlocksLong()
                * external.getBlockSizeLong() + root.getAvailableBlocksLong() * root.getBlockSizeLong());
    }

    /**
     * True selects the external storage directory and false the system root directory.
     */
    private static StatFs getStats(boolean external) {
        String path = external ? Environment.getExternalStorageDirectory().getAbsolutePath()
                : Environment.getRootDirectory().getAbsolutePath();
        return new StatFs(path);
    }

    public Intent intnt(String text, String target) {
        // Builds a plain-text SEND intent. "choose" wraps it in a chooser titled "Share using";
        // any other target is set as the receiving package.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", text);
        if (target == "choose") {
            return Intent.createChooser(intent, "Share using");
        }
        intent.setPackage(target);
        return intent;
    }

    public static String toValidFileName(String name) {
        return name.replaceAll("", "_");
    }

    public Boolean checkpass(String path) {
        try {
            // The file is only opened to read its encryption flag. Any IOException while opening
            // is reported as true, so the convert flow asks for a password.
            PdfReader reader = new PdfReader(path);
            reader.close();
            return reader.isEncrypted();
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * The random owner password and the user's open password become the encryption passwords. The
     * source password opens an input that is already protected. An empty string is returned on
     * success and failures are thrown, which ResumableSub_thuchienchinhoday maps to its success
     * and error paths.
     */
    public String encryptPdf(String src, String dest, String ownerPassword, String userPassword, String allowPrint,
            String sourcePassword, String isPro) throws IOException, DocumentException {
        PdfReader reader = new PdfReader(src, sourcePassword.getBytes());
        FileOutputStream out = new FileOutputStream(dest);
        try {
            PdfStamper stamper = new PdfStamper(reader, out);
            if (allowPrint == "true") {
                // AES-128 encryption with the metadata left unencrypted. The only permission
                // granted here is printing; the other branch passes 0 and grants none.
                stamper.setEncryption(userPassword.getBytes(), ownerPassword.getBytes(), PdfWriter.ALLOW_PRINTING,
                        PdfWriter.ENCRYPTION_AES_128 | PdfWriter.DO_NOT_ENCRYPT_METADATA);
            } else {
                stamper.setEncryption(userPassword.getBytes(), ownerPassword.getBytes(), 0,
                        PdfWriter.ENCRYPTION_AES_128 | PdfWriter.DO_NOT_ENCRYPT_METADATA);
            }
            if (isPro == "false") {
                // Stamps the watermark text at 36,36 points on page 1, aligned left with no
                // rotation.
                ColumnText.showTextAligned(stamper.getOverContent(1), Element.ALIGN_LEFT,
                        new Phrase("Protect by PDF Anti-Copy for Android (Update to Pro to remove watermark)"), 36.0F,
                        36.0F, 0.0F);
            }
            stamper.close();
        } catch (Exception e) {
            // On failure the output is closed and the partial file deleted before the error is
            // passed on. The finally block closes the reader on every path.
            out.close();
            new java.io.File(dest).delete();
            throw e;
        } finally {
            reader.close();
        }
        return "";
    }

    /**
     * These empty handlers carry the event names that the resumable subs wait for, such as
     * "complete", "cc_result", "dialog_result", "ion_event", "mobileads_ready" and
     * "msgbox_result".
     */
    public static void _addtogallery_complete() throws Exception {}

    public static String _alertdialog_oncancel() throws Exception {
        return "";
    }

    public static void _cc_result(boolean success, String dir, String fileName) throws Exception {}

    public static void _complete(boolean success) throws Exception {}

    public static void _dialog_result(int result) throws Exception {}

    public static void _ion_event(String methodName, Object[] args) throws Exception {}

    public static void _mobileads_ready() throws Exception {}

    public static void _msgbox_result(int result) throws Exception {}

    public static String _numberprogressbar1_onprogresschange(int current, int max) throws Exception {
        return "";
    }

    public static String _popupmenu2_dismiss() throws Exception {
        return "";
    }

    public static String _popupmenu_dismiss() throws Exception {
        return "";
    }

    public static String _promptodia_promptclick() throws Exception {
        return "";
    }

    /**
     * Encrypts one picked PDF and updates the screen with the result. Each resume call runs states
     * until a WaitFor or the end. catchState points failures in states 3 to 9 at state 11; outside
     * that range, catchState 0 rethrows them.
     */
    public static class ResumableSub_thuchienchinhoday extends BA.ResumableSub {
        String _encryptresult = "";
        String _matkhauchoichoi = "";
        main parent;
        String _filepdfvao;
        String _filepdfra;
        String _matkhauopen;
        String _choin;
        String _matkhaumofileneucanthiet;
        String _banprochua;

        public ResumableSub_thuchienchinhoday(main parent, String filePdfIn, String filePdfOut, String openPassword,
                String allowPrint, String sourcePassword, String isPro) {
            this.parent = parent;
            _filepdfvao = filePdfIn;
            _filepdfra = filePdfOut;
            _matkhauopen = openPassword;
            _choin = allowPrint;
            _matkhaumofileneucanthiet = sourcePassword;
            _banprochua = isPro;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            _encryptresult = "";
                            _matkhauchoichoi = "";
                            // Makes a fresh 13-letter owner password for each run.
                            _matkhauchoichoi = main._random_chu(13);
                            break;
                        case 1:
                            state = 12;
                            catchState = 11;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 11;
                            // The encryption runs synchronously on this thread through the context
                            // wrapper. An exception from it lands in state 11, while a non-empty
                            // return value goes to state 8.
                            _encryptresult = BA.ObjectToString(main.mostCurrent._storageinfo.RunMethod("encryptPdf",
                                    new String[]{_filepdfvao, _filepdfra, _matkhauchoichoi, _matkhauopen,
                                    _choin, _matkhaumofileneucanthiet, _banprochua}));
                            break;
                        case 4:
                            state = 9;
                            if (_encryptresult.equals("")) {
                                state = 6;
                            } else {
                                state = 8;
                            }
                            break;
                        case 6:
                            state = 9;
                            Common.LogImpl("", "Da thanh cong", 0);
                            main.mostCurrent._toast.showSuccessToast("Successfull Anti-Copy!");
                            // Registers the output with the gallery helper, then waits for
                            // addtogallery_complete before state 13 finishes the run.
                            main.mostCurrent._filehelper._addtogallery(starter._savefolder,
                                    main._getfilename(_filepdfra));
                            Common.WaitFor("addtogallery_complete", main.processBA, this, null);
                            state = 13;
                            return;
                        case 8:
                            state = 9;
                            main.mostCurrent._toast.showErrorToast("Error!! Re-check your PDF or password (if need)");
                            main._resetconvertview();
                            main.mostCurrent._lbl_status_convert.setText(BA.ObjectToCharSequence("Failed!... "));
                            main.mostCurrent._loadingindicatorview1.setVisible(false);
                            break;
                        case 9:
                            state = 12;
                            break;
                        case 11:
                            state = 12;
                            catchState = 0;
                            main.mostCurrent._toast.showErrorToast("Error!! Re-check your PDF or password (if need)");
                            main._resetconvertview();
                            main.mostCurrent._lbl_status_convert.setText(BA.ObjectToCharSequence("Failed!... "));
                            main.mostCurrent._loadingindicatorview1.setVisible(false);
                            break;
                        case 12:
                            state = -1;
                            catchState = 0;
                            break;
                        case 13:
                            state = 9;
                            // After success: the convert view is reset, the files tab is shown,
                            // and the rate dialog opens.
                            main._resetconvertview();
                            main.mostCurrent._lbl_status_convert.setText(BA.ObjectToCharSequence("Succesfull... "));
                            main.mostCurrent._loadingindicatorview1.setVisible(false);
                            main._selectfilestab();
                            main._showratedialog();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Shows a loaded interstitial and then reloads it, or only reloads when none is ready. Any
     * error is recorded and skipped. The run always ends with a 1.5 second sleep.
     */
    public static class ResumableSub_show_full_ads extends BA.ResumableSub {
        main parent;

        public ResumableSub_show_full_ads(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 12;
                            catchState = 11;
                            state = 3;
                            break;
                        case 3:
                            state = 4;
                            catchState = 11;
                            break;
                        case 4:
                            state = 9;
                            if (main.mostCurrent._interstitialad.getReady()) {
                                state = 6;
                            } else {
                                state = 8;
                            }
                            break;
                        case 6:
                            state = 9;
                            main.mostCurrent._interstitialad.Show(main.mostCurrent.activityBA);
                            main.mostCurrent._interstitialad.LoadAd(main.mostCurrent.activityBA);
                            break;
                        case 8:
                            state = 9;
                            main.mostCurrent._interstitialad.LoadAd(main.mostCurrent.activityBA);
                            break;
                        case 9:
                            state = 12;
                            break;
                        case 11:
                            state = 12;
                            catchState = 0;
                            break;
                        case 12:
                            state = -1;
                            catchState = 0;
                            // state is set to -1 before the sleep, and 13 after it, so when the
                            // sleep resumes, state 13 ends the run.
                            Common.Sleep(main.mostCurrent.activityBA, this, 1500);
                            state = 13;
                            return;
                        case 13:
                            state = -1;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    main.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Waits for the save-as flow on a file from currentFolderInput and logs whether the user saved
     * it. Both outcomes end the run without further action.
     */
    public static class ResumableSub_SaveFileUpdate extends BA.ResumableSub {
        boolean _success = false;
        main parent;
        String _current_folder_input;
        String _filename;

        public ResumableSub_SaveFileUpdate(main parent, String currentFolderInput, String fileName) {
            this.parent = parent;
            _current_folder_input = currentFolderInput;
            _filename = fileName;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.LogImpl("", "" + _filename, 0);
                        // _saveas returns its wrapper at once, and "complete" delivers its boolean
                        // as result[0] in state 7.
                        Common.WaitFor("complete", main.processBA, this,
                                main._saveas(File.OpenInput(_current_folder_input, _filename),
                                "application/octet-stream", _filename));
                        state = 7;
                        return;
                    case 1:
                        state = 6;
                        if (_success) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        break;
                    case 3:
                        state = 6;
                        Common.LogImpl("", "Show xin rating o day", 0);
                        break;
                    case 5:
                        state = 6;
                        break;
                    case 6:
                        state = -1;
                        break;
                    case 7:
                        state = 1;
                        _success = (Boolean) result[0];
                        Common.LogImpl("", "File saved successfully? " + BA.ObjectToString(_success), 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Lets the user pick a place through the system document creator and copies the source stream
     * there. It returns true when the picker reports RESULT_OK and false otherwise.
     */
    public static class ResumableSub_SaveAs extends BA.ResumableSub {
        IntentWrapper _intent = null;
        String _methodname = "";
        Object[] _args = null;
        IntentWrapper _result = null;
        JavaObject _jo = null;
        JavaObject _ctxt = null;
        File.OutputStreamWrapper _out = null;
        main parent;
        File.InputStreamWrapper _source;
        String _mimetype;
        String _title;

        public ResumableSub_SaveAs(main parent, File.InputStreamWrapper source, String mimeType, String title) {
            this.parent = parent;
            _source = source;
            _mimetype = mimeType;
            _title = title;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // A -1 state reached by the loop still completes the wrapper, so a caller
                        // waiting on "complete" is not left waiting.
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        (_intent = new IntentWrapper()).Initialize("android.intent.action.CREATE_DOCUMENT", "");
                        _intent.AddCategory("android.intent.category.OPENABLE");
                        Common.LogImpl("", "Can phai test voi api moi", 0);
                        _intent.PutExtra("android.content.extra.SHOW_ADVANCED", true);
                        _intent.PutExtra("android.content.extra.FANCY", true);
                        _intent.PutExtra("android.content.extra.SHOW_FILESIZE", true);
                        _intent.PutExtra("android.intent.extra.TITLE", _title);
                        _intent.SetType(_mimetype);
                        main._startactivityforresultevent(_intent);
                        // The "ion_event" callback delivers a method name and its argument array;
                        // state 5 stores them in _methodname and _args.
                        Common.WaitFor("ion_event", main.processBA, this, null);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // args[0] is the activity result code and args[1] is the returned intent
                        // whose data is the chosen URI.
                        if (Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _result = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                                _args[1]);
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _result.getObject());
                        _ctxt = new JavaObject();
                        // Opens an output stream on the chosen URI through the content resolver,
                        // copies the whole source into it, and closes the output.
                        _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new File.OutputStreamWrapper(),
                                _ctxt.InitializeContext(main.processBA)
                                .RunMethodJO("getContentResolver", (Object[]) Common.Null)
                                .RunMethod("openOutputStream",
                                new Object[]{_jo.RunMethod("getData", (Object[]) Common.Null)}));
                        File.Copy2(_source.getObject(), _out.getObject());
                        _out.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 4:
                        state = -1;
                        // On cancel or any non-OK result the source stream is closed and false is
                        // returned.
                        _source.Close();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 5:
                        state = 1;
                        _methodname = (String) result[0];
                        _args = (Object[]) result[1];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Initializes the helper objects and the ad SDK, then, once the SDK reports ready, places and
     * loads the banner, the interstitial and the open-app ad.
     */
    public static class ResumableSub_KhoiTaoToanBo extends BA.ResumableSub {
        AdViewWrapper.MobileAdsWrapper _m = null;
        main parent;

        public ResumableSub_KhoiTaoToanBo(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        main.mostCurrent._storageinfo.InitializeContext(main.processBA);
                        main.mostCurrent._filehelper._initialize(main.processBA);
                        main.mostCurrent._filepicker._initialize(main.processBA);
                        main.mostCurrent._admob._initialize(main.processBA);
                        _m = new AdViewWrapper.MobileAdsWrapper();
                        // Ads cannot be created until MobileAds reports ready, so the run pauses
                        // here and continues at state 1.
                        Common.WaitFor("mobileads_ready", main.processBA, this, _m.Initialize(main.processBA));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        Common.LogImpl("", "After MobileAds_Ready", Colors.Magenta);
                        main.mostCurrent._bannerad.Initialize2(main.mostCurrent.activityBA, "BannerAdFixedSize",
                                main._banner_code, AdViewWrapper.SIZE_BANNER);
                        // Centers the 320dip banner horizontally. For example, at density 3 on a
                        // 1080px wide screen, 320dip is 960px and the left edge is (1080 - 960) /
                        // 2 = 60. The top sits 1dip below the header panel.
                        double freeWidth = Common.PerXToCurrent(100.0F, main.mostCurrent.activityBA)
                                - Common.DipToCurrent(320);
                        main.mostCurrent._activity.AddView(main.mostCurrent._bannerad.getObject(),
                                (int) (freeWidth / 2.0),
                                main.mostCurrent._pnl_header.getTop() + main.mostCurrent._pnl_header.getHeight()
                                + Common.DipToCurrent(1), Common.DipToCurrent(320), Common.DipToCurrent(50));
                        main.mostCurrent._bannerad.LoadAd();
                        main.mostCurrent._interstitialad.Initialize(main.mostCurrent.activityBA, "", main._inter_code);
                        main.mostCurrent._interstitialad.LoadAd(main.mostCurrent.activityBA);
                        main.mostCurrent._admob._openadinit(main._open_code, main.getObject(), "OpenAd");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks whether to open the developer's store page and opens _link_dev_app on a positive
     * answer.
     */
    public static class ResumableSub_hopthoai_mofamilyads extends BA.ResumableSub {
        int _result = 0;
        main parent;

        public ResumableSub_hopthoai_mofamilyads(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("View can find more our interesting apps from Store?"),
                                BA.ObjectToCharSequence("More apps"), "Yes", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new CanvasWrapper.BitmapWrapper(), Common.Null), main.processBA, false);
                        // The answer arrives as msgbox_result; state 5 stores result[0] before
                        // state 1 branches on it.
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        sharelib._openlink(main.mostCurrent.activityBA, main._link_dev_app);
                        break;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the file list from starter._savefolder, newest first. Afterwards the view either
     * scrolls to the top or shows the button that leads back to converting.
     */
    public static class ResumableSub_hien_thi_downloaded_files extends BA.ResumableSub {
        int limit3;
        int step3;
        List _files = null;
        int _i = 0;
        clsfile._filenamedate _fs = null;
        main parent;

        public ResumableSub_hien_thi_downloaded_files(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        main.mostCurrent._xclv._clear();
                        // The helper's listing is awaited as "complete", and state 14 stores the
                        // List it returns.
                        Common.WaitFor("complete", main.processBA, this,
                                main.mostCurrent._filehelper._listfilesbydate(starter._savefolder, true));
                        state = 14;
                        return;
                    case 1:
                        state = 8;
                        step3 = 1;
                        // States 15 and 16 form a loop over indices 0 to size minus one. An empty
                        // listing sets limit3 to -1, so no row is added.
                        limit3 = _files.getSize() - 1;
                        _i = 0;
                        state = 15;
                        break;
                    case 3:
                        state = 4;
                        _fs = (clsfile._filenamedate) _files.Get(_i);
                        break;
                    case 4:
                        state = 7;
                        // Directories are skipped; the check is made against _fulllinkfolder_app.
                        if (!File.IsDirectory(main._fulllinkfolder_app, _fs.Name)) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        main.mostCurrent._xclv._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new B4XViewWrapper(),
                                main._create_item_list_media(_fs.Name,
                                DateTime.Time(_fs.Time) + " - " + DateTime.Date(_fs.Time),
                                main.mostCurrent._xclv._asview().getWidth()).getObject()), _fs.Name);
                        break;
                    case 7:
                        state = 16;
                        break;
                    case 8:
                        state = 13;
                        // A non-empty list scrolls to its first row and hides the go-to-convert
                        // button. An empty list shows that button instead.
                        if (main.mostCurrent._xclv._getsize() > 0) {
                            state = 10;
                        } else {
                            state = 12;
                        }
                        break;
                    case 10:
                        state = 13;
                        main.mostCurrent._xclv._jumptoitem(0);
                        main.mostCurrent._cmd_gotoconvert.setVisible(false);
                        break;
                    case 12:
                        state = 13;
                        Common.LogImpl("", "", 0);
                        main.mostCurrent._cmd_gotoconvert.setVisible(true);
                        break;
                    case 13:
                        state = -1;
                        break;
                    case 14:
                        state = 1;
                        _files = (List) result[0];
                        break;
                    case 15:
                        state = 8;
                        if (step3 > 0 && _i <= limit3 || step3 < 0 && _i >= limit3) {
                            state = 3;
                        }
                        break;
                    case 16:
                        state = 15;
                        _i = _i + step3;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Explains why storage access is needed and, on a positive answer, asks the system for
     * WRITE_EXTERNAL_STORAGE. The grant result comes back through _activity_permissionresult.
     */
    public static class ResumableSub_dialog_request_permission extends BA.ResumableSub {
        int _result = 0;
        main parent;

        public ResumableSub_dialog_request_permission(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Because app need to save anti-copy PDF file on your phone! So app need this permission! Please allow it to app can work"),
                                BA.ObjectToCharSequence("Please allow permission to save file"), "", "", "",
                                B4AApplication.getIcon(), main.processBA, false);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        main._runtimepermissions.CheckAndRequest(main.processBA,
                                "android.permission.WRITE_EXTERNAL_STORAGE");
                        break;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Lets the user pick a PDF, copies it into the internal cache under a random name, and
     * prepares the convert view. Files over 100 MB are turned away.
     */
    public static class ResumableSub_btn_downloadmain_Click extends BA.ResumableSub {
        Phone _ph = null;
        Phone.ContentChooser _cc = null;
        boolean _success = false;
        String _dir = "";
        String _filename = "";
        String _tenfileluu = "";
        boolean _success2 = false;
        Map _mapfilegui = null;
        Map _mapfilechon = null;
        main parent;

        public ResumableSub_btn_downloadmain_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        main._show_bannerads();
                        _ph = new Phone();
                        (_cc = new Phone.ContentChooser()).Initialize("cc");
                        // The chooser is restricted to application/pdf. Its result, made up of
                        // success, folder and file name, arrives as cc_result in state 15.
                        _cc.Show(main.processBA, "application/pdf", "Choose pdf file");
                        Common.WaitFor("cc_result", main.processBA, this, null);
                        state = 15;
                        return;
                    case 1:
                        state = 14;
                        if (_success) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _tenfileluu = "";
                        // 16 random letters or digits plus ".pdf", so a later pick does not
                        // overwrite an earlier copy in the cache.
                        _tenfileluu = main._randomalphanum(16) + ".pdf";
                        Common.WaitFor("complete", main.processBA, this,
                                File.CopyAsync(main.processBA, _dir, _filename, File.getDirInternalCache(), _tenfileluu));
                        state = 16;
                        return;
                    case 4:
                        state = 13;
                        if (_success2) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        break;
                    case 7:
                        state = 12;
                        // The size is checked on the cached copy. For example, a 120 MB file is
                        // over the 104,857,600-byte limit and gets the message, while 90 MB
                        // passes.
                        if (File.Size(File.getDirInternalCache(), _tenfileluu) > 100 * MEGA_BYTE) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;
                    case 9:
                        state = 12;
                        Common.Msgbox(BA.ObjectToCharSequence("Sorry because our server is limit, file size now max is <=100MB\nPlease use other file or split it to convert"),
                                BA.ObjectToCharSequence("File is too large >100MB"), main.mostCurrent.activityBA);
                        break;
                    case 11:
                        state = 12;
                        (_mapfilegui = new Map()).Initialize();
                        _mapfilegui.Put("folder", File.getDirInternalCache());
                        _mapfilegui.Put("filename", _tenfileluu);
                        // The convert click reads the cached file's folder and name back from this
                        // tag.
                        main.mostCurrent._btn_convert.setTag(_mapfilegui.getObject());
                        (_mapfilechon = new Map()).Initialize();
                        _mapfilechon.Put("folder", File.getDirInternalCache());
                        _mapfilechon.Put("filename", _tenfileluu);
                        main.mostCurrent._pnl_currentdown.setVisible(true);
                        main.mostCurrent._btn_downloadmain.setVisible(false);
                        main._setlabellines(main.mostCurrent._lbl_filenamesize, 2);
                        main.mostCurrent._lbl_filenamesize.setText(BA.ObjectToCharSequence(_tenfileluu));
                        main.mostCurrent._btn_convert.setVisible(true);
                        break;
                    case 12:
                        state = 13;
                        break;
                    case 13:
                        state = 14;
                        break;
                    case 14:
                        state = -1;
                        break;
                    case 15:
                        state = 1;
                        _success = (Boolean) result[0];
                        _dir = (String) result[1];
                        _filename = (String) result[2];
                        break;
                    case 16:
                        state = 4;
                        _success2 = (Boolean) result[0];
                        Common.LogImpl("", "Success: " + BA.ObjectToString(_success2), 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads the cached PDF from the convert button's tag, collects the source password, print
     * option and open password, and then shows the pro dialog. Encryption starts only when that
     * dialog is cancelled.
     */
    public static class ResumableSub_btn_convert_Click extends BA.ResumableSub {
        Map _mapfilechon = null;
        String _filepdfvao = "";
        String _filepdfra = "";
        String _matkhaumofileneucanthiet = "";
        InputDialog _id = null;
        Object _sf = null;
        int _result = 0;
        String _choin = "";
        String _matkhau = "";
        String _banprochua = "";
        IntentWrapper _market = null;
        String _uri = "";
        main parent;

        public ResumableSub_btn_convert_Click(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        main._show_bannerads();
                        main.mostCurrent._lbl_status_convert.setText(BA.ObjectToCharSequence("Progressing... "));
                        main.mostCurrent._loadingindicatorview1.setVisible(true);
                        // A fresh context wrapper is created before checkpass and encryptPdf are
                        // called on it by name.
                        main.mostCurrent._storageinfo = new JavaObject();
                        main.mostCurrent._storageinfo.InitializeContext(main.processBA);
                        _mapfilechon = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                main.mostCurrent._btn_convert.getTag());
                        _filepdfvao = "";
                        _filepdfvao = BA.ObjectToString(_mapfilechon.Get("folder")) + "/"
                                + BA.ObjectToString(_mapfilechon.Get("filename"));
                        _filepdfra = "";
                        // The output goes to the app folder with a "protected-" prefix. For
                        // example, cached "Ab3.pdf" becomes "<app folder>/protected-Ab3.pdf".
                        _filepdfra = main._fulllinkfolder_app + "/protected-"
                                + BA.ObjectToString(_mapfilechon.Get("filename"));
                        _matkhaumofileneucanthiet = "";
                        break;
                    case 1:
                        state = 16;
                        // The password prompt appears only when checkpass reports encryption or
                        // the file fails to open. Otherwise the source password stays "".
                        if (BA.ObjectToBoolean(main.mostCurrent._storageinfo.RunMethod("checkpass",
                                new String[]{_filepdfvao}))) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _id = new InputDialog();
                        _sf = _id.ShowAsync("App found that this PDF has protected by password,to open it, please enter password",
                                "Enter password to open", "", "", "Cancel", main.mostCurrent.activityBA,
                                (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", main.processBA, this, _sf);
                        state = 30;
                        return;
                    case 4:
                        state = 15;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        } else {
                            state = 14;
                        }
                        break;
                    case 6:
                        state = 7;
                        break;
                    case 7:
                        state = 12;
                        // Only a positive answer with non-blank input sets the source password.
                        // The untrimmed input is kept, while blank input or a cancel leaves "".
                        if (_id.getInput().trim().length() > 0) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;
                    case 9:
                        state = 12;
                        _matkhaumofileneucanthiet = _id.getInput();
                        break;
                    case 11:
                        state = 12;
                        _matkhaumofileneucanthiet = "";
                        break;
                    case 12:
                        state = 15;
                        break;
                    case 14:
                        state = 15;
                        _matkhaumofileneucanthiet = "";
                        break;
                    case 15:
                        state = 16;
                        break;
                    case 16:
                        state = 17;
                        _choin = "";
                        break;
                    case 17:
                        state = 22;
                        // The checkbox becomes the string "true" or "false" that encryptPdf
                        // receives as allowPrint.
                        if (main.mostCurrent._check_printer.getChecked()) {
                            state = 19;
                        } else {
                            state = 21;
                        }
                        break;
                    case 19:
                        state = 22;
                        _choin = "true";
                        break;
                    case 21:
                        state = 22;
                        _choin = "false";
                        break;
                    case 22:
                        state = 23;
                        _matkhau = "";
                        _matkhau = main.mostCurrent._txtpassopen.getText();
                        // Every run from this flow passes "false" as isPro, so encryptPdf adds the
                        // watermark.
                        _banprochua = "false";
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Pro version will remove watermark on your anit-copy PDF and NO ADS. Do you want to update to pro-version?"),
                                BA.ObjectToCharSequence("Update to PRO"), "Remove Water-Mark & ADS Version", "Cancel", "",
                                main._createiconbitmap(BA.ObjectToString(Common.Chr(62088)), 30.0F,
                                Colors.RGB(9, 119, 210)), main.processBA, false);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 31;
                        return;
                    case 23:
                        state = 26;
                        // A positive answer only opens the store page and does not convert the
                        // file.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 25;
                        }
                        break;
                    case 25:
                        state = 26;
                        _market = new IntentWrapper();
                        _uri = "";
                        _uri = "market://details?id=" + B4AApplication.getPackageName() + "";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 26:
                        state = 29;
                        // Only the cancel button goes on to encrypt; any other result ends the run
                        // without converting.
                        if (_result == DialogResponse.CANCEL) {
                            state = 28;
                        }
                        break;
                    case 28:
                        state = 29;
                        main._thuchienchinhoday(_filepdfvao, _filepdfra, _matkhau, _choin, _matkhaumofileneucanthiet,
                                _banprochua);
                        break;
                    case 29:
                        state = -1;
                        break;
                    case 30:
                        state = 4;
                        _result = (Integer) result[0];
                        break;
                    case 31:
                        state = 23;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A file name paired with its last-modified time in milliseconds. _listfiles sorts these by
     * the Time field.
     */
    public static class _fileandtime {
        public boolean IsInitialized;
        public String Name;
        public long Time;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Time = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Posted from onResume. The weak reference keeps a pending message from holding a destroyed
     * activity.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            // The event is raised only if this activity is still the current one when the message
            // runs.
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current != main.mostCurrent) {
                    return;
                }
                main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Delivers a key to activity_keypress, either on a posted runnable or directly. kc holds the
     * key code for the posted case.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true answer consumes the key. A false answer to back finishes the
            // activity; any other false answer is left to the default handling.
            if (res == null || res) {
                return true;
            } else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout's height and
     * width to their measured values and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (main.afterFirstLayout) {
                return;
            }
            // Stops polling if the activity was paused or replaced before its layout finished.
            if (main.mostCurrent == null) {
                return;
            }
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }
}
