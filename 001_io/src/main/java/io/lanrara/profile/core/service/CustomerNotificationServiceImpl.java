/*
 * Sends one notification to a customer, records the attempt, then passes the outcome to
 * extensions. notifyCustomer picks the recipient and builds a templated message carrying the
 * customer DTO. It then blocks on the future returned by the notify service. A history row is
 * created through the DAO and saved through the transactional save method, with sent set to the
 * outcome. The message, outcome and customer are then handed to the extension manager's
 * postCustomerNotify hook.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.notification.service.NotifyService;
import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.profile.core.dao.CustomerNotificationDao;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.core.service.extension.CustomerNotificationExtensionManager;

import java.util.concurrent.ExecutionException;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerNotificationHistory;
import org.dalnovan.profile.core.service.type.CustomerNotificationType;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("rcmCustomerNotificationService")
public class CustomerNotificationServiceImpl implements CustomerNotificationService {

    @Resource(name = "rcmCustomerNotificationDao")
    protected CustomerNotificationDao customerNotificationDao;

    @Resource(name = "rcmNotifyService")
    protected NotifyService notifyService;

    @Resource(name = "rcmCustomerNotificationExtensionManager")
    protected CustomerNotificationExtensionManager extensionManager;

    @Override
    public void notifyCustomer(Customer customer, CustomerNotificationType customerNotificationType, NotificationType notificationType) {
        // The phone number is the default recipient, and every type except EMAIL keeps it.
        String recipient = customer.getPhoneNumber();
        // Email 대체
        if ( notificationType.equals(NotificationType.EMAIL) ) {
            recipient = customer.getEmailAddress();
        }
        String templateAlias = getTemplateAlias(customerNotificationType, notificationType);
        CustomerDTO customerDTO = customer.transform();
        MessageDTO messageDTO = new MessageDTO(notificationType, customer.getSiteDiscriminator())
                .withRecipient(notificationType, customer.getFullName(), recipient)
                .withTemplateAlias(templateAlias)
                .addModelMap("customer", customerDTO)
        ;
        // Starting at false means an interrupted or failed send is recorded as not sent.
        Boolean result = false;
        try {
            // get() blocks until the send completes, and its value is cast to Boolean to become
            // the sent flag.
            result = ( Boolean )(notifyService.notify(messageDTO).get());
        } catch ( InterruptedException e ) {
            // Restores the interrupt flag that the exception cleared, so code further up can still
            // see the interruption.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch ( ExecutionException e ) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, a history row is written even when the send throws,
            // and received always starts as false.
            CustomerNotificationHistory history = createCustomerNotificationHistory();
            history.setCustomer(customer);
            history.setReceived(false);
            history.setSent(result);
            history.setNotificationType(notificationType);
            history.setTemplateAlias(templateAlias);
            history.setCustomerNotificationType(customerNotificationType);
            // 히스토리 저장
            saveCustomerNotificationServiceHistory(history);
        }
        // This point is reached only when neither the send nor the history save threw an unchecked
        // exception.
        ExtensionResultHolder erh = new ExtensionResultHolder();
        erh.getContextMap().put("message", messageDTO);
        erh.getContextMap().put("result", result);
        erh.getContextMap().put("customer", customer);

        extensionManager.getProxy().postCustomerNotify(customerNotificationType, erh);
    }

    @Transactional("rcmTransactionManager")
    @Override
    public void saveCustomerNotificationServiceHistory(CustomerNotificationHistory history) {
        customerNotificationDao.saveCustomerNotificationServiceHistory(history);
    }

    public CustomerNotificationHistory createCustomerNotificationHistory() {
        return customerNotificationDao.createCustomerNotificationHistory();
    }

    /**
     * For example, types "SMS" and "JOIN" give the alias "sms_join".
     */
    protected String getTemplateAlias(CustomerNotificationType customerNotificationType, NotificationType notificationType) {
        return notificationType.getType().toLowerCase() + "_" + customerNotificationType.getType().toLowerCase();
    }

}
