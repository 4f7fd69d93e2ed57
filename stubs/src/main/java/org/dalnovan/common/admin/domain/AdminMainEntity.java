// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.admin.domain;

// Marks an entity that the admin lists as a main entity.
public interface AdminMainEntity {
}
