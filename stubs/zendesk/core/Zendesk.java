package zendesk.core;

/**
 * Stand-in for the Zendesk SDK's entry point (not served by Maven Central; there is no support
 * desk service here). It holds the identity that the support stand-ins attach to requests.
 */
public enum Zendesk {
    INSTANCE;

    private Identity identity;

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
