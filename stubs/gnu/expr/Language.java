/* Stand-in for Kawa's gnu.expr.Language, written for this project from the calls in Period. */
package gnu.expr;

public abstract class Language {
    private static Language defaults;

    /** Makes language the one that code run from now on is taken to be written in. */
    public static void setDefaults(Language language) {
        defaults = language;
    }
}
