/*
 * Creates new customer notification history records and saves them, handing back the saved
 * history.
 */
package io.lanrara.profile.core.dao;

import org.dalnovan.profile.core.domain.CustomerNotificationHistory;

public interface CustomerNotificationDao {

    CustomerNotificationHistory createCustomerNotificationHistory();

    CustomerNotificationHistory saveCustomerNotificationServiceHistory(CustomerNotificationHistory history);
}
