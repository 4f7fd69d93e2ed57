/*
 * Registers on rcmCustomerExtensionManager at priority 100 with a withdrawal method that takes
 * only a customer holder. The method reads the held customer, keeps any exception on the holder,
 * and returns NOT_HANDLED on every path.
 */
package io.lanrara.profile.core.service.extension;

import io.lanrara.common.extension.RegisterExtensionHandler;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;

@RegisterExtensionHandler(manager="rcmCustomerExtensionManager", priority=100)
public class VerifyCustomerOrderStatusExtensionHandler implements CustomerExtensionHandler {
    
    /**
     * An exception raised while reading the result is stored through setThrowable instead of being
     * thrown to the caller.
     */
    public ExtensionResultStatusType verifyCustomerWithdrawalProcess(ExtensionResultHolder<Customer> erh) {
        try {
            Customer customer = erh.getResult();
            
        } catch (Exception e) {
            erh.setThrowable(e);
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

}
