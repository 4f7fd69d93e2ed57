// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.service;

import io.lanrara.common.web.response.Paging;

import java.util.List;

import org.dalnovan.profile.core.domain.CustomerAddress;

public interface CustomerAddressService {

    /**
     * One page of the customer's active, not archived addresses, in id order. A null paging
     * returns them all.
     */
    List<CustomerAddress> readActiveCustomerAddressesByCustomerId(Long customerId, Paging paging);

    /**
     * How many active, not archived addresses the customer has.
     */
    Integer countActiveCustomerAddressesByCustomerId(Long customerId);
}
