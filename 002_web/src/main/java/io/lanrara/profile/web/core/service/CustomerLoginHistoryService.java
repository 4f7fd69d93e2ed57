/*
 * Declares tracing of successful logins per device and counting of consecutive failed logins by
 * username.
 */
package io.lanrara.profile.web.core.service;

import io.lanrara.common.util.type.DeviceType;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerLoginHistoryService {

    void traceLoginHistory(Customer customer, String macAddress, String ipAddress, DeviceType deviceType);

    Integer traceLoginFailureCount(String userName);

}
