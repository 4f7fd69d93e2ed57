/*
 * Response holder reporting whether a password extension succeeded, with an ErrorDTO for failures.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

public class PasswordExtendResultDTO implements ResponseHolder {

    protected ErrorDTO error = new ErrorDTO();
    protected Boolean result;

    public PasswordExtendResultDTO(boolean result) {
        this.result = result;
    }

    public PasswordExtendResultDTO(ErrorDTO error) {
        this.error = error;
    }

    /**
     * Reports success only when result is TRUE and error is null or not flagged by isError. So new
     * PasswordExtendResultDTO(true) followed by setError with a flagged error returns false, and a
     * null result gives false rather than null.
     */
    public Boolean getResult() {
        // result stays null when built from an error
        if (!Boolean.TRUE.equals(result)) {
            return false;
        }
        if (error != null && error.isError()) {
            return false;
        }
        return true;
    }

    public ErrorDTO getError() {
        return error;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }

    public void setResult(final Boolean result) {
        this.result = result;
    }
}
