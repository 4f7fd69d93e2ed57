// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.site.service;

import org.dalnovan.common.site.domain.Site;

public interface SiteService {

    /**
     * The stored site with the id, or null.
     */
    Site retrieveSiteById(Long id);
}
