/*
 * Routes calls on the form's Scheme-visible procedures to Java methods of Period. Each
 * ModuleMethod made in Period's constructor carries a selector number, and the switch statements
 * here map that number to one Period method or static helper. The matchN methods check the
 * argument count and types; on success they store the arguments, the method and a count in the
 * CallContext and return 0. The applyN methods make the actual call, casting arguments and
 * reporting a bad one as WrongType. Selectors not handled fall through to ModuleBody, and the form
 * field must be set before any instance selector is applied.
 */
package com.evvolix.diseasemedicine;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Holds no state besides the owning form. The selector values in every switch must stay in step
 * with the numbers passed to new ModuleMethod in Period's constructor, or a call lands on the
 * wrong target or on ModuleBody's fallback.
 */
public class Period$frame extends ModuleBody {
    /**
     * Back-reference used by the instance-method selectors; the static helpers behind selectors
     * 15, 17 and 19 through 24 do not touch it.
     */
    Period form;

    /**
     * Zero-argument procedures are selectors 15 through 24: the null-value thunk, $define, the
     * form property thunk, Period$Initialize and the six component property thunks. None needs a
     * type check, so a match only records the method and a count of 0.
     */
    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 15:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 16:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 17:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 18:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 19:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 20:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 21:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 22:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 23:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            case 24:
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                break;
            default:
                return super.match0(moduleMethod, callContext);
        }
        // Returning 0 reports a successful match, and every handled case reaches this line.
        return 0;
    }

    /**
     * One-argument selectors are 1, 5, 10, 11 and 12, plus 3 for the one-argument form of
     * lookup-in-form-environment. Selectors whose Java target takes a Symbol reject other values
     * before anything is stored, so the context is untouched on that mismatch.
     */
    @Override
    public int match1(ModuleMethod moduleMethod, Object value1, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                // pc holds the number of stored arguments, 1 here, in step with the 0, 2 and 4
                // that the other match methods set.
                callContext.pc = 1;
                return 0;
            case 3:
                // A negative result reports a type mismatch. The code goes up by one for each
                // argument position: -786431 for the first, up to -786428 for the fourth in
                // match4.
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 5:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 10:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 11:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            case 12:
                callContext.value1 = value1;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            default:
                return super.match1(moduleMethod, value1, callContext);
        }
    }

    /**
     * Two-argument selectors. Selector 3 appears again because lookup-in-form-environment also
     * takes a default value as its second argument. Selectors 2, 3 and 6 require a Symbol first
     * argument, while 7, 9 and 14 accept any values.
     */
    @Override
    public int match2(ModuleMethod moduleMethod, Object value1, Object value2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 2:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 3:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 6:
                if (!(value1 instanceof Symbol)) {
                    return -786431;
                }
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 7:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 9:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            case 14:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            default:
                return super.match2(moduleMethod, value1, value2, callContext);
        }
    }

    /**
     * Four-argument selectors: add-to-components (8) accepts any values, while dispatchEvent (13)
     * checks all four types in order.
     */
    @Override
    public int match4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 8:
                callContext.value1 = value1;
                callContext.value2 = value2;
                callContext.value3 = value3;
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            case 13:
                if (!(value1 instanceof Component)) {
                    return -786431;
                }
                // Each value is stored as soon as it passes its check. When a later argument
                // fails, the earlier slots of the context have already been written even though
                // the match is rejected.
                callContext.value1 = value1;
                if (!(value2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = value2;
                if (!(value3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = value3;
                if (!(value4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = value4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            default:
                return super.match4(moduleMethod, value1, value2, value3, value4, callContext);
        }
    }

    /**
     * Calls the zero-argument target for the selector. Selector 16 runs the whole form setup in
     * Period.$define. It returns Values.empty, the Scheme no-value result, as every void Java
     * target in these apply methods does.
     */
    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 15:
                // The null-value thunk: $define applies it and binds the result, null, as
                // *the-null-value* in the global variable environment.
                return Period.returnNull();
            case 16:
                this.form.$define();
                return Values.empty;
            case 17:
                return Period.formInitProps();
            case 18:
                return this.form.Period$Initialize();
            case 19:
                return Period.webViewerReplProps();
            case 20:
                return Period.webViewerProps();
            case 21:
                return Period.bannerReplProps();
            case 22:
                return Period.bannerProps();
            case 23:
                return Period.interstitialReplProps();
            case 24:
                return Period.interstitialProps();
            default:
                return super.apply0(moduleMethod);
        }
    }

    /**
     * Each cast is checked again here. A failure becomes a WrongType naming the Scheme procedure
     * and argument 1, rather than a bare ClassCastException.
     */
    @Override
    public Object apply1(ModuleMethod moduleMethod, Object value1) throws Throwable {
        switch (moduleMethod.selector) {
            case 1:
                this.form.androidLogForm(value1);
                return Values.empty;
            case 3: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "lookup-in-form-environment", 1, value1);
                }
                // The one-argument lookup returns Boolean.FALSE when the name is not bound.
                return this.form.lookupInFormEnvironment(symbol);
            }
            case 5: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "is-bound-in-form-environment", 1, value1);
                }
                // The Java boolean is boxed to the shared Boolean constants before it is returned
                // to Scheme.
                return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            }
            case 10:
                this.form.addToFormDoAfterCreation(value1);
                return Values.empty;
            case 11:
                this.form.sendError(value1);
                return Values.empty;
            case 12:
                this.form.processException(value1);
                return Values.empty;
            default:
                return super.apply1(moduleMethod, value1);
        }
    }

    /**
     * Two-argument targets. Only 2, 3 and 6 need a Symbol, and each turns a failed cast into
     * WrongType at position 1.
     */
    @Override
    public Object apply2(ModuleMethod moduleMethod, Object value1, Object value2) throws Throwable {
        switch (moduleMethod.selector) {
            case 2: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "add-to-form-environment", 1, value1);
                }
                this.form.addToFormEnvironment(symbol, value2);
                return Values.empty;
            }
            case 3: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "lookup-in-form-environment", 1, value1);
                }
                // The second argument is the value returned when the name is not bound in the form
                // environment.
                return this.form.lookupInFormEnvironment(symbol, value2);
            }
            case 6: {
                Symbol symbol;
                try {
                    symbol = (Symbol) value1;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "add-to-global-var-environment", 1, value1);
                }
                this.form.addToGlobalVarEnvironment(symbol, value2);
                return Values.empty;
            }
            case 7:
                this.form.addToEvents(value1, value2);
                return Values.empty;
            case 9:
                this.form.addToGlobalVars(value1, value2);
                return Values.empty;
            case 14:
                // Returns whatever is bound under the full event name, or Boolean.FALSE when
                // nothing is.
                return this.form.lookupHandler(value1, value2);
            default:
                return super.apply2(moduleMethod, value1, value2);
        }
    }

    /**
     * Selector 8 forwards four untyped values. Selector 13 casts each argument in turn and reports
     * the first bad one, with its position from 1 to 4, under the name dispatchEvent.
     */
    @Override
    public Object apply4(ModuleMethod moduleMethod, Object value1, Object value2, Object value3, Object value4) throws Throwable {
        switch (moduleMethod.selector) {
            case 8:
                this.form.addToComponents(value1, value2, value3, value4);
                return Values.empty;
            case 13: {
                Component component;
                try {
                    component = (Component) value1;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "dispatchEvent", 1, value1);
                }
                String componentName;
                try {
                    componentName = (String) value2;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "dispatchEvent", 2, value2);
                }
                String eventName;
                try {
                    eventName = (String) value3;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "dispatchEvent", 3, value3);
                }
                Object[] args;
                try {
                    args = (Object[]) value4;
                } catch (ClassCastException classCastException) {
                    throw new WrongType(classCastException, "dispatchEvent", 4, value4);
                }
                // This is true only when a handler bound to this exact component ran without
                // throwing, as decided in Period.dispatchEvent.
                return this.form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
            }
            default:
                return super.apply4(moduleMethod, value1, value2, value3, value4);
        }
    }
}
