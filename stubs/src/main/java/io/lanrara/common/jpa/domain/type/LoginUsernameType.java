/*
 * Stand-in for the common library's login username type, written for this project: which customer
 * field serves as the login id.
 */
package io.lanrara.common.jpa.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class LoginUsernameType extends EnumType<LoginUsernameType> {

    public static final LoginUsernameType USERNAME = new LoginUsernameType(10, "USERNAME", "Username", "아이디", "global.type.login.username.type.username");
    public static final LoginUsernameType EMAIL_ADDRESS = new LoginUsernameType(20, "EMAIL_ADDRESS", "Email address", "이메일", "global.type.login.username.type.email.address");
    public static final LoginUsernameType PHONE_NUMBER = new LoginUsernameType(30, "PHONE_NUMBER", "Phone number", "휴대전화번호", "global.type.login.username.type.phone.number");

    public LoginUsernameType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }
}
