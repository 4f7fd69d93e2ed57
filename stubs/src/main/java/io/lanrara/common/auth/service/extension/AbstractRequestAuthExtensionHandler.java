// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.auth.service.extension;

import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;

import java.util.Locale;

/**
 * Base of request-auth handlers: names the template and gateway endpoint
 * of a notice by channel and auth type.
 */
public abstract class AbstractRequestAuthExtensionHandler implements RequestAuthExtensionHandler {

    public static final String ENDPOINT_PREFIX = "REQUEST_AUTH_";

    /**
     * channel_authtype in lower case, e.g. email_find_customer.
     */
    protected String getTemplateAlias(NotificationType notificationType, AuthType authType) {
        return (EnumTypeUtil.getType(notificationType) + "_" + EnumTypeUtil.getType(authType)).toLowerCase(Locale.ROOT);
    }

    /**
     * The gateway endpoint of request-auth notices on the channel, e.g. REQUEST_AUTH_EMAIL.
     */
    protected String getEndpointType(NotificationType notificationType, AuthType authType) {
        return ENDPOINT_PREFIX + EnumTypeUtil.getType(notificationType);
    }
}
