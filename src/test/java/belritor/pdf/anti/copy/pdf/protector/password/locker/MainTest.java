package belritor.pdf.anti.copy.pdf.protector.password.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    ActivityController<main> controller;

    /** Starts main as a new process would, with the update server pointed at a closed port. */
    static ActivityController<main> start() throws Exception {
        System.setProperty("pdfanticopy.server", "http://127.0.0.1:1/");
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
        idle(200);
        return controller;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void setUp() throws Exception {
        controller = start();
    }

    @Test
    public void startShowsLayoutOne() {
        main m = controller.get();
        assertEquals("PDF Anti-Copy", m._lbl_titleapp.getText());
        LinearLayout tabs = m._navigation1.getObject();
        assertEquals("Anti-Copy", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Files", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertTrue(m._btn_downloadmain.getObject().isShown());
        assertFalse(m._pnl_album.getVisible());
        assertEquals(View.GONE, m._pnl_currentdown.getObject().getVisibility());
    }
}
