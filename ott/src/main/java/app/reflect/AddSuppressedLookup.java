/*
 * Finds Throwable's public addSuppressed method once, when the class loads, and keeps it in a
 * static field for reflective calls, or null if no such method is found.
 */
package app.reflect;

import java.lang.reflect.Method;

import ua.j0_2;

public abstract class AddSuppressedLookup {
    public static final Method addSuppressedMethod;

    static {
        Method found;
        Method[] methods = Throwable.class.getMethods();
        int i = 0;
        j0_2.d(methods);
        int length = methods.length;
        int i2 = 0;
        while (true) {
            if (i2 >= length) {
                // Running off the end of the array without a match leaves the field null, so
                // callers must check before invoking it.
                found = null;
                break;
            }
            Method method = methods[i2];
            if (j0_2.b((Object) method.getName(), (Object) "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                j0_2.f(parameterTypes, "getParameterTypes(...)");
                // A candidate also needs exactly one parameter of type Throwable; with any other
                // parameter count the ternary yields null in place of a type.
                if (j0_2.b((Object) (parameterTypes.length == 1 ? parameterTypes[0] : null), (Object) Throwable.class)) {
                    found = method;
                    break;
                }
            }
            i2++;
        }
        addSuppressedMethod = found;
        int length2 = methods.length;
        while (true) {
            if (i >= length2) {
                break;
            } else if (j0_2.b((Object) methods[i].getName(), (Object) "getSuppressed")) {
                break;
            } else {
                i++;
            }
        }
    }
}
