// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.copy;

import java.lang.reflect.Constructor;
import java.util.IdentityHashMap;
import java.util.Map;

import org.hibernate.Hibernate;

/**
 * Keeps one copy per original (by identity) during a copy run, so that an object reached twice
 * is copied once and shared references stay shared in the copy.
 */
public class MultiTenantCopyContext {

    private final Map<Object, Object> copies = new IdentityHashMap<>();

    // The first call for an original creates an empty instance of its class (no-arg constructor)
    // with alreadyPopulated false; later calls return that same instance with alreadyPopulated true.
    @SuppressWarnings("unchecked")
    public <G> CreateResponse<G> createOrRetrieveCopyInstance(Object original) throws CloneNotSupportedException {
        if (original == null) {
            throw new CloneNotSupportedException("Cannot copy null");
        }
        Object existing = copies.get(original);
        if (existing != null) {
            return new CreateResponse<>((G) existing, true);
        }
        // A Hibernate proxy is instantiated as the entity class it stands for.
        Class<?> type = Hibernate.getClass(original);
        Object copy;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            copy = constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            CloneNotSupportedException failure = new CloneNotSupportedException("Cannot instantiate " + type.getName());
            failure.initCause(e);
            throw failure;
        }
        copies.put(original, copy);
        return new CreateResponse<>((G) copy, false);
    }
}
