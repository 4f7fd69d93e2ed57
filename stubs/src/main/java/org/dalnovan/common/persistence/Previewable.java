// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.persistence;

// Marks an entity that carries a PreviewStatus.
public interface Previewable {
}
