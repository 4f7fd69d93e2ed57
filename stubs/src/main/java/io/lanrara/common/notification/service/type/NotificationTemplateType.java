/*
 * Stand-in for the common library's reserved notification templates, written for this project:
 * the type code is the template's name.
 */
package io.lanrara.common.notification.service.type;

import io.lanrara.common.enumeration.EnumType;

public class NotificationTemplateType extends EnumType<NotificationTemplateType> {

    public static final NotificationTemplateType CUSTOMER_SECEDED = new NotificationTemplateType(10, "CUSTOMER_SECEDED", "Customer seceded", "회원 탈퇴 안내", "global.type.notification.template.customer.seceded");
    public static final NotificationTemplateType CUSTOMER_LOGGED_IN_NEW_DEVICE = new NotificationTemplateType(20, "CUSTOMER_LOGGED_IN_NEW_DEVICE", "Customer logged in on a new device", "새 기기 로그인 안내", "global.type.notification.template.customer.logged.in.new.device");
    public static final NotificationTemplateType CUSTOMER_LOGIN_FAILED = new NotificationTemplateType(30, "CUSTOMER_LOGIN_FAILED", "Customer login failed", "로그인 실패 안내", "global.type.notification.template.customer.login.failed");

    public NotificationTemplateType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
