/*
 * Serializable outcome of an update: an UpdateStateType from the constructor plus two mutable
 * maps, one of validation messages and one of free-form attributes. Both maps start empty and are
 * filled by chained add or with calls that return this.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.profile.core.service.type.UpdateStateType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UpdateStateDTO implements Serializable {

    protected UpdateStateType updateStateType;
    protected Map<String, String> validationError = new HashMap<>();
    protected Map<String, Object> attributes = new HashMap<>();

    public UpdateStateDTO(UpdateStateType updateStateType) {
        this.updateStateType = updateStateType;
    }

    /**
     * The with methods replace a map by reference rather than copying it. Later add calls on this
     * object then write into the caller's map, and passing null makes the matching add method
     * throw NullPointerException.
     */
    public UpdateStateDTO withValidationError(Map<String, String> validationError) {
        this.validationError = validationError;
        return this;
    }

    public UpdateStateDTO withAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
        return this;
    }

    public UpdateStateDTO addValidationError(String key, String value) {
        this.validationError.put(key, value);
        return this;
    }

    public UpdateStateDTO addAttribute(String key, Object value) {
        this.attributes.put(key, value);
        return this;
    }

    public UpdateStateType getUpdateStateType() {
        return updateStateType;
    }

    public Map<String, String> getValidationError() {
        return validationError;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
