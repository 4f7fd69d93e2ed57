/*
 * Declares a single operation that refreshes stored state for a customer.
 */
package io.lanrara.profile.web.core.service;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerStateRefreshService {

    void refresh(Customer customer);

}
