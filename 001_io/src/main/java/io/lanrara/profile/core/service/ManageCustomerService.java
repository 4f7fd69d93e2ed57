/*
 * Declares the shared contract for customer account services: building keyed maps of a customer's
 * agreement and receive-agreement DTOs, and filling a management form from the current HTTP
 * request.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerReceiveAgreementDTO;
import io.lanrara.profile.core.service.dto.ManageCustomerForm;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dalnovan.profile.core.domain.Customer;

public interface ManageCustomerService {

    public Map<String, CustomerAgreementDTO> getCustomerAgreements(Customer customer);

    public Map<String, CustomerReceiveAgreementDTO> getCustomerReceiveAgreements(Customer customer);

    public void initializeForm(HttpServletRequest request, ManageCustomerForm form);
}
