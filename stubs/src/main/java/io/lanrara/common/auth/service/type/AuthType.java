/*
 * Stand-in for the common library's request-auth purpose, written for this project.
 */
package io.lanrara.common.auth.service.type;

import io.lanrara.common.enumeration.EnumType;

public class AuthType extends EnumType<AuthType> {

    public static final AuthType FIND_CUSTOMER = new AuthType(10, "FIND_CUSTOMER", "Find customer", "회원 찾기", "global.type.auth.type.find.customer");
    public static final AuthType GUEST_ORDER = new AuthType(20, "GUEST_ORDER", "Guest order", "비회원 주문 조회", "global.type.auth.type.guest.order");

    public AuthType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
