/*
 * Defines which contact identifier a value refers to: EMAIL, PHONE_NUMBER, or UNSPECIFIED, whose
 * description marks it as the search across all identifiers. The orders 10, 20 and 30 give each
 * constant a distinct position.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

public class IdentifierType extends EnumType<IdentifierType> {
    public static final IdentifierType EMAIL = new IdentifierType(10, "EMAIL", "Email", "이메일", "global.type.identifier.type.email");
    public static final IdentifierType PHONE_NUMBER = new IdentifierType(20, "PHONE_NUMBER", "Phone Number", "휴대전화번호", "global.type.identifier.type.phone.number");
    public static final IdentifierType UNSPECIFIED = new IdentifierType(30, "UNSPECIFIED", "Unspecified", "전체 검색", "global.type.identifier.type.unspecified");

    public IdentifierType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
