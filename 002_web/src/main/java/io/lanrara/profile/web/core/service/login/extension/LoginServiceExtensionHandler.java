/*
 * Declares the hooks a login extension may implement: credential validation, work after a
 * successful login, and adjustment of the redirect after a failed one. Each default returns
 * NOT_HANDLED, so an implementation overrides only the hooks it needs. Results go back through the
 * ExtensionResultHolder, which carries a replacement value or a throwable.
 */
package io.lanrara.profile.web.core.service.login.extension;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;

public interface LoginServiceExtensionHandler extends ExtensionHandler {

    default ExtensionResultStatusType validate(UserDetails principal, String username, String clearTextPassword) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType postLogin(HttpServletRequest servletRequest, HttpServletResponse servletResponse, Customer customer, ExtensionResultHolder<Customer> resultHolder){
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Handlers are enabled unless an implementation overrides this.
     */
    @Override
    default boolean isEnabled() {
        return true;
    }

    /**
     * The String holder lets a handler replace failureUrl, as the login-history handler does to
     * add a captcha flag.
     */
    default ExtensionResultStatusType postProcessAuthenticationFailure(HttpServletRequest request, HttpServletResponse response, AuthenticationException exception, String failureUrl, ExtensionResultHolder<String> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
