package zendesk.core;

/** Stand-in for the Zendesk SDK's Identity (the SDK is not served by Maven Central). */
public interface Identity {
}
