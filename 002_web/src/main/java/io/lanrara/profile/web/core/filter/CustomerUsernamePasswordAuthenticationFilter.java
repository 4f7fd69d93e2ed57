package io.lanrara.profile.web.core.filter;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.util.BLCSystemProperty;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

public class CustomerUsernamePasswordAuthenticationFilter extends UsernamePasswordAuthenticationFilter {

    protected static String configuredUsernameParameter;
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
     * Reads the settings platform.config.security.parameter.username and .password; a null or
     * empty setting keeps the parent's parameter name.
     */
    private void setConfiguredParameters() {
        configuredUsernameParameter = BLCSystemProperty.resolveSystemProperty("platform.config.security.parameter.username", null);
        configuredPasswordParameter = BLCSystemProperty.resolveSystemProperty("platform.config.security.parameter.password", null);
        if (StringUtils.isNotEmpty(configuredUsernameParameter)) {
            super.setUsernameParameter(configuredUsernameParameter);
        }
        if (StringUtils.isNotEmpty(configuredPasswordParameter)) {
            super.setPasswordParameter(configuredPasswordParameter);
        }
    }

    /**
     * Falls back to "username" when the setting is unset or blank.
     */
    public final static String getCustomerUserNameParameter() {
        return StringUtils.defaultString(configuredUsernameParameter, "username");
    }

    /**
     * Falls back to "password" when the setting is unset or blank.
     */
    public final static String getCustomerPasswordParameter() {
        return StringUtils.defaultString(configuredPasswordParameter, "password");
    }

}
