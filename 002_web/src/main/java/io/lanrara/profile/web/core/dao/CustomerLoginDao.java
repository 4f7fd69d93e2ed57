/*
 * Declares persistence for login records and per-device login traces. Factory methods create new
 * instances, the save overloads persist either type, and two lookups fetch a customer's matching
 * trace or latest failed login.
 */
package io.lanrara.profile.web.core.dao;

import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginTrace;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerLoginDao {

    CustomerLogin create();
    CustomerLogin save(CustomerLogin customerLogin);
    CustomerLoginTrace save(CustomerLoginTrace customerLoginTrace);

    CustomerLoginTrace createTrace();
    CustomerLoginTrace findCustomerLoginTrace(Customer customer, String macAddress, String ipAddress, DeviceType deviceType);

    CustomerLogin getLastFailedCustomerLogin(Customer customer);

}
