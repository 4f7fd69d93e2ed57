package io.lanrara.profile.core.service.extension;

import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerUpdateForm;
import io.lanrara.profile.core.service.dto.RegisterStateDTO;
import io.lanrara.profile.core.service.dto.UpdateStateDTO;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.security.util.PasswordChange;
import org.dalnovan.profile.core.domain.Customer;

/**
 * Declares hooks that validate and perform registration, update a customer and change a password
 * against a system outside this one. Unlike the other customer handler interfaces shown, none of
 * these methods has a default, so every implementer must supply all of them. Register hooks report
 * through a RegisterStateDTO holder, and update and password hooks through an UpdateStateDTO
 * holder.
 */
public interface CustomerSyncExtensionHandler extends ExtensionHandler {
    ExtensionResultStatusType validateRegister(ExtensionResultHolder<RegisterStateDTO> erh, Customer customer, CustomerRegisterForm customerRegisterForm);
    ExtensionResultStatusType registerExternalCustomer(ExtensionResultHolder<RegisterStateDTO> erh, Customer customer, CustomerRegisterForm customerRegisterForm);
    ExtensionResultStatusType updateCustomer(ExtensionResultHolder<UpdateStateDTO> erh, Customer customer, CustomerUpdateForm customerUpdateForm);
    ExtensionResultStatusType changeExternalPassword(ExtensionResultHolder<UpdateStateDTO> erh, Customer customer, PasswordChange passwordChange);
}
