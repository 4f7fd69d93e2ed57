/*
 * Sends the guest-order notification when the auth type is GUEST_ORDER. It reads the RequestAuth
 * from the holder's context map and loads the customer by the request's username. It resolves the
 * recipient through the shared base helper, so a target on the request overrides the customer's
 * stored contact. The message carries the customer, the current site and the encoded URL, and goes
 * to the notify service before the result becomes HANDLED.
 */
package io.lanrara.profile.core.service.extension;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.notification.service.NotifyService;
import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.common.notification.service.dto.RecipientDTO;
import io.lanrara.common.notification.service.type.NotificationType;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;

/**
 * Registered on the same manager as the forgot-password handler, at priority 200.
 */
@RegisterExtensionHandler(manager="rcmRequestAuthExtensionManager", priority=200)
public class GuestOrderRequestAuthExtensionHandler extends AbstractCustomerRequestAuthExtensionHandler {

    @Resource(name="blCustomerService")
    protected CustomerService customerService;
    @Resource(name="rcmNotifyService")
    protected NotifyService notifyService;

    @Override
    public ExtensionResultStatusType notifyRequestAuth(AuthType authType, NotificationType notificationType, ExtensionResultHolder<RequestAuth> erh) {
        if (authType.equals(AuthType.GUEST_ORDER)) {
            // The caller must place the RequestAuth in the context map under the key requestAuth.
            RequestAuth requestAuth = (RequestAuth) erh.getContextMap().get("requestAuth");
            BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
            // A customer must exist for the username even when the request carries a target. A
            // null customer skips recipient lookup entirely.
            Customer customer = customerService.readCustomerByUsername(requestAuth.getUserName());
            String encodedUrl = requestAuth.getEncodedUrl();
            // For example, an SMS request whose target holds a phone number sends there even if
            // the customer's own phone number is empty. With no target, an empty customer phone
            // number yields no recipient.
            RecipientDTO recipient = customer == null ? null : getRecipientParam(notificationType, requestAuth, customer);
            // Without a customer or a usable recipient nothing is sent and the result is NOT_HANDLED.
            if (recipient != null) {
                MessageDTO messageDTO = new MessageDTO(notificationType, customer.getSiteDiscriminator())
                        .withTemplateAlias(getTemplateAlias(notificationType, authType))
                        .withRecipient(recipient)
                        .withEndpointType(getEndpointType(notificationType, authType))
                        .addModelMap("customer", customer)
                        .addModelMap("site", brc.getNonPersistentSite())
                        .addModelMap("encodedUrl", encodedUrl);
                // An exception from notify passes out of this method, and HANDLED is not returned.
                notifyService.notify(messageDTO);
                return ExtensionResultStatusType.HANDLED;
            }
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
