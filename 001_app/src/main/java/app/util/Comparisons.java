package app.util;

public final class Comparisons {
    private Comparisons() {
    }

    /**
     * -1, 0 or 1 as a is below, equal to or above b.
     */
    public static int compare(double a, double b) {
        // NaN on either side is neither below nor above, so it gives 0.
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
