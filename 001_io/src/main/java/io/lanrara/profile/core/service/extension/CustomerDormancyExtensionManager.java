/*
 * Registers the Spring service that dispatches dormancy hooks to CustomerDormancyExtensionHandler
 * implementations.
 */
package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomerDormancyExtensionManager")
public class CustomerDormancyExtensionManager extends ExtensionManager<CustomerDormancyExtensionHandler> {
    
	public CustomerDormancyExtensionManager() {
		super(CustomerDormancyExtensionHandler.class);
	}

	/**
	 * Returning true keeps the manager calling further handlers after one reports HANDLED.
	 */
	@Override
	public boolean continueOnHandled() {
		return true;
	}
}
