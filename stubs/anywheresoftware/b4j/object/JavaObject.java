// Stand-in for the JavaObject library, written from this app's calls: reflection on an object or a class, and
// interface implementations (CreateEvent) that raise <event>_event(methodName, args).
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Wraps the activity on screen (else the BA's context). */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.currentActivity() != null ? ba.currentActivity() : ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        for (Executable c : Class.forName(className).getConstructors()) {
            if (matches(c, args(args))) {
                setObject(((java.lang.reflect.Constructor<?>) c).newInstance(args(args)));
                return this;
            }
        }
        throw new NoSuchMethodException(className);
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object target = getObject();
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && matches(m, args(args))
                    && (!(target instanceof Class) || Modifier.isStatic(m.getModifiers()))) {
                m.setAccessible(true);
                try {
                    return m.invoke(target instanceof Class ? null : target, args(args));
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(name, args));
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        Object target = getObject();
        Field field = (target instanceof Class ? (Class<?>) target : target.getClass()).getField(name);
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), field.get(target instanceof Class ? null : target));
    }

    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultValue) throws Exception {
        Class<?> type = Class.forName(interfaceName);
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object result = ba.raiseEvent(proxy, eventName + "_event", method.getName(), args);
            return result != null ? result : defaultValue;
        });
    }

    private static Object[] args(Object[] args) {
        return args == null ? new Object[0] : args;
    }

    private static boolean matches(Executable m, Object[] args) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i].isPrimitive() ? boxed(params[i]) : params[i];
            if (args[i] != null ? !p.isInstance(args[i]) : params[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(primitive, 1), 0).getClass();
    }
}
