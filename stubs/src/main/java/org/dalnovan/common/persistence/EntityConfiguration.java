// Stand-in for the hosting platform's entity configuration, written for this project.
package org.dalnovan.common.persistence;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;

import org.springframework.util.ClassUtils;

/**
 * Finds, through the JPA metamodel, the concrete entity class behind an interface or class name
 * and creates instances of it.
 */
public class EntityConfiguration {

    protected final EntityManagerFactory entityManagerFactory;
    protected final Map<String, Class<?>> resolved = new ConcurrentHashMap<>();

    public EntityConfiguration(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    public Object createEntityInstance(String interfaceOrClassName) {
        Class<?> entityClass = resolved.computeIfAbsent(interfaceOrClassName, this::findEntityClass);
        try {
            Constructor<?> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot instantiate " + entityClass.getName(), e);
        }
    }

    protected Class<?> findEntityClass(String interfaceOrClassName) {
        Class<?> requested;
        try {
            requested = ClassUtils.forName(interfaceOrClassName, ClassUtils.getDefaultClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            throw new IllegalArgumentException("Unknown entity type " + interfaceOrClassName, e);
        }
        List<Class<?>> candidates = new ArrayList<>();
        for (EntityType<?> entityType : entityManagerFactory.getMetamodel().getEntities()) {
            Class<?> type = entityType.getJavaType();
            if (type != null && requested.isAssignableFrom(type) && !type.isInterface()
                    && !Modifier.isAbstract(type.getModifiers())) {
                candidates.add(type);
            }
        }
        // The most specific candidates are those no other candidate extends.
        List<Class<?>> mostSpecific = new ArrayList<>();
        for (Class<?> candidate : candidates) {
            boolean extended = false;
            for (Class<?> other : candidates) {
                if (other != candidate && candidate.isAssignableFrom(other)) {
                    extended = true;
                    break;
                }
            }
            if (!extended) {
                mostSpecific.add(candidate);
            }
        }
        if (mostSpecific.isEmpty()) {
            throw new IllegalArgumentException("No mapped entity implements " + interfaceOrClassName);
        }
        if (mostSpecific.size() > 1) {
            throw new IllegalStateException("Several unrelated mapped entities implement " + interfaceOrClassName
                    + ": " + mostSpecific);
        }
        return mostSpecific.get(0);
    }
}
