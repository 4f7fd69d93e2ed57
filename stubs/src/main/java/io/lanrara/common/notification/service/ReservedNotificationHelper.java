// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.notification.service;

import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.common.notification.service.type.NotificationTemplateType;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * Sends the platform's reserved notices (withdrawal, login on a new device, ...) to a customer
 * through the rcmNotifyService bean.
 */
public final class ReservedNotificationHelper {

    private static final Logger LOG = LoggerFactory.getLogger(ReservedNotificationHelper.class);

    public static final String NOTIFY_SERVICE_BEAN = "rcmNotifyService";

    private ReservedNotificationHelper() {
    }

    /**
     * Sends the template to the customer on the channel. A null channel means e-mail when the
     * customer has an address, else SMS when there is a phone number. Returns the gateway's
     * future, or null when nothing was sent (no customer, no address on the channel, no context).
     */
    public static Future<?> sendToCustomer(NotificationTemplateType templateType, CustomerDTO customer, NotificationType channel, Map<String, Object> vars) {
        if (templateType == null || customer == null) {
            return null;
        }
        NotificationType type = channel;
        if (type == null) {
            if (StringUtils.isNotBlank(customer.getEmailAddress())) {
                type = NotificationType.EMAIL;
            } else if (StringUtils.isNotBlank(customer.getPhoneNumber())) {
                type = NotificationType.SMS;
            }
        }
        String address = null;
        if (EnumTypeUtil.equals(type, NotificationType.EMAIL)) {
            address = customer.getEmailAddress();
        } else if (EnumTypeUtil.equals(type, NotificationType.SMS)) {
            address = customer.getPhoneNumber();
        }
        if (StringUtils.isBlank(address)) {
            LOG.debug("No {} address for customer {}, {} not sent", type, customer.getCustomerId(), templateType);
            return null;
        }
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        if (context == null) {
            LOG.warn("No application context, {} not sent", templateType);
            return null;
        }
        MessageDTO message = new MessageDTO(type, customer.getSiteDiscriminator())
                .withRecipient(type, customer.getFullName(), address)
                .withTemplateAlias(templateType.getType().toLowerCase(Locale.ROOT));
        if (vars != null) {
            for (Map.Entry<String, Object> entry : vars.entrySet()) {
                message.addModelMap(entry.getKey(), entry.getValue());
            }
        }
        NotifyService notifyService = context.getBean(NOTIFY_SERVICE_BEAN, NotifyService.class);
        return notifyService.notify(message);
    }
}
