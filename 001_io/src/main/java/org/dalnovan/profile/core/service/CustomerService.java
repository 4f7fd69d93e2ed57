package org.dalnovan.profile.core.service;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;

import org.dalnovan.profile.core.domain.Customer;

/**
 * Customer reads, saves and registration.
 */
public interface CustomerService {

    Customer readCustomerById(Long id);

    Customer readCustomerByUsername(String username);

    Customer readCustomerByUsername(String username, Boolean cacheable);

    /**
     * A new, unsaved customer that already has its id.
     */
    Customer createNewCustomer();

    /**
     * Returns the instance to keep using (see CustomerDao.save).
     */
    Customer saveCustomer(Customer customer);

    Customer updateCustomer(Customer customer);

    /**
     * Marks the customer registered, stores the encoded password and saves it.
     */
    Customer registerCustomer(Customer customer, String password, String passwordConfirm);

    CustomerAgreement createCustomerAgreement();

    CustomerReceiveAgreement createCustomerReceiveAgreement();

    /**
     * Which form field serves as the login id, from the settings.
     */
    LoginUsernameType getLoginUserNameType();
}
