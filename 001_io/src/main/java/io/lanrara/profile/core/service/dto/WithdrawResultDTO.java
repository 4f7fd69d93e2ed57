/*
 * Response holder describing a withdrawal outcome: the account's username, email and phone, the
 * given reason and detail, the redirect target and an ErrorDTO. Success is not stored but derived
 * from the error on each read. Callers build it either from an error or empty, then fill the
 * fields through setters.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

public class WithdrawResultDTO implements ResponseHolder {

    protected ErrorDTO error = new ErrorDTO();
    protected String username;
    protected String emailAddress;
    protected String phoneNumber;
    protected String reason;
    protected String reasonDetail;
    protected String redirectUrl;

    public WithdrawResultDTO(ErrorDTO error) {
        this.error = error;
    }

    /**
     * True when error is null or isError reports false. For example, the no-argument constructor
     * keeps the default fresh ErrorDTO, so success then follows that object's isError value, while
     * setError(null) forces true.
     */
    public Boolean getSuccess() {
        return (error == null || !error.isError());
    }

    public ErrorDTO getError() {
        return error;
    }

    public String getUsername() {
        return username;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public void setError(final ErrorDTO error) {
        this.error = error;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public WithdrawResultDTO() {}
}
