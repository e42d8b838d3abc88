/*
 * Stand-in for Kawa's gnu.expr.ModuleMethod, written for this project from the calls in Period: a
 * procedure that its module's matchK and applyK carry out, chosen by selector. numArgs packs the
 * argument count as min | max << 12, and a max of -1 takes any number.
 */
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

public class ModuleMethod extends Procedure {
    private final ModuleBody module;
    public final int selector;
    private final Object name;
    private final int numArgs;

    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        this.module = module;
        this.selector = selector;
        this.name = name;
        this.numArgs = numArgs;
    }

    @Override
    public Object apply0() throws Throwable {
        return applyN(new Object[0]);
    }

    @Override
    public Object apply1(Object arg1) throws Throwable {
        return applyN(new Object[] {arg1});
    }

    @Override
    public Object apply2(Object arg1, Object arg2) throws Throwable {
        return applyN(new Object[] {arg1, arg2});
    }

    @Override
    public Object apply3(Object arg1, Object arg2, Object arg3) throws Throwable {
        return applyN(new Object[] {arg1, arg2, arg3});
    }

    @Override
    public Object apply4(Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        return applyN(new Object[] {arg1, arg2, arg3, arg4});
    }

    /** A negative answer of matchK names, in its low 16 bits, the argument of the wrong type. */
    @Override
    public Object applyN(Object[] args) throws Throwable {
        int count = args.length;
        int max = numArgs >> 12;
        if (count < (numArgs & 0xFFF) || (max >= 0 && count > max)) {
            throw wrongCount(count);
        }
        CallContext context = CallContext.getInstance();
        int answer;
        switch (count) {
            case 0:
                answer = module.match0(this, context);
                break;
            case 1:
                answer = module.match1(this, args[0], context);
                break;
            case 2:
                answer = module.match2(this, args[0], args[1], context);
                break;
            case 4:
                answer = module.match4(this, args[0], args[1], args[2], args[3], context);
                break;
            // A call with three arguments ends here even when numArgs allows three, because this
            // stub's ModuleBody has no match3; in Kawa, three arguments go through match3 and
            // apply3.
            default:
                throw wrongCount(count);
        }
        if (answer < 0) {
            int argument = answer & 0xFFFF;
            throw new WrongType(new ClassCastException(), toString(), argument, args[argument - 1]);
        }
        switch (count) {
            case 0:
                return module.apply0(this);
            case 1:
                return module.apply1(this, context.value1);
            case 2:
                return module.apply2(this, context.value1, context.value2);
            default:
                return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
