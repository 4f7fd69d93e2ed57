// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.auth.service.extension;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.type.NotificationType;

import org.dalnovan.common.extension.ExtensionManager;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.springframework.stereotype.Service;

@Service("rcmRequestAuthExtensionManager")
public class RequestAuthExtensionManager extends ExtensionManager<RequestAuthExtensionHandler> {

    public static final String REQUEST_AUTH = "requestAuth";

    public RequestAuthExtensionManager() {
        super(RequestAuthExtensionHandler.class);
    }

    /**
     * Lets the registered handlers send the notice of the request auth; NOT_HANDLED when none
     * did.
     */
    public ExtensionResultStatusType notifyRequestAuth(AuthType authType, NotificationType notificationType, RequestAuth requestAuth) {
        ExtensionResultHolder<RequestAuth> erh = new ExtensionResultHolder<>();
        erh.getContextMap().put(REQUEST_AUTH, requestAuth);
        return getProxy().notifyRequestAuth(authType, notificationType, erh);
    }
}
