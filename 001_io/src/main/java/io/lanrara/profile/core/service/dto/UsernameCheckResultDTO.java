/*
 * Response holder for a username check that carries the checked username on success or an ErrorDTO
 * on failure; the username constructor keeps the default fresh ErrorDTO, and the error constructor
 * leaves username null.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

public class UsernameCheckResultDTO implements ResponseHolder {

    protected String username;
    protected ErrorDTO error = new ErrorDTO();

    public UsernameCheckResultDTO(String username) {
        this.username = username;
    }

    public UsernameCheckResultDTO(ErrorDTO error) {
        this.error = error;
    }

    /**
     * Replaces the error and returns this for chaining after construction.
     */
    public UsernameCheckResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public ErrorDTO getError() {
        return error;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }
}
