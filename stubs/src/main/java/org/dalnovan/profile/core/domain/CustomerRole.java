// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

/**
 * A security role granted to a customer.
 */
public interface CustomerRole extends Serializable {

    Long getId();

    void setId(Long id);

    Customer getCustomer();

    void setCustomer(Customer customer);

    String getRoleName();

    void setRoleName(String roleName);
}
