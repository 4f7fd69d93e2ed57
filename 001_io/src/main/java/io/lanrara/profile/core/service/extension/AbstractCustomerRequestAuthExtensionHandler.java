/*
 * Picks who a request-auth notification goes to, for handlers that extend this class. A target
 * given on the request takes precedence; otherwise the customer's email address or phone number is
 * chosen by notification type.
 */
package io.lanrara.profile.core.service.extension;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.extension.AbstractRequestAuthExtensionHandler;
import io.lanrara.common.notification.service.dto.RecipientDTO;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.profile.core.domain.Customer;

public abstract class AbstractCustomerRequestAuthExtensionHandler extends AbstractRequestAuthExtensionHandler {
    
    /**
     * A target made only of spaces counts as missing and falls back to the customer field. The
     * result is null when the type is neither EMAIL nor SMS, or when the chosen value is null or
     * empty.
     */
    protected RecipientDTO getRecipientParam(NotificationType notificationType, RequestAuth requestAuth, Customer customer) {
        String recipientParam = null;
        if (StringUtils.isNotBlank(requestAuth.getTarget())) {
            recipientParam = requestAuth.getTarget();
        } else {
            if (EnumTypeUtil.equals(notificationType, NotificationType.EMAIL)) {
                recipientParam = customer.getEmailAddress();
            } else if (EnumTypeUtil.equals(notificationType, NotificationType.SMS)) {
                recipientParam = customer.getPhoneNumber();
            }
        }
        if (StringUtils.isNotEmpty(recipientParam)) {
            return new RecipientDTO(notificationType, customer.getFullName(), recipientParam);
        }
        return null;
    }
}
