// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.jpa;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.jpa.domain.template.AuditableUpdated;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * Persistence-unit default listener (META-INF/orm.xml): fills null {@link IdGenerator} ids from
 * in-memory counters and keeps the embedded created/updated audit times.
 */
public class DefaultEntityListener {

    private static final Map<String, AtomicLong> COUNTERS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, EntityFields> FIELDS = new ConcurrentHashMap<>();

    /**
     * Next value of the named counter; each counter starts at 1.
     */
    public static long nextId(String generatorName) {
        return COUNTERS.computeIfAbsent(generatorName, name -> new AtomicLong()).incrementAndGet();
    }

    @PrePersist
    public void prePersist(Object entity) {
        EntityFields fields = fieldsOf(entity.getClass());
        for (Field idField : fields.idFields) {
            assignIdIfMissing(entity, idField);
        }
        LocalDateTime now = LocalDateTime.now();
        if (fields.created != null) {
            AuditableCreated created = (AuditableCreated) read(entity, fields.created);
            if (created == null) {
                created = new AuditableCreated();
                write(entity, fields.created, created);
            }
            if (created.getCreatedAt() == null) {
                created.setCreatedAt(now);
            }
        }
        touchUpdated(entity, fields, now);
    }

    @PreUpdate
    public void preUpdate(Object entity) {
        touchUpdated(entity, fieldsOf(entity.getClass()), LocalDateTime.now());
    }

    private void touchUpdated(Object entity, EntityFields fields, LocalDateTime now) {
        if (fields.updated != null) {
            AuditableUpdated updated = (AuditableUpdated) read(entity, fields.updated);
            if (updated == null) {
                updated = new AuditableUpdated();
                write(entity, fields.updated, updated);
            }
            updated.setUpdatedAt(now);
        }
    }

    // Every @IdGenerator field is a Long.
    private void assignIdIfMissing(Object entity, Field idField) {
        if (read(entity, idField) == null) {
            write(entity, idField, nextId(idField.getAnnotation(IdGenerator.class).value()));
        }
    }

    private static EntityFields fieldsOf(Class<?> entityClass) {
        return FIELDS.computeIfAbsent(entityClass, EntityFields::new);
    }

    private static Object read(Object entity, Field field) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object entity, Field field, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class EntityFields {
        final List<Field> idFields = new ArrayList<>();
        Field created;
        Field updated;

        EntityFields(Class<?> entityClass) {
            for (Class<?> type = entityClass; type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.isAnnotationPresent(IdGenerator.class)) {
                        field.setAccessible(true);
                        idFields.add(field);
                    } else if (created == null && "created".equals(field.getName())
                            && AuditableCreated.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        created = field;
                    } else if (updated == null && "updated".equals(field.getName())
                            && AuditableUpdated.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        updated = field;
                    }
                }
            }
        }
    }
}
