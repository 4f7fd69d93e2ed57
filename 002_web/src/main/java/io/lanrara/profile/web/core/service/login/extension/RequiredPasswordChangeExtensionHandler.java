/*
 * Checks after each login whether the customer's password is older than the configured period. If
 * it is, the handler either blocks the login with a REQUIRED_CHANGE_PASSWORD exception or flags a
 * change-password popup. The period is read in days and compared in minutes against the last
 * update time in the customer's password history. The periodic check is on unless its property is
 * set to false, and forcing is off by default.
 */
package io.lanrara.profile.web.core.service.login.extension;

import com.google.common.collect.ImmutableSet;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.profile.core.domain.CustomerPasswordHistory;
import io.lanrara.profile.core.service.CustomerPasswordService;
import io.lanrara.profile.web.core.service.exception.CustomerLoginErrorType;
import io.lanrara.profile.web.core.service.exception.CustomerLoginException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.util.BLCSystemProperty;
import org.dalnovan.profile.core.domain.Customer;

@RegisterExtensionHandler(manager = "rcmLoginServiceExtensionManager", priority = 100)
public class RequiredPasswordChangeExtensionHandler implements LoginServiceExtensionHandler {

    private static final String INFORM_OR_FORCE = "platform.config.profile.customer.change.password.inform.or.force";
    private static final String SHOULD_CHANGE_PASSWORD_PERIODIC = "platform.config.profile.customer.should.change.password.periodic";
    private static final String CHANGE_PASSWORD_PERIOD = "platform.config.profile.customer.change.password.period";
    private static final String CHANGE_PASSWORD_POPUP = "changePasswordPopup";

    @Resource(name = "rcmCustomerPasswordService")
    protected CustomerPasswordService customerPasswordService;

    @Override
    public ExtensionResultStatusType postLogin(HttpServletRequest servletRequest, HttpServletResponse servletResponse, Customer customer, ExtensionResultHolder<Customer> resultHolder) {
        if (shouldChangePasswordPeriodic()) {
            boolean shouldChangePassword = getShouldChangePassword(servletRequest, customer);
            if (shouldChangePassword) {
                // Forcing rejects the login, and HANDLED_STOP skips the later handlers, including
                // login history.
                if (getInformOrForce()) {
                    resultHolder.setThrowable(new CustomerLoginException(CustomerLoginErrorType.REQUIRED_CHANGE_PASSWORD));
                    return ExtensionResultStatusType.HANDLED_STOP;
                } else {
                    // Stored as a one-element immutable set under "popup"; the email handler
                    // writes the same key, so its later put replaces this value.
                    customer.getTransientProperties().put("popup", ImmutableSet.of(CHANGE_PASSWORD_POPUP));
                }
            }
            // HANDLED is returned whenever the periodic check is enabled, even when the password
            // is still fresh and nothing was changed.
            return ExtensionResultStatusType.HANDLED;
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * 비밀번호 변경을 강제해야 하는지 혹은 팝업으로 안내해야 하는지 설정한다.
     */
    private boolean getInformOrForce() {
        return BLCSystemProperty.resolveBooleanSystemProperty(INFORM_OR_FORCE, false);
    }

    /**
     * 비밀번호를 변경해야 하는 시기인지 여부를 가져온다.
     */
    private boolean getShouldChangePassword(HttpServletRequest servletRequest, Customer customer) {
        // A null customer yields false rather than failing.
        if (customer != null) {
            CustomerPasswordHistory history = customerPasswordService.findCustomerPasswordHistory(customer);
            // Customers with no history row or no update time are never asked to change their
            // password.
            if (history != null && history.getUpdatedAt() != null) {
                // With the default 90 days, the limit is 129600 minutes measured from the last
                // update.
                return LocalDateTimeUtil.hasElapsed(history.getUpdatedAt(), getChangePasswordPeriod());
            }
        }
        return false;
    }

    /**
     * 일정 기간마다 비밀번호를 변경해야 하는지 설정한다.
     */
    private boolean shouldChangePasswordPeriodic() {
        // Defaults to true, unlike the other flags, so periodic checking is on unless explicitly
        // disabled.
        return BLCSystemProperty.resolveBooleanSystemProperty(SHOULD_CHANGE_PASSWORD_PERIODIC, true);
    }

    /**
     * 비밀번호 변경 주기(설정은 일 단위)를 분 단위로 가져온다.
     */
    private int getChangePasswordPeriod() {
        Integer period = BLCSystemProperty.resolveIntSystemProperty(CHANGE_PASSWORD_PERIOD, 90);
        // For example, 90 * 24 * 60 = 129600. The int product overflows only for periods above
        // 1491308 days.
        return period * 24 * 60;
    }
}
