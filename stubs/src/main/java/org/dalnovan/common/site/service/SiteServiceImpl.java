// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.site.service;

import io.lanrara.common.jpa.PlatformEntityManager;

import javax.annotation.Resource;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.springframework.stereotype.Service;

@Service("blSiteService")
public class SiteServiceImpl implements SiteService {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public Site retrieveSiteById(Long id) {
        return id == null ? null : em.find(SiteImpl.class, id);
    }
}
