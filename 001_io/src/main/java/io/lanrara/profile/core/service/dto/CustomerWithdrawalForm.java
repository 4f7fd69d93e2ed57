/*
 * Serializable form holding a customer's withdrawal consent, reason, detail text and redirect
 * target; values arrive through setters and are read back through getters with no checks.
 */
package io.lanrara.profile.core.service.dto;

import java.io.Serializable;

import org.apache.commons.lang3.BooleanUtils;

public class CustomerWithdrawalForm implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Boolean agree;
    protected String reason;
    protected String reasonDetail;
    protected String redirectUrl;

    /**
     * Collapses the nullable agree flag to a definite value through BooleanUtils.toBoolean: null
     * and FALSE both give false and only TRUE gives true, so callers never get null here, unlike
     * getAgree.
     */
    public Boolean isAgree() {
        return BooleanUtils.toBoolean(agree);
    }

    public Boolean getAgree() {
        return agree;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonDetail() {
        return reasonDetail;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setAgree(final Boolean agree) {
        this.agree = agree;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    public void setReasonDetail(final String reasonDetail) {
        this.reasonDetail = reasonDetail;
    }

    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
