/*
 * Collects CustomerAddressValidatorExtensionHandler implementations under the bean name that
 * handlers cite in their registration annotation, hands that handler type to the base manager, and
 * answers true from continueOnHandled.
 */
package io.lanrara.profile.core.service.validator.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomerAddressValidatorExtensionManager")
public class CustomerAddressValidatorExtensionManager extends ExtensionManager<CustomerAddressValidatorExtensionHandler> {
    public CustomerAddressValidatorExtensionManager() {
        super(CustomerAddressValidatorExtensionHandler.class);
    }

    @Override
    public boolean continueOnHandled() {
        return true;
    }
}
