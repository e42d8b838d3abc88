/* Stand-in for Kawa's gnu.mapping.Symbol, written for this project from the calls in Period: a named symbol. */
package gnu.mapping;

public abstract class Symbol {
    final String name;

    protected Symbol(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
