/* Stand-in for Kawa's gnu.expr.ModuleInfo, written for this project from the calls in Period: the module instances, by class name. */
package gnu.expr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleInfo {
    private static final Map<String, Object> INSTANCES = new ConcurrentHashMap<>();

    public static void register(Object instance) {
        INSTANCES.put(instance.getClass().getName(), instance);
    }

    /** The instance last registered of the named class, or null. */
    public static Object getInstance(String className) {
        return INSTANCES.get(className);
    }
}
