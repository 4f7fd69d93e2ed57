package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.notification.service.type.NotificationType;

import java.io.Serializable;

import org.dalnovan.profile.core.service.type.CustomerNotificationType;

/**
 * One notice sent (or tried) to a customer: the channel, the kind of notice and its template.
 */
public interface CustomerNotificationHistory extends Serializable, AuditCreated {

    void setCustomer(Customer customer);

    NotificationType getNotificationType();

    void setNotificationType(NotificationType notificationType);

    CustomerNotificationType getCustomerNotificationType();

    void setCustomerNotificationType(CustomerNotificationType customerNotificationType);

    String getTemplateAlias();

    void setTemplateAlias(String templateAlias);

    /**
     * Whether the gateway accepted the message.
     */
    boolean isSent();

    void setSent(Boolean sent);

    boolean isReceived();

    void setReceived(Boolean received);
}
