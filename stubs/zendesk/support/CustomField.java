package zendesk.support;

/** Stand-in for the Zendesk SDK's ticket custom field (not served by Maven Central). */
public final class CustomField {
    public final Long id;
    public final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }
}
