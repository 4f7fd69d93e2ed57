/*
 * Adds sign-up to the agreement contract: register returns a result DTO built from a customer, a
 * form and binding errors, while the other two methods prepare the form's redirect URL and its
 * initial values.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.validation.BindingResult;

public interface RegisterCustomerService extends ManageCustomerService {

    public CustomerRegisterResultDTO register(Customer customer, CustomerRegisterForm form, BindingResult errors);

    public void setRedirectUrl(CustomerRegisterForm customerRegisterForm);

    void initialCustomerRegisterForm(Customer customer, CustomerRegisterForm form);
}
