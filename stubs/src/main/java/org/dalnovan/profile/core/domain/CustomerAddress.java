// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

/**
 * One of a customer's saved addresses. Removed addresses stay as archived rows.
 */
public interface CustomerAddress extends Serializable {

    Long getId();

    void setCustomer(Customer customer);

    Address getAddress();

    void setAddress(Address address);

    boolean isActive();

    void setActive(boolean active);

    CustomerAddress clone();

    <G extends CustomerAddress> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
