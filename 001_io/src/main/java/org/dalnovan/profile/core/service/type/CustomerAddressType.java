/*
 * Customer address kinds built on EnumType: three shared constants, each with a display order, a
 * code and a label, passed unchanged to the superclass constructors.
 */
package org.dalnovan.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

public class CustomerAddressType extends EnumType<CustomerAddressType> {

    public static final CustomerAddressType SHIPPING = new CustomerAddressType(1, "SHIPPING", "Shipping");
    public static final CustomerAddressType BILLING = new CustomerAddressType(2, "BILLING", "Billing");
    public static final CustomerAddressType OTHER = new CustomerAddressType(3, "OTHER", "Other");

    public CustomerAddressType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * The three constants use this short form, which leaves description and message key to the
     * superclass.
     */
    public CustomerAddressType(int displayOrder, String type, String friendlyType) {
        super(displayOrder, type, friendlyType);
    }
}
