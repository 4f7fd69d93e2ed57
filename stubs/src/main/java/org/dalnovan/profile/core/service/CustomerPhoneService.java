// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.service;

import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerPhone;

public interface CustomerPhoneService {

    /**
     * Adds the number to the customer's phones and returns the phone. A number the customer
     * already has is not added again; that phone is returned instead. A blank number adds
     * nothing and gives null.
     */
    CustomerPhone addCustomerPhone(Customer customer, String phoneName, String phoneNumber, boolean isDefault);
}
