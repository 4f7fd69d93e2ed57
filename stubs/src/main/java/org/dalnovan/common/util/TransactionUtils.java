// Stand-in for the hosting platform's transaction helpers, written for this project.
package org.dalnovan.common.util;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

/**
 * Programmatic transactions on a given transaction manager.
 */
public class TransactionUtils {

    public static TransactionStatus createTransaction(String name, int propagationBehavior,
            PlatformTransactionManager transactionManager) {
        DefaultTransactionDefinition definition = new DefaultTransactionDefinition(propagationBehavior);
        definition.setName(name);
        return transactionManager.getTransaction(definition);
    }

    /**
     * Commits, or rolls back when asked to; a transaction already completed is left alone.
     */
    public static void finalizeTransaction(TransactionStatus status, PlatformTransactionManager transactionManager,
            boolean isError) {
        if (status == null || status.isCompleted()) {
            return;
        }
        if (isError) {
            transactionManager.rollback(status);
        } else {
            transactionManager.commit(status);
        }
    }
}
