package io.lanrara.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;

import javax.annotation.Resource;

import org.dalnovan.profile.core.domain.CustomerNotificationHistory;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerNotificationDao")
public class CustomerNotificationDaoImpl implements CustomerNotificationDao {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public CustomerNotificationHistory createCustomerNotificationHistory() {
        return em.create(CustomerNotificationHistory.class);
    }

    @Override
    public CustomerNotificationHistory saveCustomerNotificationServiceHistory(CustomerNotificationHistory history) {
        em.persist(history);
        return history;
    }
}
