/*
 * Stand-in for the common library's error payload, written for this project: what a response
 * carries about a failure. A no-arg ErrorDTO means "no error".
 */
package io.lanrara.common.exception.error;

import io.lanrara.common.exception.ErrorTypeException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

public class ErrorDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String VALIDATION_ERROR = "VALIDATION_ERROR";
    public static final int BAD_REQUEST = 400;
    public static final int INTERNAL_SERVER_ERROR = 500;

    protected boolean error;
    protected String type;
    protected String message;
    protected int status;
    protected Map<String, String> fieldErrors = new LinkedHashMap<>();

    public ErrorDTO() {
        this.error = false;
    }

    /**
     * A validation failure: the global error codes, joined, become the message and each field
     * error is kept under its field (its default message, or its code when it has none).
     */
    public ErrorDTO(Errors errors) {
        this.error = errors != null && errors.hasErrors();
        this.type = VALIDATION_ERROR;
        this.status = BAD_REQUEST;
        if (errors == null) {
            return;
        }
        StringJoiner joiner = new StringJoiner(", ");
        for (ObjectError global : errors.getGlobalErrors()) {
            String text = global.getCode() != null ? global.getCode() : global.getDefaultMessage();
            if (text != null) {
                joiner.add(text);
            }
        }
        this.message = joiner.length() > 0 ? joiner.toString() : null;
        for (FieldError fieldError : errors.getFieldErrors()) {
            String text = fieldError.getDefaultMessage() != null ? fieldError.getDefaultMessage() : fieldError.getCode();
            // the first error of a field is kept
            fieldErrors.putIfAbsent(fieldError.getField(), text);
        }
    }

    /**
     * From an ErrorTypeException its own description; from any other exception its class name and
     * message.
     */
    public ErrorDTO(Exception e) {
        this.error = true;
        if (e instanceof ErrorTypeException) {
            ErrorDTO source = ((ErrorTypeException) e).getError();
            if (source != null) {
                this.type = source.type;
                this.message = source.message;
                this.status = source.status;
                this.fieldErrors.putAll(source.fieldErrors);
                return;
            }
        }
        this.type = e == null ? null : e.getClass().getName();
        this.message = e == null ? null : e.getMessage();
        this.status = INTERNAL_SERVER_ERROR;
    }

    public ErrorDTO(ErrorType errorType) {
        this(errorType == null ? null : errorType.getType(), errorType == null ? null : errorType.getTranslatedType(),
                errorType == null ? INTERNAL_SERVER_ERROR : errorType.getStatus());
    }

    public ErrorDTO(String type, String message, int status) {
        this.error = true;
        this.type = type;
        this.message = message;
        this.status = status;
    }

    public boolean isError() {
        return error;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, String> getFieldErrors() {
        return fieldErrors;
    }

    /**
     * Adding a field error flags the DTO as an error.
     */
    public void addFieldError(String field, String message) {
        this.fieldErrors.put(field, message);
        this.error = true;
        if (this.status == 0) {
            this.status = BAD_REQUEST;
        }
    }
}
