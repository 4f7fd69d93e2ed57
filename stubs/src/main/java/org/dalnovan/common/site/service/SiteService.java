// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.site.service;

/**
 * The platform's site service; the profile module injects it but calls none of its members.
 */
public interface SiteService {
}
