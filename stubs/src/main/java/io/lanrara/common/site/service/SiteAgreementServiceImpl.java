// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.site.service;

import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Reads the site's agreements from the setting platform.config.site.agreements, a comma
 * separated list of alias:required entries (e.g. TERMS:true,MARKETING:false). An entry without
 * ":required" is not required.
 */
@Service("rcmSiteAgreementService")
public class SiteAgreementServiceImpl implements SiteAgreementService {

    @Value("${platform.config.site.agreements:}")
    protected String siteAgreements;

    // A new DTO on every call, so callers may change what they get.
    @Override
    public SiteAgreementDTO getSiteAgreementValues() {
        SiteAgreementDTO dto = new SiteAgreementDTO();
        for (String entry : StringUtils.split(StringUtils.defaultString(siteAgreements), ',')) {
            String alias = StringUtils.trimToNull(StringUtils.substringBefore(entry, ":"));
            if (alias == null) {
                continue;
            }
            String required = StringUtils.trimToNull(StringUtils.substringAfter(entry, ":"));
            dto.addAgreement(new SiteAgreementContentDTO(alias, BooleanUtils.toBoolean(required)));
        }
        return dto;
    }
}
