// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

/**
 * One of a customer's phone numbers.
 */
public interface CustomerPhone extends Serializable {

    void setCustomer(Customer customer);

    void setPhoneName(String phoneName);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    void setDefault(boolean isDefault);

    CustomerPhone clone();

    <G extends CustomerPhone> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
