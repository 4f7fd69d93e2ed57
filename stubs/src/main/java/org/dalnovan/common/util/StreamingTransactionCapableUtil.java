// Stand-in for the hosting platform's entity-manager-in-view helper, written for this project.
package org.dalnovan.common.util;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.orm.jpa.EntityManagerHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Runs work with an EntityManager bound to the thread, so lazy associations can load outside a
 * transaction (declared as a bean by the platform configuration).
 */
public class StreamingTransactionCapableUtil {

    protected final EntityManagerFactory entityManagerFactory;

    public StreamingTransactionCapableUtil(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    /**
     * Binds a new EntityManager when the thread has none, runs the operation, then unbinds and
     * closes what it bound; an EntityManager already bound is used as it is.
     */
    public void runOptionalEntityManagerInViewOperation(Runnable runnable) {
        if (TransactionSynchronizationManager.hasResource(entityManagerFactory)) {
            runnable.run();
            return;
        }
        EntityManager entityManager = entityManagerFactory.createEntityManager();
        TransactionSynchronizationManager.bindResource(entityManagerFactory, new EntityManagerHolder(entityManager));
        try {
            runnable.run();
        } finally {
            TransactionSynchronizationManager.unbindResource(entityManagerFactory);
            EntityManagerFactoryUtils.closeEntityManager(entityManager);
        }
    }
}
