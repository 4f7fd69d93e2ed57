// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.jpa;

import javax.persistence.EntityManager;

/**
 * The shared transactional EntityManager, plus creation of new entity instances by interface.
 */
public interface PlatformEntityManager extends EntityManager {

    /**
     * Instantiates the mapped entity class that implements the given interface (or extends the
     * given class).
     */
    <T> T create(Class<T> entityInterface);

    <T> T create(String entityInterfaceName);
}
