/*
 * Defines webhook event types as constants of an extensible enum class, each with an order, a type
 * code, a display name, a description and a message key.
 */
package io.lanrara.profile.core.webhook.event.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Customer events that webhook endpoints can subscribe to.
 */
public class CustomerEndpointType extends EnumType<CustomerEndpointType> {

    public static final CustomerEndpointType CUSTOMER_SECEDED = new CustomerEndpointType(10, "CUSTOMER_SECEDED", "Customer seceded", "회원 탈퇴", "global.type.webhook.endpoint.customer.seceded");

    public CustomerEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
