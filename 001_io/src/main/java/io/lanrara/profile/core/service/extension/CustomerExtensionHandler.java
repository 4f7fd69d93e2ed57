package io.lanrara.profile.core.service.extension;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.web.context.request.WebRequest;

/**
 * Gathers optional hooks around customer registration, update, order totals, duplicate checks,
 * withdrawal and reading extra request attributes. The customer extension manager dispatches these
 * hooks to registered handlers. Each default returns NOT_HANDLED and leaves any holder untouched,
 * so an implementer overrides only the hooks it serves and stays enabled by default.
 */
public interface CustomerExtensionHandler extends ExtensionHandler {
    
    public default ExtensionResultStatusType calculateAccumulatedOrder(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    public default ExtensionResultStatusType preEnhancedCustomerRegisterProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    public default ExtensionResultStatusType postEnhancedCustomerRegisterProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    public default ExtensionResultStatusType preEnhancedCustomerUpdateProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    public default ExtensionResultStatusType postEnhancedCustomerUpdateProcess(ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    default boolean isEnabled() {
        return true;
    }

    /**
     * The answer travels back through the Boolean holder. The default writes nothing there, so the
     * holder keeps whatever value the caller placed in it.
     */
    default ExtensionResultStatusType isDuplicatedUsername(String username, ExtensionResultHolder<Boolean> result) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType isDuplicatedEmailAddress(String emailAddress, ExtensionResultHolder<Boolean> result) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Receives both the customer and the withdrawal form, and any ErrorDTO is returned through the
     * holder. The default leaves that holder untouched.
     */
    default ExtensionResultStatusType verifyCustomerWithdrawalProcess(Customer customer, CustomerWithdrawalForm form, ExtensionResultHolder<ErrorDTO> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
    
    /**
     * Unlike the other hooks, this one takes no holder. An implementer can only work through the
     * cloned customer and the result object passed in.
     */
    default ExtensionResultStatusType postProcessWithdrawalCustomer(Customer clonedCustomer, WithdrawResultDTO result) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Receives the raw WebRequest alongside the holder of the customer being resolved.
     */
    default ExtensionResultStatusType resolveAdditionalAttributes(WebRequest request, ExtensionResultHolder<Customer> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

}
