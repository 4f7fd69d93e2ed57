package io.lanrara.profile.core.webhook.event;

import io.lanrara.profile.core.webhook.event.type.CustomerEndpointType;

import java.util.LinkedHashMap;
import java.util.Map;

import org.dalnovan.common.util.ApplicationContextHolder;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;

/**
 * A customer event for webhook endpoints. Built with {@link #event}, given entities with
 * {@link #addEntity}, and handed by {@link #raise()} to the listeners of the running context.
 */
public class WebhookProfileEvent extends ApplicationEvent {

    protected final CustomerEndpointType endpointType;

    protected final Map<String, Object> entities = new LinkedHashMap<>();

    protected WebhookProfileEvent(CustomerEndpointType endpointType, Customer customer) {
        super(customer);
        this.endpointType = endpointType;
    }

    public static WebhookProfileEvent event(CustomerEndpointType endpointType, Customer customer) {
        return new WebhookProfileEvent(endpointType, customer);
    }

    public WebhookProfileEvent addEntity(String name, Object entity) {
        entities.put(name, entity);
        return this;
    }

    /**
     * Publishes the event; without a running context there is no one to tell, and nothing happens.
     */
    public void raise() {
        ApplicationContext context = ApplicationContextHolder.getApplicationContext();
        if (context != null) {
            context.publishEvent(this);
        }
    }

    public CustomerEndpointType getEndpointType() {
        return endpointType;
    }

    public Customer getCustomer() {
        return (Customer) getSource();
    }

    public Map<String, Object> getEntities() {
        return entities;
    }
}
