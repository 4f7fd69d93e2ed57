/*
 * Stand-in for the common library's typed runtime exception, written for this project: it carries
 * an ErrorType and/or an ErrorDTO describing the failure.
 */
package io.lanrara.common.exception;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.exception.error.ErrorType;

import java.util.Objects;

public class ErrorTypeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    // kept here rather than read through getErrorType(), which subclasses override
    private final transient ErrorType type;
    private ErrorDTO error;

    public ErrorTypeException(ErrorType errorType) {
        super(messageOf(errorType, null));
        this.type = errorType;
    }

    public ErrorTypeException(String message, ErrorDTO error) {
        super(message);
        this.type = null;
        this.error = error;
    }

    public ErrorTypeException(Throwable cause) {
        super(cause);
        this.type = null;
    }

    public ErrorTypeException(ErrorType errorType, Throwable cause) {
        super(messageOf(errorType, null), cause);
        this.type = errorType;
    }

    public ErrorTypeException(String message, Throwable cause) {
        super(message, cause);
        this.type = null;
    }

    public ErrorTypeException(String message) {
        super(message);
        this.type = null;
    }

    /**
     * The added message follows the type's message key, separated by a space.
     */
    public ErrorTypeException(ErrorType errorType, String addedMessage) {
        super(messageOf(errorType, addedMessage));
        this.type = errorType;
    }

    private static String messageOf(ErrorType errorType, String addedMessage) {
        String base = errorType == null ? null : errorType.getTranslatedType();
        if (addedMessage == null || addedMessage.isEmpty()) {
            return base;
        }
        return base == null ? addedMessage : base + " " + addedMessage;
    }

    public ErrorType getErrorType() {
        return type;
    }

    /**
     * The ErrorDTO given at construction, or one built from the error type (status and code) and
     * this exception's message; without either, the exception's class and message with status 500.
     */
    public ErrorDTO getError() {
        if (error == null) {
            if (type != null) {
                error = new ErrorDTO(type.getType(), getMessage() != null ? getMessage() : type.getTranslatedType(), type.getStatus());
            } else {
                // built from a bare cause: describe the cause itself
                Throwable source = getCause() != null && Objects.equals(getMessage(), getCause().toString()) ? getCause() : this;
                error = new ErrorDTO(source.getClass().getName(), source.getMessage(), ErrorDTO.INTERNAL_SERVER_ERROR);
            }
        }
        return error;
    }
}
