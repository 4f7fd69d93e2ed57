// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.notification.service;

import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.common.notification.service.dto.RecipientDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Stands in for the mail/SMS gateway: each message is logged and kept in an outbox that can be
 * read back, instead of being delivered.
 */
@Service("rcmNotifyService")
public class NotifyServiceImpl implements NotifyService {

    private static final Logger LOG = LoggerFactory.getLogger(NotifyServiceImpl.class);

    protected final List<MessageDTO> outbox = new ArrayList<>();

    // A message without a channel or without a recipient address is not accepted and answers
    // false.
    @Override
    public Future<?> notify(MessageDTO message) {
        if (message == null || message.getNotificationType() == null || !hasAddress(message)) {
            LOG.warn("Notification refused, no channel or recipient address: {}", message);
            return CompletableFuture.completedFuture(Boolean.FALSE);
        }
        synchronized (outbox) {
            outbox.add(message);
        }
        LOG.info("Notification {} to {} template={} endpoint={} site={} model={}",
                message.getNotificationType(), message.getRecipients(), message.getTemplateAlias(),
                message.getEndpointType(), message.getSiteDiscriminator(), message.getModel().keySet());
        return CompletableFuture.completedFuture(Boolean.TRUE);
    }

    protected boolean hasAddress(MessageDTO message) {
        for (RecipientDTO recipient : message.getRecipients()) {
            if (StringUtils.isNotBlank(recipient.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The messages recorded so far, oldest first.
     */
    public List<MessageDTO> getOutbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    public void clearOutbox() {
        synchronized (outbox) {
            outbox.clear();
        }
    }
}
