package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.dto.CustomerDTO;

import org.dalnovan.profile.core.domain.Customer;

/**
 * Builds the {@link CustomerDTO} snapshot of a customer.
 */
public interface CustomerTransformService {

    /**
     * Null for a null customer.
     */
    CustomerDTO createCustomerDTO(Customer customer);
}
