/*
 * Enforces email verification after login for customers not marked registered, but only when the
 * email-auth-required property is on. A second property decides the outcome. It either rejects the
 * login, by placing a REQUIRED_EMAIL_AUTH exception in the result holder and stopping the chain,
 * or lets it proceed with a popup marker in the customer's transient properties. Both properties
 * default to false, so by default the handler does nothing.
 */
package io.lanrara.profile.web.core.service.login.extension;

import com.google.common.collect.ImmutableSet;

import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.profile.web.core.service.exception.CustomerLoginErrorType;
import io.lanrara.profile.web.core.service.exception.CustomerLoginException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.util.BLCSystemProperty;
import org.dalnovan.profile.core.domain.Customer;

/**
 * Priority 200 places it between the password-change handler at 100 and the login-history handler
 * at the lowest precedence.
 */
@RegisterExtensionHandler(manager = "rcmLoginServiceExtensionManager", priority = 200)
public class RequiredEmailAuthExtensionHandler implements LoginServiceExtensionHandler {

    private static final String INFORM_OR_FORCE = "platform.config.profile.customer.email.auth.inform.or.force";
    private static final String EMAIL_AUTH_REQUIRED = "platform.config.profile.customer.email.auth.required";
    private static final String EMAIL_AUTH_POPUP = "emailAuthPopup";

    @Override
    public ExtensionResultStatusType postLogin(HttpServletRequest servletRequest, HttpServletResponse servletResponse, Customer customer, ExtensionResultHolder<Customer> resultHolder) {
        // Registered customers, or a false required flag, leave the login untouched and return
        // NOT_HANDLED.
        if (isEmailAuthRequired() && !customer.isRegistered()) {
            if (getInformOrForce()) {
                resultHolder.setThrowable(new CustomerLoginException(CustomerLoginErrorType.REQUIRED_EMAIL_AUTH));
                return ExtensionResultStatusType.HANDLED_STOP;
            } else {
                // put replaces any earlier "popup" value, so a change-password popup set on the
                // same customer by the priority-100 handler would be overwritten with this one.
                customer.getTransientProperties().put("popup", ImmutableSet.of(EMAIL_AUTH_POPUP));
                // HANDLED rather than HANDLED_STOP keeps later handlers, such as login history,
                // running.
                return ExtensionResultStatusType.HANDLED;
            }
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * 이메일 인증을 필수로 할지 설정한다.
     */
    private boolean isEmailAuthRequired() {
        return BLCSystemProperty.resolveBooleanSystemProperty(EMAIL_AUTH_REQUIRED, false);
    }

    /**
     * 이메일 인증을 강제해야 하는지 혹은 팝업으로 안내해야 하는지 설정한다.
     */
    private boolean getInformOrForce() {
        return BLCSystemProperty.resolveBooleanSystemProperty(INFORM_OR_FORCE, false);
    }
}
