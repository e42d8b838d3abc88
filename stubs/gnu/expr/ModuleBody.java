/*
 * Stand-in for Kawa's gnu.expr.ModuleBody, written for this project from the calls in Period and
 * Period$frame. A module answers its ModuleMethods' calls: matchK checks and stores the arguments,
 * applyK makes the call. These defaults refuse every call that a module does not take.
 */
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public abstract class ModuleBody {
    public int match0(ModuleMethod method, CallContext context) {
        throw refuse(method, 0);
    }

    public int match1(ModuleMethod method, Object arg1, CallContext context) {
        throw refuse(method, 1);
    }

    public int match2(ModuleMethod method, Object arg1, Object arg2, CallContext context) {
        throw refuse(method, 2);
    }

    public int match4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4, CallContext context) {
        throw refuse(method, 4);
    }

    public Object apply0(ModuleMethod method) throws Throwable {
        throw refuse(method, 0);
    }

    public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
        throw refuse(method, 1);
    }

    public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
        throw refuse(method, 2);
    }

    public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        throw refuse(method, 4);
    }

    private IllegalArgumentException refuse(ModuleMethod method, int count) {
        return new IllegalArgumentException(getClass().getName() + " has no procedure " + method.selector + " of " + count + " arguments");
    }

    /** Ends a module body's run: puts back the consumer it replaced and rethrows its failure, if any. */
    public static void runCleanup(CallContext context, Throwable failure, Consumer saved) {
        context.consumer = saved;
        if (failure != null) {
            throw ModuleBody.<RuntimeException>sneakyThrow(failure);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable failure) throws T {
        throw (T) failure;
    }
}
