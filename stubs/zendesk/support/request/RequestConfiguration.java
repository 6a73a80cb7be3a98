// Stand-in for the Zendesk support SDK: the settings of new tickets, their custom fields.
package zendesk.support.request;

import java.util.ArrayList;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

public class RequestConfiguration implements Configuration {

    public final ArrayList<CustomField> customFields;

    private RequestConfiguration(List<CustomField> customFields) {
        this.customFields = new ArrayList<>(customFields);
    }

    public static class Builder {
        private List<CustomField> customFields = new ArrayList<>();

        public Builder withCustomFields(List<CustomField> fields) {
            customFields = fields;
            return this;
        }

        public Configuration config() {
            return new RequestConfiguration(customFields);
        }
    }
}
