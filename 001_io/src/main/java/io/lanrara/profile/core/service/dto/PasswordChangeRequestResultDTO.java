/*
 * Response holder for a password-change request: on success it carries the customer and a request
 * authorization as a RequestAuthDTO, on failure an ErrorDTO, optionally still with the customer.
 * Each constructor sets only some fields, and the rest keep their defaults: null for customer and
 * requestAuth, and a fresh ErrorDTO for error.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.domain.dto.RequestAuthDTO;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.web.response.ResponseHolder;

import org.dalnovan.profile.core.domain.Customer;

public class PasswordChangeRequestResultDTO implements ResponseHolder {

    protected Customer customer;
    protected RequestAuthDTO requestAuth;
    protected ErrorDTO error = new ErrorDTO();

    public PasswordChangeRequestResultDTO(Customer customer, RequestAuthDTO requestAuth) {
        this.customer = customer;
        this.requestAuth = requestAuth;
    }

    /**
     * Wraps the domain RequestAuth in a new RequestAuthDTO, so the result exposes the DTO type
     * whichever success constructor was used.
     */
    public PasswordChangeRequestResultDTO(Customer customer, RequestAuth requestAuth) {
        this.customer = customer;
        this.requestAuth = new RequestAuthDTO(requestAuth);
    }

    public PasswordChangeRequestResultDTO(Customer customer, ErrorDTO error) {
        this.customer = customer;
        this.error = error;
    }

    public PasswordChangeRequestResultDTO(ErrorDTO error) {
        this.error = error;
    }

    public PasswordChangeRequestResultDTO withError(ErrorDTO error) {
        this.error = error;
        return this;
    }

    public Customer getCustomer() {
        return customer;
    }

    public RequestAuthDTO getRequestAuth() {
        return requestAuth;
    }

    public ErrorDTO getError() {
        return error;
    }

    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    public void setRequestAuth(final RequestAuthDTO requestAuth) {
        this.requestAuth = requestAuth;
    }

    public void setError(final ErrorDTO error) {
        this.error = error;
    }
}
