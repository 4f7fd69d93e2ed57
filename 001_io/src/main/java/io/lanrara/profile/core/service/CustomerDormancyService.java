/*
 * Declares dormancy handling for customers: a period for each dormancy type, and a lookup of the
 * ids of customers who meet a given type and period. It also defines per-customer steps to notify,
 * activate, deactivate and withdraw, where activation and deactivation may throw ServiceException.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.type.CustomerDormancyType;

import java.util.List;

import org.dalnovan.common.exception.ServiceException;
import org.dalnovan.profile.core.domain.Customer;

public interface CustomerDormancyService {

    Integer getCustomerDormancyPeriodByType(CustomerDormancyType customerDormancyType);

    List<Long> getDormancyCustomerIds(CustomerDormancyType customerDormancyType, Integer customerDormancyPeriod);

    void notifyCustomer(Customer customer);

    void activateCustomer(Customer customer) throws ServiceException;

    void deactivateCustomer(Customer customer) throws ServiceException;

    void withDrawalCustomer(Customer customer);

}
