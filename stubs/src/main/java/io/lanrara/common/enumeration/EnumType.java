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

    // concrete class -> (type code -> instance), both in registration order
    private static final Map<Class<?>, Map<String, EnumType<?>>> REGISTRY = new LinkedHashMap<>();

    private final String type;
    private final String description;
    private final String messageKey;

    protected EnumType(int order, String type, String friendlyType) {
        this(order, type, friendlyType, null, null);
    }

    protected EnumType(int order, String type, String friendlyType, String description, String messageKey) {
        this.type = type;
        this.description = description;
        this.messageKey = messageKey;
        register(this);
    }

    protected EnumType(String type, String friendlyType) {
        this(0, type, friendlyType, null, null);
    }

    protected EnumType(String type, String friendlyType, String description) {
        this(0, type, friendlyType, description, null);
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
     * The instance registered for the class under the code, or null.
     */
    public static EnumType<?> lookup(Class<?> clazz, String type) {
        synchronized (REGISTRY) {
            Map<String, EnumType<?>> registered = REGISTRY.get(clazz);
            return registered == null ? null : registered.get(type);
        }
    }

    /**
     * Every instance registered for the class, in declaration order.
     */
    public static List<EnumType<?>> lookupAll(Class<?> clazz) {
        synchronized (REGISTRY) {
            Map<String, EnumType<?>> registered = REGISTRY.get(clazz);
            return registered == null ? new ArrayList<>() : new ArrayList<>(registered.values());
        }
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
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
