// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.web.core;

import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;

/**
 * The customer of the request the current thread serves.
 */
public final class CustomerState {

    private CustomerState() {
    }

    /**
     * Null outside a request or before the request's customer is resolved.
     */
    public static Customer getCustomer() {
        Object customer = BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();
        return customer instanceof Customer ? (Customer) customer : null;
    }
}
