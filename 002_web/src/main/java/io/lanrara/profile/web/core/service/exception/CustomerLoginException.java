/*
 * Wraps a CustomerLoginErrorType in an ErrorTypeException so login handlers can reject a login
 * with a typed cause, as the email and password-change handlers do through the result holder.
 */
package io.lanrara.profile.web.core.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;

public class CustomerLoginException extends ErrorTypeException {

    /**
     * Set only by the constructors that take a CustomerLoginErrorType; the message-only,
     * cause-only and ErrorDTO constructors leave it null, so getErrorType then returns null.
     */
    protected CustomerLoginErrorType errorType;

    public CustomerLoginException(CustomerLoginErrorType errorType) {
        super(errorType);
        this.errorType = errorType;
    }

    public CustomerLoginException(Throwable cause) {
        super(cause);
    }

    public CustomerLoginException(CustomerLoginErrorType errorType, Throwable cause) {
        super(errorType, cause);
        this.errorType = errorType;
    }

    public CustomerLoginException(String message, ErrorDTO errorDTO) {
        super(message, errorDTO);
    }

    public CustomerLoginException(String message, Throwable cause) {
        super(message, cause);
    }

    public CustomerLoginException(String message) {
        super(message);
    }

    public CustomerLoginException(CustomerLoginErrorType errorType, String addedMessage) {
        super(errorType, addedMessage);
        this.errorType = errorType;
    }

    /**
     * Narrows the return type and returns this class's own field, not anything the superclass
     * stores.
     */
    @Override
    public CustomerLoginErrorType getErrorType() {
        return errorType;
    }
}
