/*
 * Response holder for a password change that carries the PasswordChange result or an ErrorDTO;
 * error defaults to a fresh ErrorDTO, so it is non-null unless set to null explicitly.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import org.dalnovan.common.security.util.PasswordChange;

public class PasswordChangeResultDTO implements ResponseHolder {

    protected ErrorDTO error = new ErrorDTO();
    protected PasswordChange passwordChange;

    public PasswordChangeResultDTO(PasswordChange passwordChange) {
        this.passwordChange = passwordChange;
    }

    public PasswordChangeResultDTO(ErrorDTO error) {
        this.error = error;
    }

    /**
     * withError and withPasswordChange both return this, so a result can be built in one
     * expression; for example, new PasswordChangeResultDTO(change).withError(err) keeps the change
     * and swaps in the error.
     */
    public PasswordChangeResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    public PasswordChangeResultDTO withPasswordChange(PasswordChange passwordChange) {
        this.passwordChange = passwordChange;
        return this;
    }

    public ErrorDTO getError() {
        return error;
    }

    public PasswordChange getPasswordChange() {
        return passwordChange;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }

    public void setPasswordChange(final PasswordChange passwordChange) {
        this.passwordChange = passwordChange;
    }
}
