/*
 * Response holder for an email-address check that carries either the checked address or an
 * ErrorDTO; error starts as a fresh ErrorDTO, so a success result still has a non-null error
 * object.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

public class EmailAddressCheckResultDTO implements ResponseHolder {

    protected String emailAddress;

    protected ErrorDTO error = new ErrorDTO();

    public EmailAddressCheckResultDTO(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Leaves emailAddress null and records only the error.
     */
    public EmailAddressCheckResultDTO(ErrorDTO error) {
        this.error = error;
    }

    /**
     * Replaces the error and returns this, so it can be chained after the address constructor.
     */
    public EmailAddressCheckResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public ErrorDTO getError() {
        return error;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }
}
