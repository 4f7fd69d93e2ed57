/*
 * Response holder listing the accounts a forgot-password lookup matched, or an error when the
 * lookup failed.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import java.util.ArrayList;
import java.util.List;

public class ForgotPasswordListDTO implements ResponseHolder {

    protected List<ForgotPasswordDTO> forgotPasswordCustomers = new ArrayList<>();
    protected ErrorDTO error = new ErrorDTO();

    protected int customerSize = 0;

    public ForgotPasswordListDTO(List<ForgotPasswordDTO> forgotPasswordCustomers) {
        this.forgotPasswordCustomers = forgotPasswordCustomers;
    }

    /**
     * The list keeps its empty default here, so getCustomerSize gives 0 for an error result.
     */
    public ForgotPasswordListDTO(ErrorDTO error) {
        this.error = error;
    }

    public void setError(ErrorDTO error) {
        this.error = error;
    }

    public ForgotPasswordListDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    /**
     * Derived from the current list size on each call, so two matched accounts give 2; a null list
     * passed to the list constructor makes this throw NullPointerException.
     */
    public int getCustomerSize() {
        return getForgotPasswordCustomers().size();
    }

    public List<ForgotPasswordDTO> getForgotPasswordCustomers() {
        return forgotPasswordCustomers;
    }

    public ErrorDTO getError() {
        return error;
    }
}
