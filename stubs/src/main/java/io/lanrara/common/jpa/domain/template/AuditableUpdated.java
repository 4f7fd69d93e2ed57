/*
 * Stand-in for the common library's audit value, written for this project: the last update time
 * that entities embed as "updated" (queries read updated.updatedAt); the default entity listener
 * fills it on persist and update.
 */
package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AuditableUpdated implements Serializable {

    @Column(name = "UPDATED_AT")
    protected LocalDateTime updatedAt;

    public LocalDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
