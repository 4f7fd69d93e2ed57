// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.service;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerPhone;
import org.dalnovan.profile.core.domain.CustomerPhoneImpl;
import org.springframework.stereotype.Service;

/**
 * Phones are stored with their customer (cascade): a managed customer takes a new phone along at
 * commit, a detached one when it is saved.
 */
@Service("blCustomerPhoneService")
public class CustomerPhoneServiceImpl implements CustomerPhoneService {

    @Override
    public CustomerPhone addCustomerPhone(Customer customer, String phoneName, String phoneNumber, boolean isDefault) {
        if (customer == null || StringUtils.isBlank(phoneNumber)) {
            return null;
        }
        String number = phoneNumber.trim();
        for (CustomerPhone phone : customer.getCustomerPhones()) {
            if (number.equals(StringUtils.trim(phone.getPhoneNumber()))) {
                return phone;
            }
        }
        CustomerPhone phone = new CustomerPhoneImpl();
        phone.setPhoneName(phoneName);
        phone.setPhoneNumber(number);
        phone.setDefault(isDefault);
        phone.setCustomer(customer);
        customer.getCustomerPhones().add(phone);
        return phone;
    }
}
