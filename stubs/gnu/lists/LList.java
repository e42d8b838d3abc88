/* Stand-in for Kawa's gnu.lists.LList, written for this project from the calls in Period: a Scheme list, Empty or a Pair. */
package gnu.lists;

/**
 * Unlike Kawa's LList, which is a java.util.List, this one offers only the static builders below.
 */
public class LList {
    public static final LList Empty = new LList();

    LList() {
    }

    public static LList makeList(Object[] values, int from) {
        LList list = Empty;
        for (int i = values.length - 1; i >= from; i--) {
            list = new Pair(values[i], list);
        }
        return list;
    }

    public static LList list2(Object first, Object second) {
        return new Pair(first, new Pair(second, Empty));
    }

    public static LList list4(Object first, Object second, Object third, Object fourth) {
        return new Pair(first, new Pair(second, list2(third, fourth)));
    }

    /** Reverses the list by relinking its pairs. */
    public static LList reverseInPlace(Object list) {
        LList reversed = Empty;
        while (list instanceof Pair) {
            Pair pair = (Pair) list;
            list = pair.cdr;
            pair.cdr = reversed;
            reversed = pair;
        }
        return reversed;
    }
}
