/*
 * Defines four fixed login error constants, each carrying a code, an English label, a Korean user
 * message and an HTTP status that ErrorType callers read back through getStatus. The constants are
 * static instances built through the EnumType superclass rather than Java enum entries.
 */
package io.lanrara.profile.web.core.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class CustomerLoginErrorType extends EnumType<CustomerLoginErrorType> implements ErrorType {
    public static final CustomerLoginErrorType MAX_RETRY_COUNT = new CustomerLoginErrorType("MAX_RETRY_COUNT", "Max retry count limit", "연속으로 로그인을 실패했습니다.", HttpStatus.FORBIDDEN);
    public static final CustomerLoginErrorType REQUIRED_TWO_FACTOR = new CustomerLoginErrorType("REQUIRED_TWO_FACTOR", "Required 2-factor authorization", "2 Factor 인증이 필요합니다.", HttpStatus.UNAUTHORIZED);
    public static final CustomerLoginErrorType REQUIRED_CHANGE_PASSWORD = new CustomerLoginErrorType("REQUIRED_CHANGE_PASSWORD", "Required change password", "비밀번호를 변경해야 합니다.", HttpStatus.FORBIDDEN);
    public static final CustomerLoginErrorType REQUIRED_EMAIL_AUTH = new CustomerLoginErrorType("REQUIRED_EMAIL_AUTH", "Required email authorization", "이메일 인증이 필요합니다.", HttpStatus.FORBIDDEN);

    protected int status;

    public CustomerLoginErrorType(String type, String friendlyType, String description, HttpStatus status) {
        super(type, friendlyType, description);
        // Only the numeric code is kept, so getStatus returns 403 for MAX_RETRY_COUNT and 401 for
        // REQUIRED_TWO_FACTOR; a null status fails here with a NullPointerException.
        this.status = status.value();
    }

    @Override
    public int getStatus() {
        return status;
    }
}
