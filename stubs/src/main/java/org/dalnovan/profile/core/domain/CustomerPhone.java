// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

/**
 * One of a customer's phone numbers.
 */
public interface CustomerPhone extends Serializable {

    Long getId();

    void setId(Long id);

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getPhoneName();

    void setPhoneName(String phoneName);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    boolean isDefault();

    void setDefault(boolean isDefault);

    CustomerPhone clone();

    <G extends CustomerPhone> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
