/*
 * Records each successful login with the client IP, a MAC address and the device type. On a failed
 * login it reads the failure count for the submitted username. When that count exceeds the
 * configured retry limit, it adds a captcha flag to the failure redirect. It also sends the
 * customer a login-failed notification and stops further failure handlers. It registers at the
 * lowest precedence, a larger value than the 100 and 200 used by the password-change and email
 * handlers.
 */
package io.lanrara.profile.web.core.service.login.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.notification.service.ReservedNotificationHelper;
import io.lanrara.common.notification.service.type.NotificationTemplateType;
import io.lanrara.common.util.IpAddressUtil;
import io.lanrara.common.util.RequestUtil;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.web.core.filter.CustomerUsernamePasswordAuthenticationFilter;
import io.lanrara.profile.web.core.service.CustomerLoginHistoryService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.Ordered;
import org.springframework.security.core.AuthenticationException;

@RegisterExtensionHandler(manager = "rcmLoginServiceExtensionManager", priority = Ordered.LOWEST_PRECEDENCE)
public class ProcessLoginHistoryExtensionHandler implements LoginServiceExtensionHandler {

    @Resource(name = "rcmCustomerLoginHistoryService")
    protected CustomerLoginHistoryService customerLoginHistoryService;
    /**
     * Defaults to 5. The check uses a strict greater-than, so with the default the captcha path
     * starts at a count of 6.
     */
    @Value("${platform.config.profile.max.login.retry.count:5}")
    protected Integer maxLoginRetryCount;

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Override
    public ExtensionResultStatusType postLogin(HttpServletRequest servletRequest, HttpServletResponse servletResponse, Customer customer, ExtensionResultHolder<Customer> resultHolder) {
        String ipAddress = IpAddressUtil.getClientIp(servletRequest);
        // getMacAddress takes no request argument, so its value does not come from the client's
        // request.
        String macAddress = IpAddressUtil.getMacAddress();
        DeviceType deviceType = RequestUtil.getCurrentDeviceType(servletRequest);

        customerLoginHistoryService.traceLoginHistory(customer, macAddress, ipAddress, deviceType);
        // HANDLED_CONTINUE lets any later post-login handlers still run.
        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    @Override
    public ExtensionResultStatusType postProcessAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException exception, String failureUrl, ExtensionResultHolder<String> erh) {
        // The username comes straight from the request parameter named by the customer
        // authentication filter.
        String username = request.getParameter(CustomerUsernamePasswordAuthenticationFilter.getCustomerUserNameParameter());

        // Empty usernames, and usernames with no stored customer, skip counting and fall through
        // to HANDLED_CONTINUE with the URL unchanged.
        if (StringUtils.isNotEmpty(username)) {
            Customer customer = customerService.readCustomerByUsername(username);
            if (customer != null) {
                Integer failedCount = customerLoginHistoryService.traceLoginFailureCount(username);
                // A null count is treated as below the limit.
                if (failedCount != null && failedCount > maxLoginRetryCount) {
                    // For example, /login?error becomes /login?error&captcha=true and /login
                    // becomes /login?captcha=true. The holder carries the new URL back, because
                    // reassigning the parameter alone would not reach the caller.
                    failureUrl = addCaptchaUrl(failureUrl);
                    erh.setResult(failureUrl);

                    // Each further failure that again passes the count check sends another
                    // notification.
                    sendReservedNotifications(customer);
                    return ExtensionResultStatusType.HANDLED_STOP;
                }
            }
        }

        return ExtensionResultStatusType.HANDLED_CONTINUE;
    }

    /**
     * Converts the customer to a DTO and passes it both as the recipient and as the template
     * variable "customer".
     */
    protected void sendReservedNotifications(Customer customer){
        CustomerDTO dto = customer.transform();
        Map<String, Object> vars = new HashMap<>();
        vars.put("customer", dto);
        ReservedNotificationHelper.sendToCustomer(NotificationTemplateType.CUSTOMER_LOGIN_FAILED, dto ,  null, vars);
    }

    protected String addCaptchaUrl(String failureUrl) {
        // The URL gets & or ? depending on whether it already contains a query string.
        if(StringUtils.contains(failureUrl,"?")){
            failureUrl = failureUrl+"&captcha=true";
        } else {
            failureUrl = failureUrl+"?captcha=true";
        }
        return failureUrl;
    }
}
