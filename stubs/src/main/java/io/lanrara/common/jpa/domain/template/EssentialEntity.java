/*
 * Stand-in for the common library's entity template, written for this project: the library
 * added the template's fields at load time; here each entity holds them itself.
 */
package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Entity with an id, a creation and an update time (embedded created and updated).
 */
public interface EssentialEntity extends Serializable, AuditCreated {

    Long getId();

    LocalDateTime getUpdatedAt();

    void setUpdatedAt(LocalDateTime updatedAt);
}
