/* Stand-in for Kawa's gnu.kawa.functions.Format, written for this project from the calls in Period: only ~A. */
package gnu.kawa.functions;

public class Format {
    /** The format with each ~A replaced by the next argument as display prints it. */
    public static String formatToString(int column, String format, Object... args) {
        // Only ~A is replaced here; Kawa handles other directives too.
        String[] parts = format.split("~A", -1);
        StringBuilder out = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            out.append(args[i - 1]).append(parts[i]);
        }
        return out.toString();
    }
}
