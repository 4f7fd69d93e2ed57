// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.site.service;

import org.springframework.stereotype.Service;

@Service("blSiteService")
public class SiteServiceImpl implements SiteService {
}
