package io.lanrara.profile.core.service;

import io.lanrara.profile.core.domain.CustomerPasswordHistory;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerPasswordService {

    /**
     * The customer's password history row, or null when there is none.
     */
    CustomerPasswordHistory findCustomerPasswordHistory(Customer customer);
}
