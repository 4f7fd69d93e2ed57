/*
 * Stand-in for the common library's extensible enumeration, written for this project: each
 * constant registers itself per concrete class by its type code, in declaration order, so
 * EnumTypeUtil can look constants up by code and list them.
 */
package io.lanrara.common.enumeration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class EnumType<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Order given to constants declared without one.
     */
    public static final int DEFAULT_ORDER = 100;

    // concrete class -> (type code -> instance), both in registration order
    private static final Map<Class<?>, Map<String, EnumType<?>>> REGISTRY = new LinkedHashMap<>();

    private final int order;
    private final String type;
    private final String friendlyType;
    private final String description;
    private final String messageKey;

    protected EnumType(int order, String type, String friendlyType) {
        this(order, type, friendlyType, null, null);
    }

    protected EnumType(int order, String type, String friendlyType, String description, String messageKey) {
        this.order = order;
        this.type = type;
        this.friendlyType = friendlyType;
        this.description = description;
        this.messageKey = messageKey;
        register(this);
    }

    protected EnumType(String type, String friendlyType) {
        this(DEFAULT_ORDER, type, friendlyType, null, null);
    }

    protected EnumType(String type, String friendlyType, String description) {
        this(DEFAULT_ORDER, type, friendlyType, description, null);
    }

    private static void register(EnumType<?> instance) {
        if (instance.type == null) {
            return;
        }
        synchronized (REGISTRY) {
            // a later declaration with the same code replaces the earlier one in its place
            REGISTRY.computeIfAbsent(instance.getClass(), k -> new LinkedHashMap<>()).put(instance.type, instance);
        }
    }

    /**
     * The instance registered for the class (or one of its subclasses) under the code, or null.
     */
    public static EnumType<?> lookup(Class<?> clazz, String type) {
        if (clazz == null || type == null) {
            return null;
        }
        synchronized (REGISTRY) {
            Map<String, EnumType<?>> own = REGISTRY.get(clazz);
            if (own != null && own.containsKey(type)) {
                return own.get(type);
            }
            for (Map.Entry<Class<?>, Map<String, EnumType<?>>> entry : REGISTRY.entrySet()) {
                if (entry.getKey() != clazz && clazz.isAssignableFrom(entry.getKey()) && entry.getValue().containsKey(type)) {
                    return entry.getValue().get(type);
                }
            }
        }
        return null;
    }

    /**
     * Every instance registered for the class, then those of its subclasses, in declaration order.
     */
    public static List<EnumType<?>> lookupAll(Class<?> clazz) {
        List<EnumType<?>> result = new ArrayList<>();
        if (clazz == null) {
            return result;
        }
        synchronized (REGISTRY) {
            Map<String, EnumType<?>> own = REGISTRY.get(clazz);
            if (own != null) {
                result.addAll(own.values());
            }
            for (Map.Entry<Class<?>, Map<String, EnumType<?>>> entry : REGISTRY.entrySet()) {
                if (entry.getKey() != clazz && clazz.isAssignableFrom(entry.getKey())) {
                    result.addAll(entry.getValue().values());
                }
            }
        }
        return result;
    }

    public String getType() {
        return type;
    }

    public String getFriendlyType() {
        return friendlyType;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Prefix put before the message key; subclasses with short keys override it.
     */
    protected String getPrefix() {
        return "";
    }

    /**
     * The full message key (prefix + message key), or the type code when there is no key.
     */
    public String getTranslatedType() {
        if (messageKey == null || messageKey.isEmpty()) {
            return type;
        }
        String prefix = getPrefix();
        return prefix == null ? messageKey : prefix + messageKey;
    }

    // a deserialized copy resolves to the registered constant
    protected Object readResolve() {
        EnumType<?> registered = lookup(getClass(), type);
        return registered != null && registered.getClass() == getClass() ? registered : this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(type, ((EnumType<?>) o).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), type);
    }

    @Override
    public String toString() {
        return type;
    }
}
