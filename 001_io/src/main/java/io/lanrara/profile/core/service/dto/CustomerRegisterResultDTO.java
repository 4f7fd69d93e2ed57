/*
 * Reports the outcome of a sign-up: the new customer's id and the submitted form on success, an
 * ErrorDTO on failure, and optionally an external customer record. withRegisterState folds a
 * RegisterStateDTO into this result. It turns a failed state into an error and copies in the
 * field-level validation messages.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.profile.core.domain.Customer;

/**
 * 고객가입 요청에 대한 결과정보를 담고있는 데이터모델 객체
 */
public class CustomerRegisterResultDTO implements ResponseHolder {

    protected Long customerId;

    protected CustomerRegisterForm customerRegisterForm;

    protected CustomerDTO externalCustomer;

    /**
     * Starts as a fresh ErrorDTO, so getError returns null only if null is passed in explicitly.
     */
    protected ErrorDTO error = new ErrorDTO();

    /**
     * Reads the id from the customer, so a null customer fails with NullPointerException. The
     * error is reset to a new ErrorDTO.
     */
    public CustomerRegisterResultDTO(Customer customer, CustomerRegisterForm customerRegisterForm) {
        this.customerId = customer.getId();
        this.customerRegisterForm = customerRegisterForm;
        this.error = new ErrorDTO();
    }

    /**
     * This error-only constructor leaves customerId, the form and externalCustomer null.
     */
    public CustomerRegisterResultDTO(ErrorDTO error) {
        this.error = error;
    }

    public CustomerRegisterResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    public CustomerRegisterResultDTO withExternalCustomer(CustomerDTO externalCustomer) {
        this.externalCustomer = externalCustomer;
        return this;
    }

    /**
     * For a failed state, the state's error type is set only when no error is recorded yet, so an
     * error given earlier through withError is kept. The validation messages are then added to
     * whichever ErrorDTO is current. A non-null external customer from the state overwrites any
     * earlier one, whether or not the state succeeded.
     */
    public CustomerRegisterResultDTO withRegisterState(RegisterStateDTO state) {
        if (!state.getRegisterStateType().isSucceed()) {
            if (!error.isError()) {
                this.error = new ErrorDTO(state.getRegisterStateType().getCustomerErrorType());
            }
            if (MapUtils.isNotEmpty(state.getValidationError())) {
                for (Map.Entry<String, String> entry : state.getValidationError().entrySet()) {
                    this.error.addFieldError(entry.getKey(), entry.getValue());
                }
            }
        }

        if (state.getExternalCustomer() != null) {
            this.externalCustomer = state.getExternalCustomer();
        }

        return this;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public CustomerRegisterForm getCustomerRegisterForm() {
        return this.customerRegisterForm;
    }

    public CustomerDTO getExternalCustomer() {
        return this.externalCustomer;
    }

    public ErrorDTO getError() {
        return this.error;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }
}
