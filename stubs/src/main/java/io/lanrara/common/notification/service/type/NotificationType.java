/*
 * Stand-in for the common library's notification channel, written for this project.
 */
package io.lanrara.common.notification.service.type;

import io.lanrara.common.enumeration.EnumType;

public class NotificationType extends EnumType<NotificationType> {

    public static final NotificationType EMAIL = new NotificationType(10, "EMAIL", "Email", "이메일", "global.type.notification.type.email");
    public static final NotificationType SMS = new NotificationType(20, "SMS", "SMS", "문자", "global.type.notification.type.sms");

    public NotificationType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
