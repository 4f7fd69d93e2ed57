/*
 * Sends the notification for FIND_CUSTOMER requests. notifyRequestAuth takes the RequestAuth from
 * the holder's context map and loads the customer by username. It then picks the customer's own
 * email address or phone number. Finally it builds a message with the customer, the current site
 * and the encoded URL, and hands it to the notify service. Any other auth type, an unknown
 * customer or a missing contact leaves the result NOT_HANDLED.
 */
package io.lanrara.profile.core.service.extension;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.notification.service.NotifyService;
import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.common.notification.service.dto.RecipientDTO;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;

/**
 * Shares the rcmRequestAuthExtensionManager with the guest-order handler, which is registered at
 * priority 200.
 */
@RegisterExtensionHandler(manager="rcmRequestAuthExtensionManager", priority=100)
public class ForgotPasswordRequestAuthExtensionHandler extends AbstractCustomerRequestAuthExtensionHandler {

    @Resource(name="blCustomerService")
    protected CustomerService customerService;
    @Resource(name="rcmNotifyService")
    protected NotifyService notifyService;

    @Override
    public ExtensionResultStatusType notifyRequestAuth(AuthType authType, NotificationType notificationType, ExtensionResultHolder<RequestAuth> erh) {
        if (authType.equals(AuthType.FIND_CUSTOMER)) {
            // Precondition: the caller must put the RequestAuth into the context map under the key
            // requestAuth before dispatching.
            RequestAuth requestAuth = (RequestAuth) erh.getContextMap().get("requestAuth");
            BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
            // The customer is looked up by the username on the request; a username that matches
            // no customer gets no recipient, so nothing is sent.
            Customer customer = customerService.readCustomerByUsername(requestAuth.getUserName());
            String encodedUrl = requestAuth.getEncodedUrl();
            // Unlike the guest-order handler, this ignores any target on the request. The message
            // goes only to the contact stored on the customer.
            RecipientDTO recipient = customer == null ? null : getRegisteredRecipient(notificationType, customer);
            if (recipient != null) {
                // The customer's site discriminator scopes the message. The inherited base methods
                // derive the template alias and endpoint type from the notification type and auth
                // type pair.
                MessageDTO messageDTO = new MessageDTO(notificationType, customer.getSiteDiscriminator())
                        .withTemplateAlias(getTemplateAlias(notificationType, authType))
                        .withRecipient(recipient)
                        .withEndpointType(getEndpointType(notificationType, authType))
                        .addModelMap("customer", customer)
                        .addModelMap("site", brc.getNonPersistentSite())
                        .addModelMap("encodedUrl", encodedUrl);
                notifyService.notify(messageDTO);
                // HANDLED is returned only after notify has been called. An exception from notify
                // passes straight out of this method.
                return ExtensionResultStatusType.HANDLED;
            }
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * For example, EMAIL with an empty email address yields null, so no message is sent. Any
     * notification type other than EMAIL or SMS also yields null.
     */
    private RecipientDTO getRegisteredRecipient(NotificationType notificationType, Customer customer) {
        String recipientParam = null;
        if (EnumTypeUtil.equals(notificationType, NotificationType.EMAIL)) {
            recipientParam = customer.getEmailAddress();
        } else if (EnumTypeUtil.equals(notificationType, NotificationType.SMS)) {
            recipientParam = customer.getPhoneNumber();
        }
        if (StringUtils.isNotEmpty(recipientParam)) {
            return new RecipientDTO(notificationType, customer.getFullName(), recipientParam);
        }
        return null;
    }

}
