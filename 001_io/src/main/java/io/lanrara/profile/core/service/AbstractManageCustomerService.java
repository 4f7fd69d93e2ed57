/*
 * Shared base for customer management services that turns form input into customer agreement and
 * marketing consent entities, and turns those entities back into DTOs for display. Site agreement
 * keys come from SiteAgreementService and marketing keys from every MarketingMessageType code.
 * Each map therefore holds one entry per known key, and input keys outside that set are ignored.
 * The create methods build fresh entities, while the update methods reuse the customer's existing
 * ones and merge into the customer's own map. initializeForm parses bracketed request parameters
 * into a form whose maps feed these methods.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;
import io.lanrara.common.site.service.SiteAgreementService;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerReceiveAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.ManageCustomerForm;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.site.service.SiteService;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;

public abstract class AbstractManageCustomerService implements ManageCustomerService {

    /**
     * Services are injected by bean name: customerService builds the agreement entities and
     * reports the login name type, and siteAgreementService supplies the site agreement keys.
     */
    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmCustomerPersonalCodeService")
    protected CustomerPersonalCodeService customerPersonalCodeService;

    @Resource(name = "blSiteService")
    protected SiteService siteService;

    @Resource(name = "rcmSiteAgreementService")
    protected SiteAgreementService siteAgreementService;

    /**
     * Builds one new CustomerAgreement per site agreement key, linked to the customer and keyed
     * the same way; agreements must be non-null. A key present in the form gets its answer, with a
     * null answer becoming false. A key absent from the form keeps the new entity's default. If
     * the site has no agreement settings, the result is empty.
     */
    protected Map<String, CustomerAgreement> createCustomerAgreements(Customer customer, Map<String, CustomerAgreementDTO> agreements) {
        Map<String, CustomerAgreement> customerAgreements = new HashMap<>();

        SiteAgreementDTO siteAgreements = this.getSiteAgreementDTO();

        if (siteAgreements != null) {
            for (Map.Entry<String, SiteAgreementContentDTO> entry : siteAgreements.getAgreements().entrySet()) {
                CustomerAgreement customerAgreement = this.customerService.createCustomerAgreement();

                customerAgreement.setAgreementKey(entry.getKey());

                if (agreements.containsKey(entry.getKey())) {
                    customerAgreement.setAgree(BooleanUtils.toBoolean(agreements.get(entry.getKey()).getAgree()));
                }

                customerAgreement.setCustomer(customer);

                customerAgreements.put(entry.getKey(), customerAgreement);
            }
        }

        return customerAgreements;
    }

    /**
     * Single source of site agreement settings for every method here; being protected, a subclass
     * can override it to change where the keys come from.
     */
    protected SiteAgreementDTO getSiteAgreementDTO() {
        return this.siteAgreementService.getSiteAgreementValues();
    }

    /**
     * Works like the create path, except that an existing entity for a key is reused, so its id
     * and audit fields survive.
     */
    protected Map<String, CustomerAgreement> updateCustomerAgreements(Customer customer, Map<String, CustomerAgreementDTO> agreements) {
        Map<String, CustomerAgreement> customerAgreements = new HashMap<>();
        Map<String, CustomerAgreement> previous = customer.getCustomerAgreements();

        SiteAgreementDTO siteAgreements = this.getSiteAgreementDTO();

        if (siteAgreements != null) {
            for (Map.Entry<String, SiteAgreementContentDTO> entry : siteAgreements.getAgreements().entrySet()) {
                CustomerAgreement customerAgreement = previous.containsKey(entry.getKey()) ?
                        previous.get(entry.getKey()) : this.customerService.createCustomerAgreement();
                customerAgreement.setAgreementKey(entry.getKey());

                if (agreements.containsKey(entry.getKey())) {
                    customerAgreement.setAgree(BooleanUtils.toBoolean(agreements.get(entry.getKey()).getAgree()));
                }

                customerAgreement.setCustomer(customer);

                customerAgreements.put(entry.getKey(), customerAgreement);
            }
        }

        // Merges into the map returned by customer.getCustomerAgreements() and returns that same
        // map. Entries whose key is no longer in the site settings stay untouched. With no site
        // settings, the map comes back unchanged.
        previous.putAll(customerAgreements);

        return previous;
    }

    /**
     * Creates one new entity per MarketingMessageType, keyed by its getType() code; form entries
     * are looked up by that same code, so a form key equal to a type's code sets that type's
     * answer and any other form key is ignored.
     */
    protected Map<String, CustomerReceiveAgreement> createCustomerReceiveAgreements(Customer customer, Map<String, CustomerReceiveAgreementDTO> receiveAgreements) {
        Map<String, CustomerReceiveAgreement> customerReceiveAgreements = new HashMap<>();

        List<MarketingMessageType> types = EnumTypeUtil.getTypes(MarketingMessageType.class);

        for (MarketingMessageType type : types) {
            CustomerReceiveAgreement agreement = this.customerService.createCustomerReceiveAgreement();

            agreement.setMarketingMessageType(type);

            if (receiveAgreements.containsKey(type.getType())) {
                agreement.setAgree(BooleanUtils.toBoolean(receiveAgreements.get(type.getType()).getAgree()));
            }

            agreement.setCustomer(customer);

            customerReceiveAgreements.put(type.getType(), agreement);
        }

        return customerReceiveAgreements;
    }

    /**
     * Reuses the customer's existing entity for each type code and, like updateCustomerAgreements,
     * merges into and returns the customer's own map.
     */
    protected Map<String, CustomerReceiveAgreement> updateCustomerReceiveAgreements(Customer customer, Map<String, CustomerReceiveAgreementDTO> receiveAgreements) {
        Map<String, CustomerReceiveAgreement> customerReceiveAgreements = new HashMap<>();
        Map<String, CustomerReceiveAgreement> previous = customer.getCustomerReceiveAgreements();
        List<MarketingMessageType> types = EnumTypeUtil.getTypes(MarketingMessageType.class);

        for (MarketingMessageType type : types) {
            CustomerReceiveAgreement agreement = previous.containsKey(type.getType()) ?
                    previous.get(type.getType()) : this.customerService.createCustomerReceiveAgreement();

            agreement.setMarketingMessageType(type);

            if (receiveAgreements.containsKey(type.getType())) {
                agreement.setAgree(BooleanUtils.toBoolean(receiveAgreements.get(type.getType()).getAgree()));
            }

            agreement.setCustomer(customer);

            customerReceiveAgreements.put(type.getType(), agreement);
        }

        previous.putAll(customerReceiveAgreements);

        return previous;
    }

    /**
     * Chooses which form field serves as the login name from the configured type: the email for
     * EMAIL_ADDRESS, the phone number for PHONE_NUMBER, and the username field for every other
     * type.
     */
    protected String getValidUserNameValue(CustomerRegisterForm customerRegisterForm) {
        LoginUsernameType loginUsernameType = this.customerService.getLoginUserNameType();
        if (loginUsernameType.equals(LoginUsernameType.EMAIL_ADDRESS))
            return customerRegisterForm.getEmailAddress();
        else if (loginUsernameType.equals(LoginUsernameType.PHONE_NUMBER))
            return customerRegisterForm.getPhoneNumber();
        else
            return customerRegisterForm.getUsername();
    }

    @Override
    public Map<String, CustomerAgreementDTO> getCustomerAgreements(Customer customer) {
        // A linked map keeps the order in which the site settings list the agreements.
        Map<String, CustomerAgreementDTO> result = new LinkedHashMap<>();

        SiteAgreementDTO siteAgreements = this.getSiteAgreementDTO();

        // As on the create and update paths, a site with no agreement settings gives an empty map.
        if (siteAgreements == null) {
            return result;
        }
        for (Map.Entry<String, SiteAgreementContentDTO> entry : siteAgreements.getAgreements().entrySet()) {
            CustomerAgreementDTO dto = new CustomerAgreementDTO()
                    .withAlias(entry.getKey())
                    .withContent(entry.getValue())
                    .withRequired(entry.getValue().getRequired());


            // No customer gives an editable, unchecked entry. A customer with a saved answer gets
            // that answer and may edit it only when the agreement is not required. A customer
            // without a saved answer gets only alias, content and required.
            if (customer == null) {
                dto = dto.withModifiable(true).withAgree(false);
            } else if (customer.getCustomerAgreements().containsKey(entry.getKey())) {
                dto.withModifiable(!dto.getRequired()).withAgree(customer.getCustomerAgreements().get(entry.getKey()).isAgree());
            }

            result.put(entry.getKey(), dto);
        }

        return result;
    }

    @Override
    public Map<String, CustomerReceiveAgreementDTO> getCustomerReceiveAgreements(Customer customer) {
        Map<String, CustomerReceiveAgreementDTO> result = new LinkedHashMap<>();

        List<MarketingMessageType> types = EnumTypeUtil.getTypes(MarketingMessageType.class);

        for (MarketingMessageType type : types) {
            CustomerReceiveAgreementDTO dto = new CustomerReceiveAgreementDTO()
                    .withMarketingMessageType(type);

            // Without a customer, each DTO carries only its type; with one, it also gets the
            // customer id and the saved answer, or false when none is saved.
            if (customer != null) {
                dto.withCustomerId(customer.getId());

                if (customer.getCustomerReceiveAgreements().containsKey(type.getType())) {
                    dto.withAgree(customer.getCustomerReceiveAgreements().get(type.getType()).isAgree());
                } else {
                    dto.withAgree(false);
                }
            }

            result.put(type.getType(), dto);
        }

        return result;
    }

    @Override
    public void initializeForm(HttpServletRequest request, ManageCustomerForm form) {
        Enumeration<String> e = request.getParameterNames();
        while (e.hasMoreElements()) {
            String parameter = e.nextElement();
            // Only parameter names containing a dot are read; all others are skipped.
            if (parameter.contains(".")) {
                // parameter format: fieldName['keyName'].property
                String fieldName = StringUtils.substringBefore(parameter, "[");
                // For agreements['terms'].agree this gives fieldName agreements and keyName terms;
                // a name without [' '] gives a null key, and the text after the dot is never read.
                String keyName = StringUtils.substringBetween(parameter, "['", "']");

                String value = request.getParameter(parameter);

                // BooleanUtils accepts values such as true, on, yes and y as true; any other
                // value, or a missing one, becomes false.
                Boolean agree = BooleanUtils.toBoolean(value);

                // A later parameter with the same field and key replaces the earlier entry in the
                // form map.
                if (fieldName.equals("agreements")) {
                    form.getAgreements().put(keyName, new CustomerAgreementDTO()
                            .withAgree(agree)
                            .withAlias(keyName));
                } else if (fieldName.equals("receiveAgreements")) {
                    // The key is treated as a MarketingMessageType code, matching how the create
                    // and update methods look up answers.
                    form.getReceiveAgreements().put(keyName, new CustomerReceiveAgreementDTO()
                            .withAgree(agree)
                            .withMarketingMessageType(EnumTypeUtil.getEnumType(MarketingMessageType.class, keyName)));
                } else if (fieldName.equals("attributes")) {
                    // Attributes keep the raw string value, not the parsed boolean.
                    form.getAttributes().put(keyName, value);
                } else if (form instanceof CustomerRegisterForm && fieldName.equals("personalCodes")) {
                    ((CustomerRegisterForm) form).addPersonalCode(keyName, value);
                }
            }
        }
    }

}
