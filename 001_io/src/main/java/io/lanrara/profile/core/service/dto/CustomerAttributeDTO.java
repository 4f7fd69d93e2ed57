/*
 * Copies an attribute's name and value once, at construction, into a serializable holder that only
 * exposes getters.
 */
package io.lanrara.profile.core.service.dto;

import java.io.Serializable;

import org.dalnovan.profile.core.domain.CustomerAttribute;

/**
 * Name and value of one customer attribute.
 */
public class CustomerAttributeDTO implements Serializable {

    protected String name;

    protected String value;

    /**
     * The attribute must not be null, because its fields are read at once.
     */
    public CustomerAttributeDTO(CustomerAttribute attribute) {
        this.name = attribute.getName();
        this.value = attribute.getValue();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
