/*
 * Looks up a customer's password history by delegating straight to the injected password DAO, with
 * no logic of its own.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.dao.CustomerPasswordDao;
import io.lanrara.profile.core.domain.CustomerPasswordHistory;

import javax.annotation.Resource;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;

@Service("rcmCustomerPasswordService")
public class CustomerPasswordServiceImpl implements CustomerPasswordService {

    @Resource(name = "rcmCustomerPasswordDao")
    protected CustomerPasswordDao customerPasswordDao;

    @Override
    public CustomerPasswordHistory findCustomerPasswordHistory(Customer customer) {
        // The DAO's result passes through unchanged, so the interface's null-when-absent promise
        // rests on the DAO.
        return customerPasswordDao.findCustomerPasswordHistory(customer);
    }
}
