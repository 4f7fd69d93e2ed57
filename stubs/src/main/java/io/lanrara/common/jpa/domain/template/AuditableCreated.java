/*
 * Stand-in for the common library's audit value, written for this project: the creation time that
 * entities embed as "created" (queries read created.createdAt); the default entity listener fills
 * it on persist.
 */
package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class AuditableCreated implements Serializable {

    @Column(name = "CREATED_AT")
    protected LocalDateTime createdAt;

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}
