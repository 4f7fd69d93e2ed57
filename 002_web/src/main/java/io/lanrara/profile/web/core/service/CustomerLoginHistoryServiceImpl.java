/*
 * Records login history on the customer aggregate. On a successful login it finds or replaces the
 * per-device trace, may notify the customer of a new device, and adds a success record when the
 * login-date check passes. On a failed login it increments the counter on the newest failed record
 * or starts a new one at 1. Both methods run in an rcmTransactionManager transaction, change the
 * customer's traces and logins collections, and persist everything through one saveCustomer call.
 */
package io.lanrara.profile.web.core.service;

import io.lanrara.common.notification.service.ReservedNotificationHelper;
import io.lanrara.common.notification.service.type.NotificationTemplateType;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginTrace;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.web.core.dao.CustomerLoginDao;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCustomerLoginHistoryService")
public class CustomerLoginHistoryServiceImpl implements CustomerLoginHistoryService {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmCustomerLoginDao")
    protected CustomerLoginDao dao;

    @Override
    @Transactional("rcmTransactionManager")
    public void traceLoginHistory(Customer customer, String macAddress, String ipAddress, DeviceType deviceType) {
        // Only the id of the passed customer is used; every change is made on the instance re-read
        // by the customer service.
        customer = customerService.readCustomerById(customer.getId());

        CustomerLoginTrace trace = dao.findCustomerLoginTrace(customer, macAddress, ipAddress, deviceType);
        // A device with a trace of any day is not new.
        boolean newDevice = trace == null;
        if (trace != null) {
            LocalDateTime createdAt = trace.getCreatedAt();
            LocalDate now = LocalDate.now();
            // A trace created today is reused with a new update time; an older one is dropped (orphan
            // removal deletes it) and a fresh trace is created.
            if (createdAt.toLocalDate().equals(now)) {
                trace.setUpdatedAt(LocalDateTime.now());
                // The trace is taken out here so that the single add after both branches puts it
                // back once. Its update time is the only field changed on a reused trace.
                customer.getCustomerLoginTraces().remove(trace);
            } else {
                customer.getCustomerLoginTraces().remove(trace);
                // Nulling it sends this case into the creation branch below. Because newDevice
                // stays false, no notice is sent for a device already seen on an earlier day.
                trace = null;
            }
        }
        if (trace == null) {
            trace = dao.createTrace();
            trace.setCustomer(customer);
            trace.setMacAddress(macAddress);
            trace.setIpAddress(ipAddress);
            trace.setDeviceType(deviceType);

            // If this is not first access for this customer, previous access exists. We send "New Login Device" notification here.
            if (newDevice && CollectionUtils.isNotEmpty(customer.getCustomerLoginTraces())) {
                // For example, if a customer's only trace comes from another IP, the collection
                // holds one trace here and the notice is sent. On the very first login the
                // collection is empty and nothing is sent.
                sendReservedNotifications(customer);
            }
        }
        customer.getCustomerLoginTraces().add(trace);
        // The login count, last login date and success record change only when the helper reports
        // that 5 has elapsed since the last login date. Otherwise only the trace is touched.
        if (LocalDateTimeUtil.hasElapsed(customer.getLastLoginDate(), 5)) {
            // Increment login count, update last login date
            customer.setLoginCount(customer.getLoginCount() + 1);
            customer.setLastLoginDate(LocalDateTime.now());

            // Add customer login record
            CustomerLogin login = dao.create();
            login.setCustomer(customer);
            login.setFailedCount(0);
            // This success record becomes the newest login, so the next failure lookup returns
            // null and the failure count restarts at 1.
            login.setSucceed(true);

            customer.getCustomerLogins().add(login);
        }

        // Update customer
        customerService.saveCustomer(customer);
    }

    protected void sendReservedNotifications(Customer customer) {
        // The customer is passed as a DTO, both as the recipient and as the template variable
        // customer.
        CustomerDTO dto = customer.transform();

        Map<String, Object> vars = new HashMap<>();
        vars.put("customer", dto);

        ReservedNotificationHelper.sendToCustomer(NotificationTemplateType.CUSTOMER_LOGGED_IN_NEW_DEVICE, dto, null, vars);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Integer traceLoginFailureCount(String userName) {
        Customer customer = customerService.readCustomerByUsername(userName);
        // An unknown username returns null and nothing is written.
        if (customer == null)
            return null;

        CustomerLogin failedLogin = dao.getLastFailedCustomerLogin(customer);
        if (failedLogin == null) {
            // This is first login failure
            failedLogin = dao.create();
            // A failure after a success, or with no earlier login record, starts a new record at
            // 1. For example, a success followed by two failures gives counts 1 and then 2.
            failedLogin.setFailedCount(1);
            failedLogin.setCustomer(customer);
            failedLogin.setSucceed(false);
        } else {
            // Update failed count.
            failedLogin.setFailedCount(failedLogin.getFailedCount() + 1);

            // If the newest failed record holds 2, it now holds 3 and 3 is returned. The record is
            // removed here and added back below so that it sits in the logins collection once when
            // the customer is saved.
            customer.getCustomerLogins().remove(failedLogin);
        }
        customer.getCustomerLogins().add(failedLogin);

        customerService.saveCustomer(customer);

        // The returned value is the number of failures since the newest login record that
        // succeeded.
        return failedLogin.getFailedCount();
    }

}
