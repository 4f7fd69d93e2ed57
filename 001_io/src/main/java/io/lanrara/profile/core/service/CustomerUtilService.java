package io.lanrara.profile.core.service;

import org.dalnovan.profile.core.domain.Customer;

/**
 *
 * Customer Util service
 *
 */
public interface CustomerUtilService {

    /**
     * Resolves additional attributes and accumulated orders of the customer
     * through the customer extension handlers.
     *
     * @param customer
     * @return
     */
    Customer setRuleParametersAndReturnCustomer(Customer customer);

}
