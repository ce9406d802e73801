package app.ids;

/**
 * Sites whose pages the browsing history always marks as alerts, matched by name ("name." in the
 * link). The program ships no list of its own, so only the bad-word checks mark pages.
 */
public final class KnownSites {
    public static final String[] sites = {};

    private KnownSites() {
    }
}
