/*
 * Extension point for address validation: each implementation records failures in the given Errors
 * and returns a result status, and it counts as enabled unless it overrides isEnabled.
 */
package io.lanrara.profile.core.service.validator.extension;

import io.lanrara.common.address.domain.dto.AddressDTO;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.springframework.validation.Errors;

public interface CustomerAddressValidatorExtensionHandler extends ExtensionHandler {
    default boolean isEnabled() { return true; }

    ExtensionResultStatusType validateAddress(AddressDTO address, Errors errors);
}
