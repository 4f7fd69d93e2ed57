// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.site.domain.dto;

import java.io.Serializable;

/**
 * One agreement a site asks its customers for, e.g. TERMS, and whether it is required.
 */
public class SiteAgreementContentDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final String alias;

    protected final Boolean required;

    public SiteAgreementContentDTO(String alias, Boolean required) {
        this.alias = alias;
        this.required = required;
    }

    public String getAlias() {
        return alias;
    }

    // Never null: an unknown requirement reads as not required.
    public Boolean getRequired() {
        return Boolean.TRUE.equals(required);
    }
}
