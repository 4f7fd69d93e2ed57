/*
 * Carries one agreement's alias, content, required and modifiable flags and the customer's answer.
 * It is built either from a stored CustomerAgreement or empty, then filled through chained
 * with-methods that each return this.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.profile.core.domain.CustomerAgreement;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;

/**
 * One site agreement as shown to, or answered by, a customer.
 */
public class CustomerAgreementDTO implements Serializable {

    protected String alias;

    protected SiteAgreementContentDTO content;

    /**
     * The defaults are not required and modifiable until a with-method changes them.
     */
    protected Boolean required = false;

    protected Boolean modifiable = true;

    protected Boolean agree;

    public CustomerAgreementDTO() {
    }

    /**
     * Copies only the agreement key, as alias, and the answer; content and both flags keep their
     * defaults.
     */
    public CustomerAgreementDTO(CustomerAgreement agreement) {
        this.alias = agreement.getAgreementKey();
        this.agree = agreement.isAgree();
    }

    public CustomerAgreementDTO withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public CustomerAgreementDTO withContent(SiteAgreementContentDTO content) {
        this.content = content;
        return this;
    }

    public CustomerAgreementDTO withRequired(Boolean required) {
        // A null argument becomes false here, so required is never null after this call.
        // withModifiable, by contrast, stores null as given.
        this.required = BooleanUtils.toBoolean(required);
        return this;
    }

    public CustomerAgreementDTO withModifiable(Boolean modifiable) {
        this.modifiable = modifiable;
        return this;
    }

    public CustomerAgreementDTO withAgree(Boolean agree) {
        this.agree = agree;
        return this;
    }

    /**
     * A missing answer counts as not agreed.
     */
    public boolean isAgreed() {
        return BooleanUtils.toBoolean(agree);
    }

    public String getAlias() {
        return alias;
    }

    public SiteAgreementContentDTO getContent() {
        return content;
    }

    public Boolean getRequired() {
        return required;
    }

    public Boolean getModifiable() {
        return modifiable;
    }

    public Boolean getAgree() {
        return agree;
    }
}
