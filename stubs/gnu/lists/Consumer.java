/* Stand-in for Kawa's gnu.lists.Consumer, written for this project from the calls in Period: takes results. */
package gnu.lists;

public interface Consumer {
    /**
     * Kawa's Consumer declares many more write methods.
     */
    void writeObject(Object value);
}
