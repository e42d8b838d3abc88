/* Stand-in for Kawa's kawa.lib.lists, written for this project from the calls in Period. */
package kawa.lib;

import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.mapping.Procedure;

public class lists {
    public static final Procedure car = new Part(0, false);
    public static final Procedure cdr = new Part(1, true);
    public static final Procedure cadr = new Part(1, false);
    public static final Procedure caddr = new Part(2, false);
    public static final Procedure cadddr = new Part(3, false);

    public static Pair cons(Object car, Object cdr) {
        return Pair.make(car, cdr);
    }

    /** A new list of the same elements in the opposite order. */
    public static LList reverse(LList list) {
        LList reversed = LList.Empty;
        for (Object rest = list; rest instanceof Pair; rest = ((Pair) rest).getCdr()) {
            reversed = Pair.make(((Pair) rest).getCar(), reversed);
        }
        return reversed;
    }

    /** After skipping that many pairs of a list: the rest of it when tail, else its next element. */
    private static class Part extends Procedure {
        private final int skip;
        private final boolean tail;

        Part(int skip, boolean tail) {
            this.skip = skip;
            this.tail = tail;
        }

        @Override
        public Object apply1(Object list) {
            Object rest = list;
            for (int i = 0; i < skip; i++) {
                // A non-pair throws a bare ClassCastException here; Kawa reports it as a WrongType
                // error.
                rest = ((Pair) rest).getCdr();
            }
            return tail ? rest : ((Pair) rest).getCar();
        }
    }
}
