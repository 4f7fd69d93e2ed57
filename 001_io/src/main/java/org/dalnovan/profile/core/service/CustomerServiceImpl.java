/*
 * Spring service over CustomerDao. Reads and factory calls pass straight through. Every write path
 * (saveCustomer, updateCustomer, registerCustomer) ends in saveCustomer, which gives an id-less
 * customer the next "Customer" id from DefaultEntityListener before handing it to the DAO. The
 * writes run under rcmTransactionManager, and the login id type is read from a property, with
 * USERNAME as its fallback.
 */
package org.dalnovan.profile.core.service;

import io.lanrara.common.jpa.DefaultEntityListener;
import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;

import javax.annotation.Resource;

import org.dalnovan.profile.core.dao.CustomerDao;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blCustomerService")
public class CustomerServiceImpl implements CustomerService {

    @Resource(name = "blCustomerDao")
    protected CustomerDao customerDao;

    @Resource(name = "blPasswordEncoder")
    protected PasswordEncoder passwordEncoder;

    /**
     * The default USERNAME applies when the key is absent; an unknown value is handled in
     * getLoginUserNameType.
     */
    @Value("${platform.config.profile.login.username.type:USERNAME}")
    protected String loginUsernameType;

    @Override
    public Customer readCustomerById(Long id) {
        return customerDao.readCustomerById(id);
    }

    @Override
    public Customer readCustomerByUsername(String username) {
        return customerDao.readCustomerByUsername(username);
    }

    @Override
    public Customer readCustomerByUsername(String username, Boolean cacheable) {
        return customerDao.readCustomerByUsername(username, cacheable);
    }

    @Override
    public Customer createNewCustomer() {
        Customer customer = customerDao.create();
        // The id is set at creation, so callers can use it before the first save, for example as a
        // guest's username.
        customer.setId(DefaultEntityListener.nextId("Customer"));
        return customer;
    }

    /**
     * CustomerImpl has no id generator, so a customer without an id gets the next one here.
     */
    @Override
    @Transactional("rcmTransactionManager")
    public Customer saveCustomer(Customer customer) {
        // Only a missing id is filled, so ids from createNewCustomer survive the save.
        if (customer.getId() == null) {
            customer.setId(DefaultEntityListener.nextId("Customer"));
        }
        return customerDao.save(customer);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Customer updateCustomer(Customer customer) {
        // This self-call bypasses the Spring proxy, so saveCustomer runs inside this method's
        // transaction rather than starting its own.
        return saveCustomer(customer);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Customer registerCustomer(Customer customer, String password, String passwordConfirm) {
        // Set before the password check, so the customer is marked registered even when no
        // password is given, and the old password then stays.
        customer.setRegistered(true);
        if (password != null) {
            customer.setUnencodedPassword(password);
            customer.setPassword(passwordEncoder.encode(password));
        }
        return saveCustomer(customer);
    }

    @Override
    public CustomerAgreement createCustomerAgreement() {
        return customerDao.createCustomerAgreement();
    }

    @Override
    public CustomerReceiveAgreement createCustomerReceiveAgreement() {
        return customerDao.createCustomerReceiveAgreement();
    }

    @Override
    public LoginUsernameType getLoginUserNameType() {
        LoginUsernameType type = EnumTypeUtil.getEnumType(LoginUsernameType.class, loginUsernameType);
        // When the setting matches no type, the lookup yields null and USERNAME is used.
        return type == null ? LoginUsernameType.USERNAME : type;
    }
}
