/*
 * Stand-in for the common library's comparator, written for this project: orders records newest
 * first by their creation time.
 */
package io.lanrara.common.jpa.domain.comparator;

import io.lanrara.common.jpa.domain.template.AuditCreated;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Comparator;

/**
 * Newest first. A record without a creation time is not stored yet, so it counts as the newest.
 */
public class AuditCreatedComparator implements Comparator<AuditCreated>, Serializable {

    @Override
    public int compare(AuditCreated o1, AuditCreated o2) {
        LocalDateTime c1 = o1.getCreatedAt();
        LocalDateTime c2 = o2.getCreatedAt();
        if (c1 == null || c2 == null) {
            return c1 == null ? (c2 == null ? 0 : -1) : 1;
        }
        return c2.compareTo(c1);
    }
}
