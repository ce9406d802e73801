package zendesk.chat;

/**
 * Stand-in for the Zendesk Chat SDK's entry point (not served by Maven Central; there is no chat
 * service here). It holds the configuration that the chat screen stand-in shows.
 */
public enum Chat {
    INSTANCE;

    private ChatProvidersConfiguration configuration;

    public void setChatProvidersConfiguration(ChatProvidersConfiguration configuration) {
        this.configuration = configuration;
    }

    public ChatProvidersConfiguration getChatProvidersConfiguration() {
        return configuration;
    }
}
