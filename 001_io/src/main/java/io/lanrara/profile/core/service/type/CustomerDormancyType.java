/*
 * Declares three constants through EnumType's two-argument constructor, so each carries only a
 * code and a friendly label, with no order, description or message key.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

public class CustomerDormancyType extends EnumType<CustomerDormancyType> {

    public static final CustomerDormancyType NOTIFICATION = new CustomerDormancyType("NOTIFICATION", "Notification");
    public static final CustomerDormancyType DEACTIVATION = new CustomerDormancyType("DEACTIVATION", "Deactivation");
    public static final CustomerDormancyType WITHDRAWAL = new CustomerDormancyType("WITHDRAWAL", "Withdrawal");

    public CustomerDormancyType(String type, String friendlyType) {
        super(type, friendlyType);
    }
}
