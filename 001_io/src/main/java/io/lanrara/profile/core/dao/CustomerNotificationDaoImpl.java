package io.lanrara.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;

import javax.annotation.Resource;

import org.dalnovan.profile.core.domain.CustomerNotificationHistory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("rcmCustomerNotificationDao")
public class CustomerNotificationDaoImpl implements CustomerNotificationDao {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public CustomerNotificationHistory createCustomerNotificationHistory() {
        return em.create(CustomerNotificationHistory.class);
    }

    /**
     * Opens its own transaction when there is none: the service reaches this through a call on
     * itself, which its transactional proxy does not see.
     */
    @Override
    @Transactional("rcmTransactionManager")
    public CustomerNotificationHistory saveCustomerNotificationServiceHistory(CustomerNotificationHistory history) {
        em.persist(history);
        return history;
    }
}
