// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.notification.service;

import io.lanrara.common.notification.service.dto.MessageDTO;

import java.util.concurrent.Future;

public interface NotifyService {

    /**
     * Hands the message to the gateway. The future answers Boolean.TRUE once it is accepted.
     */
    Future<?> notify(MessageDTO message);
}
