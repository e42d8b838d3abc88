/* Stand-in for Kawa's gnu.mapping.SimpleSymbol, written for this project from the calls in Period. */
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

public class SimpleSymbol extends Symbol {
    private static final ConcurrentHashMap<String, SimpleSymbol> INTERNED = new ConcurrentHashMap<>();

    public SimpleSymbol(String name) {
        super(name);
    }

    /** The one interned symbol of this name: this one, if no symbol of the name was interned before. */
    public Object readResolve() {
        return INTERNED.computeIfAbsent(name, key -> this);
    }
}
