/*
 * Creates the manager that login handlers attach to by naming this bean in their registration
 * annotation.
 */
package io.lanrara.profile.web.core.service.login.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmLoginServiceExtensionManager")
public class LoginServiceExtensionManager extends ExtensionManager<LoginServiceExtensionHandler> {

    public LoginServiceExtensionManager() {
        super(LoginServiceExtensionHandler.class);
    }

    /**
     * Returning true asks the manager to keep calling later handlers after one returns HANDLED.
     */
    @Override
    public boolean continueOnHandled() {
        return true;
    }
}
