/*
 * Registers the Spring service named rcmCustomerExtensionManager, which handlers join through
 * RegisterExtensionHandler.
 */
package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomerExtensionManager")
public class CustomerExtensionManager extends ExtensionManager<CustomerExtensionHandler> {
    public CustomerExtensionManager() {
        super(CustomerExtensionHandler.class);
    }

    /**
     * True keeps further handlers running after one returns HANDLED.
     */
    @Override
    public boolean continueOnHandled() {
        return true;
    }
}
