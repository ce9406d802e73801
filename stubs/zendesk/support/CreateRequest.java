package zendesk.support;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Zendesk SDK's new-ticket form (not served by Maven Central). */
public final class CreateRequest {
    String subject;
    String description;
    List<String> tags = new ArrayList<>();
    List<CustomField> customFields = new ArrayList<>();

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }
}
