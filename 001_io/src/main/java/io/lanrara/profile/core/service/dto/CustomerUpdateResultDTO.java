/*
 * Reports the outcome of a profile update: the customer id and the submitted form on success, or
 * an ErrorDTO. withUpdateState merges an UpdateStateDTO into the result with the same error rules
 * as the sign-up result, but it carries no external customer.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.profile.core.domain.Customer;

/**
 * 회원정보 수정 요청에 대한 결과 정보를 담고있는 데이터모델 객체
 */
public class CustomerUpdateResultDTO implements ResponseHolder {

    protected Long customerId;

    protected CustomerUpdateForm customerUpdateForm;

    /**
     * Default error object, so getError is not null on a fresh instance.
     */
    protected ErrorDTO error = new ErrorDTO();

    public CustomerUpdateResultDTO(Customer customer, CustomerUpdateForm customerUpdateForm) {
        this.customerId = customer.getId();
        this.customerUpdateForm = customerUpdateForm;
        this.error = new ErrorDTO();
    }

    /**
     * This error-only constructor leaves customerId and the form null.
     */
    public CustomerUpdateResultDTO(ErrorDTO error) {
        this.error = error;
    }

    public CustomerUpdateResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    public void setError(ErrorDTO error) {
        this.error = error;
    }

    /**
     * For a failed state, the state's error type is set only if error.isError() is false, which
     * keeps any error already present; each validation entry is then added as a field error. A
     * succeeded state leaves this object unchanged.
     */
    public CustomerUpdateResultDTO withUpdateState(UpdateStateDTO state) {
        if (!state.getUpdateStateType().isSucceed()) {
            if (!error.isError()) {
                this.error = new ErrorDTO(state.getUpdateStateType().getCustomerErrorType());
            }
            if (MapUtils.isNotEmpty(state.getValidationError())) {
                for (Map.Entry<String, String> entry : state.getValidationError().entrySet()) {
                    this.error.addFieldError(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public CustomerUpdateForm getCustomerUpdateForm() {
        return this.customerUpdateForm;
    }

    public ErrorDTO getError() {
        return this.error;
    }
}
