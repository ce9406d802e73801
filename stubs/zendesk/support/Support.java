package zendesk.support;

/** Stand-in for the Zendesk Support SDK's entry point (not served by Maven Central). */
public enum Support {
    INSTANCE;

    private final ProviderStore providers = new ProviderStore();

    public ProviderStore provider() {
        return providers;
    }

    public static final class ProviderStore {
        private final RequestProvider requestProvider = new RequestProvider();

        public RequestProvider requestProvider() {
            return requestProvider;
        }
    }
}
