package io.lanrara.profile.core.service;

import io.lanrara.common.notification.service.type.NotificationType;

import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerNotificationHistory;
import org.dalnovan.profile.core.service.type.CustomerNotificationType;

/**
 * Sends a notice to a customer by e-mail or SMS and keeps a history row of it.
 */
public interface CustomerNotificationService {

    void notifyCustomer(Customer customer, CustomerNotificationType customerNotificationType, NotificationType notificationType);

    void saveCustomerNotificationServiceHistory(CustomerNotificationHistory history);
}
