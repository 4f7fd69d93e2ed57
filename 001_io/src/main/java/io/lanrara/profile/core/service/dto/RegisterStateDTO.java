/*
 * Serializable outcome of a registration attempt: a RegisterStateType, field validation messages
 * keyed by name, and the customer data the attempt concerned.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.profile.core.service.type.RegisterStateType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegisterStateDTO implements Serializable {

    protected RegisterStateType registerStateType;
    protected Map<String, String> validationError = new HashMap<>();
    protected CustomerDTO externalCustomer;

    public RegisterStateDTO(CustomerDTO customer, RegisterStateType registerStateType) {
        this.externalCustomer = customer;
        this.registerStateType = registerStateType;
    }

    /**
     * A customer passed alone is recorded as DUPLICATED; any other state needs the two-argument
     * constructor.
     */
    public RegisterStateDTO(CustomerDTO customer) {
        this.registerStateType = RegisterStateType.DUPLICATED;
        this.externalCustomer = customer;
    }

    /**
     * Puts into whichever map is current, so a duplicate key overwrites the earlier message. After
     * withValidationError it writes into the caller's map, and a null map there makes this throw.
     */
    public RegisterStateDTO addValidationError(String key, String value) {
        this.validationError.put(key, value);
        return this;
    }

    public RegisterStateDTO withValidationError(Map<String, String> validationError) {
        this.validationError = validationError;
        return this;
    }

    public RegisterStateType getRegisterStateType() {
        return registerStateType;
    }

    public Map<String, String> getValidationError() {
        return validationError;
    }

    public CustomerDTO getExternalCustomer() {
        return externalCustomer;
    }
}
