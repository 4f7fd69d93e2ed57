/*
 * Registers the Spring service for sync handlers. Because it does not override continueOnHandled,
 * the base ExtensionManager behaviour applies.
 */
package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomerSyncExtensionManager")
public class CustomerSyncExtensionManager extends ExtensionManager<CustomerSyncExtensionHandler> {
    public CustomerSyncExtensionManager() {
        super(CustomerSyncExtensionHandler.class);
    }
}
