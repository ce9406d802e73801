package analytics.events;

/**
 * Builds the analytics event envelope. EventTracker creates a DefaultEventBuilder and works with
 * it directly.
 */
public interface EventBuilder {
}
