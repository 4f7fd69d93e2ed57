// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.site.service;

import io.lanrara.common.site.domain.dto.SiteAgreementDTO;

public interface SiteAgreementService {

    /**
     * The agreements the site asks for, in the configured order.
     */
    SiteAgreementDTO getSiteAgreementValues();
}
