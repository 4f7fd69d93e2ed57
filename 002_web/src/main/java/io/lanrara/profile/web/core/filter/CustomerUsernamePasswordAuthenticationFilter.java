package io.lanrara.profile.web.core.filter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

public class CustomerUsernamePasswordAuthenticationFilter extends UsernamePasswordAuthenticationFilter {

    @Value("${platform.config.security.parameter.username:")
    protected static String configuredUsernameParameter;
    @Value("${platform.config.security.parameter.password:")
    protected static String configuredPasswordParameter;

    /**
     * Both constructors apply the configured names, replacing the inherited username and password
     * request parameters.
     */
    public CustomerUsernamePasswordAuthenticationFilter() {
        setConfiguredParameters();
    }

    public CustomerUsernamePasswordAuthenticationFilter(AuthenticationManager authenticationManager) {
        super(authenticationManager);
        setConfiguredParameters();
    }

    /**
     * A null or empty setting keeps the parent's parameter name.
     */
    private void setConfiguredParameters() {
        if (StringUtils.isNotEmpty(configuredUsernameParameter)) {
            super.setUsernameParameter(configuredUsernameParameter);
        }
        if (StringUtils.isNotEmpty(configuredPasswordParameter)) {
            super.setPasswordParameter(configuredPasswordParameter);
        }
    }

    /**
     * Falls back to "username" only when the setting is null; an empty string is returned
     * unchanged.
     */
    public final static String getCustomerUserNameParameter() {
        return StringUtils.defaultString(configuredUsernameParameter, "username");
    }

    /**
     * Falls back to "password" only when the setting is null; an empty string is returned
     * unchanged.
     */
    public final static String getCustomerPasswordParameter() {
        return StringUtils.defaultString(configuredPasswordParameter, "password");
    }

}
