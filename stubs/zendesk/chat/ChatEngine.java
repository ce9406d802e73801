package zendesk.chat;

/** Stand-in for the Zendesk Chat SDK's messaging engine (not served by Maven Central). */
public final class ChatEngine {
    private ChatEngine() {
    }

    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
