// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

/**
 * A free-form name/value pair stored on a customer.
 */
public interface CustomerAttribute extends Serializable {

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);

    void setCustomer(Customer customer);

    CustomerAttribute clone();

    <G extends CustomerAttribute> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
