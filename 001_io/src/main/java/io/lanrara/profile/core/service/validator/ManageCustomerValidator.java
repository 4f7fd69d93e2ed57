/*
 * Shared base for the customer form validators: it holds the configured required field names, the
 * customer service and the site agreement service, and gives subclasses helpers to call from their
 * validate methods. A subclass first calls setValidUserName so the username follows the login
 * type, then validateForm, which runs the required-field and pattern checks only while Errors is
 * still empty. isHasDuplicatedCustomer tells whether matching customers include someone other than
 * the current one.
 */
package io.lanrara.profile.core.service.validator;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;
import io.lanrara.common.site.service.SiteAgreementService;
import io.lanrara.common.util.type.RegexType;
import io.lanrara.profile.core.service.CustomerUtil;
import io.lanrara.profile.core.service.dto.ManageCustomerForm;
import io.lanrara.profile.core.service.type.CustomerErrorType;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.util.BLCSystemProperty;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;
import org.springframework.validation.Validator;

public abstract class ManageCustomerValidator implements Validator {

    /**
     * Each entry must be a readable property of the validated form, because validateForm rejects
     * it by that name and builds its error code from it.
     */
    @Value("${platform.config.profile.field.required}")
    protected List<String> requiredFields;


    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmSiteAgreementService")
    protected SiteAgreementService siteAgreementService;


    protected SiteAgreementDTO getSiteAgreementDTO() {
        return siteAgreementService.getSiteAgreementValues();
    }

    public List<String> getRequiredFields() {
        return requiredFields;
    }

    public void setRequiredFields(List<String> requiredFields) {
        this.requiredFields = requiredFields;
    }

    /**
     * The four listed names get their own error types, and any other name, for example
     * "birthDate", gets REQUIRED_FIELD_REQUIRED. A null name throws NullPointerException from the
     * string switch.
     */
    protected CustomerErrorType getErrorType(String fieldName) {
        switch (fieldName) {
            case "firstName":
                return CustomerErrorType.FIRST_NAME_FIELD_REQUIRED;
            case "emailAddress":
                return CustomerErrorType.EMAIL_ADDRESS_FIELD_REQUIRED;
            case "phoneNumber":
                return CustomerErrorType.PHONE_NUMBER_FIELD_REQUIRED;
            case "lastName":
                return CustomerErrorType.LAST_NAME_FIELD_REQUIRED;
            default:
                return CustomerErrorType.REQUIRED_FIELD_REQUIRED;
        }
    }

    /**
     * For EMAIL_ADDRESS or PHONE_NUMBER logins the username is overwritten with that field, so
     * later lookups and checks use it; any other type leaves the entered username as it is.
     */
    protected void setValidUserName(ManageCustomerForm form, LoginUsernameType loginUsernameType) {
        if (loginUsernameType.equals(LoginUsernameType.EMAIL_ADDRESS)) {
            form.setUsername(form.getEmailAddress());
        } else if  (loginUsernameType.equals(LoginUsernameType.PHONE_NUMBER)) {
            form.setUsername(form.getPhoneNumber());
        }
    }

    protected void validateForm(Errors errors, LoginUsernameType loginUsernameType, ManageCustomerForm form, boolean loggedIn) {
        // Nothing here runs once an error is recorded, so a duplicate-account rejection made
        // earlier by a subclass suppresses every required-field and pattern check.
        if (!errors.hasErrors()) {
            for (String fieldName : getRequiredFields()) {
                // The error code is the field name plus ".required", for example
                // "lastName.required", and getErrorType supplies the default message.
                ValidationUtils.rejectIfEmptyOrWhitespace(errors, fieldName, fieldName + ".required", null, getErrorType(fieldName).getTranslatedType());
            }


            // Only USERNAME logins are pattern-checked here; a null username, already rejected as
            // required, skips the match.
            if (loginUsernameType.equals(LoginUsernameType.USERNAME) && form.getUsername() != null
                    && !form.getUsername().matches(getValidateUsernameExpression())) {
                errors.rejectValue("username", "username.type.invalid", null, CustomerErrorType.INVALID_USER_NAME_TYPE.getTranslatedType());
            }

            // emailAddress가 있을경우에는 값이 올바른지 체크
            if (form.getEmailAddress() != null && !form.getEmailAddress().matches(getValidateEmailAddressExpression())) {
                errors.rejectValue("emailAddress", "emailAddress.invalid", null, CustomerErrorType.INVALID_EMAIL_ADDRESS_TYPE.getTranslatedType());
            }
        }
    }

    /**
     * An empty or null list gives false. With no current customer, or a null customer, any entry
     * gives true. Example: current id 7 and ids [7, 9] skip 7 and return true on 9, while [7]
     * alone returns false.
     */
    protected boolean isHasDuplicatedCustomer(List<Customer> duplicates) {
        if (CollectionUtils.isEmpty(duplicates)) {
            return false;
        }

        // 이메일이나 전화번호 등의 중복이더라도 나 자신인 경우 false
        Customer loggedCustomer = CustomerUtil.getCustomer();
        Long customerId;
        if (loggedCustomer != null && !loggedCustomer.isNullCustomer()) {
            customerId = loggedCustomer.getId();
        } else {
            customerId = null;
        }

        for (Customer customer : duplicates) {
            if (customerId == null) {
                return true;
            }

            if(customer.getId().equals(customerId)) {
                continue;
            } else {
                return true; // 자신 외의 다른 계정에서 중복된 정보
            }
        }

        return false;
    }

    /**
     * A system property named by RegexType.USERNAME overrides the pattern, and the enum's own
     * expression is used when it is unset.
     */
    public String getValidateUsernameExpression() {
        return BLCSystemProperty
                .resolveSystemProperty(RegexType.USERNAME.getSystemProperty(),
                        RegexType.USERNAME.getRegexExpression());
    }


    /**
     * Unlike the username and password patterns, this one cannot be overridden by a system
     * property.
     */
    public String getValidateEmailAddressExpression() {
        return RegexType.EMAIL.getRegexExpression();

    }

    /**
     * This resolves the same way as the username pattern, through RegexType.PASSWORD.
     */
    public String getValidatePasswordExpression() {
        return BLCSystemProperty
                .resolveSystemProperty(RegexType.PASSWORD.getSystemProperty(),
                        RegexType.PASSWORD.getRegexExpression());
    }
}
