/*
 * Integer constants keyed by attribute name, with a private constructor so no instances exist.
 * Fields given an inline constant are compile-time constants that javac copies into any code using
 * them. alpha and nestedScrollViewStyle are assigned in the static block instead, so readers load
 * them from this class at run time after it is initialized.
 */
package app.resources2;

public final class Attr {
    public static final int alpha;
    public static final int font = 2130969020;
    public static final int fontProviderAuthority = 2130969022;
    public static final int fontProviderCerts = 2130969023;
    public static final int fontProviderFetchStrategy = 2130969024;
    public static final int fontProviderFetchTimeout = 2130969025;
    public static final int fontProviderPackage = 2130969026;
    public static final int fontProviderQuery = 2130969027;
    public static final int fontProviderSystemFontFamily = 2130969028;
    public static final int fontStyle = 2130969029;
    public static final int fontVariationSettings = 2130969030;
    public static final int fontWeight = 2130969031;
    public static final int nestedScrollViewStyle;
    public static final int queryPatterns = 2130969418;
    public static final int shortcutMatchRequired = 2130969458;
    public static final int ttcIndex = 2130969654;

    private Attr() {
    }

    static {
        alpha = 2130968619;
        nestedScrollViewStyle = 2130969353;
    }
}
