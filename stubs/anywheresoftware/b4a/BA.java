// Stand-in for the B4A runtime's BA, written from this app's calls: it raises events on a module's static
// `_<event>` subs, resumes the resumable subs that wait for them, and hands on activity results.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static String packageName;
    static BA lastProcessBA;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> subs = new HashMap<>();
        final ArrayList<Object[]> waiting = new ArrayList<>();
        Object sender;
        Exception lastException;
        IOnActivityResult resultListener;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String pkg, String className) {
        this.context = context;
        this.vg = vg;
        activity = context instanceof Activity ? (Activity) context : null;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        applicationContext = context.getApplicationContext();
        packageName = pkg;
        if (processBA == null) {
            lastProcessBA = this;
        }
    }

    public static BA processBA() {
        return lastProcessBA;
    }

    public void loadHtSubs(Class<?> module) {
        for (Method m : module.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_")) {
                sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    /** The activity on screen: this BA's own, else the one of the process's current activity BA. */
    public Activity currentActivity() {
        if (activity != null) {
            return activity;
        }
        WeakReference<BA> current = sharedProcessBA.activityBA;
        return current == null || current.get() == null ? null : current.get().activity;
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
    }

    public void waitFor(String event, ResumableSub rs, Object sender) {
        sharedProcessBA.waiting.add(new Object[]{event.toLowerCase(cul), rs, sender});
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrors,
            Object... params) {
        event = event.toLowerCase(cul);
        Object previous = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            for (Iterator<Object[]> it = sharedProcessBA.waiting.iterator(); it.hasNext(); ) {
                Object[] w = it.next();
                Object expected = w[2] instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) w[2]).getObject() : w[2];
                if (w[0].equals(event) && (expected == null || expected == sender)) {
                    it.remove();
                    ((ResumableSub) w[1]).resume(this, params);
                    return null;
                }
            }
            Method sub = sharedProcessBA.subs.get(event);
            return sub == null ? null : sub.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Error in sub: " + event, e.getCause());
        } catch (Exception e) {
            throw new RuntimeException("Error in sub: " + event, e);
        } finally {
            sharedProcessBA.sender = previous;
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrors, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrors, params));
    }

    /**
     * Always false in this stub, so no hook sub is ever called; the B4A runtime raises the
     * module's sub of that hook name when one exists and returns its result.
     */
    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /**
     * In B4A a paused activity does not get its events unless they are raised with
     * allowDuringPause, so events that B4A would drop reach their subs here.
     */
    public void setActivityPaused(boolean paused) {
        // events are raised while the activity is paused too
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
        Log.w("B4A", e);
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public void startActivityForResult(IOnActivityResult listener, Intent intent) {
        sharedProcessBA.resultListener = listener;
        currentActivity().startActivityForResult(intent, 1);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult listener = sharedProcessBA.resultListener;
        sharedProcessBA.resultListener = null;
        if (listener != null) {
            listener.ResultArrived(resultCode, data);
        }
    }

    /**
     * Always false in this stub; in B4A it is true when the app runs in the rapid debugger's
     * shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    public static String NumberToString(double value) {
        return value == Math.rint(value) && !Double.isInfinite(value) ? NumberToString((long) value)
                : String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static long ObjectToLongNumber(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> type, String name) {
        return Enum.valueOf(type, name);
    }

    public static int switchObjectToInt(Object value, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            if (cases[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public static String TypeToString(Object o, boolean b4x) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
