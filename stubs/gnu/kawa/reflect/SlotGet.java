/* Stand-in for Kawa's gnu.kawa.reflect.SlotGet, written for this project from the calls in Period. */
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

public class SlotGet {
    /** (field object name): the object's public field of that name. */
    public static final Procedure field = new Procedure() {
        @Override
        public Object apply2(Object object, Object name) throws Throwable {
            // Public fields only here; Kawa also tries a getter method.
            return object.getClass().getField(name.toString()).get(object);
        }
    };
}
