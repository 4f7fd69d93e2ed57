package io.lanrara.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.service.type.CustomerNotificationType;

/**
 * Runs after a customer notice was sent; the holder's context map carries "message", "result" and
 * "customer".
 */
public interface CustomerNotificationExtensionHandler extends ExtensionHandler {

    default ExtensionResultStatusType postCustomerNotify(CustomerNotificationType customerNotificationType, ExtensionResultHolder erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    default boolean isEnabled() {
        return true;
    }
}
