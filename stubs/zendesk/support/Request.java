package zendesk.support;

import java.util.List;

/** Stand-in for the Zendesk SDK's support ticket (not served by Maven Central). */
public final class Request {
    public final String id;
    public final String subject;
    public final String description;
    public final List<String> tags;
    public final List<CustomField> customFields;
    public final Object requester;

    Request(String id, CreateRequest form, Object requester) {
        this.id = id;
        this.subject = form.subject;
        this.description = form.description;
        this.tags = form.tags;
        this.customFields = form.customFields;
        this.requester = requester;
    }
}
