// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.site.domain.dto;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The agreements a site asks for, by alias, in the order the site lists them.
 */
public class SiteAgreementDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected LinkedHashMap<String, SiteAgreementContentDTO> agreements = new LinkedHashMap<>();

    public LinkedHashMap<String, SiteAgreementContentDTO> getAgreements() {
        return agreements;
    }

    public SiteAgreementDTO addAgreement(SiteAgreementContentDTO agreement) {
        agreements.put(agreement.getAlias(), agreement);
        return this;
    }
}
