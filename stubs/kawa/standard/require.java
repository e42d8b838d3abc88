/* Stand-in for Kawa's kawa.standard.require, written for this project from the calls in Period. */
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {
    /** The registered instance of the named module class, made with its no-argument constructor and registered if there is none. */
    public static Object find(String className) {
        Object instance = ModuleInfo.getInstance(className);
        if (instance == null) {
            try {
                instance = Class.forName(className).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load module " + className, e);
            }
            ModuleInfo.register(instance);
        }
        return instance;
    }
}
