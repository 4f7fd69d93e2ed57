/*
 * Serializable form for a password-change request naming a customer id, a target string and a
 * notification type.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;

import java.io.Serializable;

public class PasswordChangeRequestForm implements Serializable {

    protected Long customerId;
    protected String target;
    /**
     * Held as a raw type string that defaults to the EMAIL type's string; getNotificationType
     * converts the stored string to the enum through EnumTypeUtil each time it is called.
     */
    protected String notificationType = NotificationType.EMAIL.getType();

    public NotificationType getNotificationType() {
        return EnumTypeUtil.getEnumType(NotificationType.class, notificationType);
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getTarget() {
        return target;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    public void setTarget(final String target) {
        this.target = target;
    }

    public void setNotificationType(final String notificationType) {
        this.notificationType = notificationType;
    }

}
