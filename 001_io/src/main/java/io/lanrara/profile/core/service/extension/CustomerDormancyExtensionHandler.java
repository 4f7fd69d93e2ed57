/*
 * Declares dormancy hooks that activate or deactivate the customer held in an
 * ExtensionResultHolder. Both defaults return NOT_HANDLED, so an implementer overrides only what
 * it needs, and it counts as enabled unless it overrides isEnabled.
 */
package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;

public interface CustomerDormancyExtensionHandler extends ExtensionHandler {

    default ExtensionResultStatusType activateCustomerDormancy(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType deactivateCustomerDormancy(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    default boolean isEnabled() {
        return true;
    }
}
