package io.lanrara.profile.core.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.core.service.type.CustomerErrorType;

/**
 * Exception carrying a customer error type and, optionally, the customer it concerns; getErrorType
 * returns null when built from an ErrorDTO.
 */
public class CustomerOperationException extends ErrorTypeException {

    protected CustomerErrorType errorType;
    protected CustomerDTO customer;
    
    public CustomerOperationException(CustomerErrorType errorType) {
        super(errorType);
        this.errorType = errorType;
    }

    public CustomerOperationException(String message, ErrorDTO errorDTO) {
        super(message, errorDTO);
    }

    public CustomerOperationException(ErrorDTO errorDTO) {
        super(errorDTO.getMessage(), errorDTO);
    }

    /**
     * Used when registration finds an existing account; the error type is ALREADY_REGISTERED.
     */
    public CustomerOperationException(CustomerDTO customer) {
        super(CustomerErrorType.ALREADY_REGISTERED);
        this.errorType = CustomerErrorType.ALREADY_REGISTERED;
        this.customer = customer;
    }

    /**
     * Returns this so the customer can be attached while throwing.
     */
    public CustomerOperationException withCustomer(CustomerDTO customer) {
        this.customer = customer;
        return this;
    }

    @Override
    public CustomerErrorType getErrorType() {
        return this.errorType;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

}
