// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.notification.service.dto;

import io.lanrara.common.notification.service.type.NotificationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A message for the mail/SMS gateway: channel, site, recipients, the template to render and the
 * values it is rendered with (model).
 */
public class MessageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final NotificationType notificationType;

    protected final Long siteDiscriminator;

    protected final List<RecipientDTO> recipients = new ArrayList<>();

    protected String templateAlias;

    protected String endpointType;

    protected final Map<String, Object> model = new LinkedHashMap<>();

    public MessageDTO(NotificationType notificationType, Long siteDiscriminator) {
        this.notificationType = notificationType;
        this.siteDiscriminator = siteDiscriminator;
    }

    public MessageDTO withRecipient(NotificationType notificationType, String name, String address) {
        return withRecipient(new RecipientDTO(notificationType, name, address));
    }

    // A null recipient is ignored.
    public MessageDTO withRecipient(RecipientDTO recipient) {
        if (recipient != null) {
            recipients.add(recipient);
        }
        return this;
    }

    public MessageDTO withTemplateAlias(String templateAlias) {
        this.templateAlias = templateAlias;
        return this;
    }

    public MessageDTO withEndpointType(String endpointType) {
        this.endpointType = endpointType;
        return this;
    }

    public MessageDTO addModelMap(String key, Object value) {
        model.put(key, value);
        return this;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public Long getSiteDiscriminator() {
        return siteDiscriminator;
    }

    public List<RecipientDTO> getRecipients() {
        return Collections.unmodifiableList(recipients);
    }

    public String getTemplateAlias() {
        return templateAlias;
    }

    public String getEndpointType() {
        return endpointType;
    }

    public Map<String, Object> getModel() {
        return Collections.unmodifiableMap(model);
    }

    @Override
    public String toString() {
        return "MessageDTO[" + notificationType + " to " + recipients + ", template " + templateAlias
                + ", endpoint " + endpointType + ", site " + siteDiscriminator + ", model " + model.keySet() + "]";
    }
}
