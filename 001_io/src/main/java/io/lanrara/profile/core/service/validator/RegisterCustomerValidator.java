/*
 * Validates a registration form in a fixed order. It derives the username from the login type,
 * rejects it if a registered account already uses it, runs the shared form checks, checks the
 * site's required agreements, then checks the password. Because the duplicate check records errors
 * first, a duplicate account skips every check in validateForm, while the agreement and password
 * checks always run. The login type comes from the customer service unless a caller passes one in.
 */
package io.lanrara.profile.core.service.validator;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.site.domain.dto.SiteAgreementContentDTO;
import io.lanrara.common.site.domain.dto.SiteAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.type.CustomerErrorType;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

@Component("rcmRegisterCustomerValidator")
public class RegisterCustomerValidator extends ManageCustomerValidator {




    @Override
    public boolean supports(Class clazz) {
        // Only the exact CustomerRegisterForm class matches, not a subclass.
        return clazz.equals(CustomerRegisterForm.class);
    }



    @Override
    public void validate(Object obj, Errors errors) {
        validate(obj, errors, customerService.getLoginUserNameType());
    }



    public void validate(Object obj, Errors errors, LoginUsernameType loginUsernameType) {
        // Any other object type throws ClassCastException here.
        CustomerRegisterForm form = (CustomerRegisterForm) obj;

        // This must come before the lookup so that, for email or phone logins, the account is
        // found by that value.
        setValidUserName(form, loginUsernameType);


        // 같은 아이디로 이미 가입된 계정이 있는 경우에는 에러를 반환한다.
        Customer customerFromDb = customerService.readCustomerByUsername(form.getUsername(), false);
        // Only a registered account counts as taken. For those login types the error lands on the
        // email or phone field, and it always lands on username as well.
        if (customerFromDb != null && customerFromDb.isRegistered()) {
            if (loginUsernameType.equals(LoginUsernameType.EMAIL_ADDRESS)) {
                errors.rejectValue("emailAddress", "emailAddress.used", null, CustomerErrorType.DUPLICATED_EMAIL_ADDRESS.getTranslatedType());
            } else if (loginUsernameType.equals(LoginUsernameType.PHONE_NUMBER)) {
                errors.rejectValue("phoneNumber", "phonenumber.used", null, CustomerErrorType.DUPLICATED_PHONE_NUMBER.getTranslatedType());
            }

            errors.rejectValue("username", "username.used", null, CustomerErrorType.DUPLICATED_USER_NAME.getTranslatedType());
        }


        validateForm(errors, loginUsernameType, form, false);



        validateRegisterAgreement(errors, form);


        // These rejections do not stop the checks below; a null password skips them.
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "password", "password.required", null,
                CustomerErrorType.PASSWORD_FIELD_REQUIRED.getTranslatedType());
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "passwordConfirm", "passwordConfirm.required", null,
                CustomerErrorType.PASSWORD_CONFIRM_FIELD_REQUIRED.getTranslatedType());

        // Both this pattern check and the mismatch check reject on the password field. A non-null
        // password with a null confirmation counts as a mismatch.
        if (form.getPassword() != null && !form.getPassword().matches(getValidatePasswordExpression())) {
            errors.rejectValue("password", "password.invalid", null, CustomerErrorType.INVALID_PASSWORD_TYPE.getTranslatedType());
        }

        if (form.getPassword() != null && !form.getPassword().equals(form.getPasswordConfirm())) {
            errors.rejectValue("password", "passwordConfirm.invalid", null, CustomerErrorType.NOT_MATCHED_PASSWORD_CONFIRM.getTranslatedType());
        }
    }


    /**
     * Every site agreement marked required must appear in the form's map under its alias with
     * isAgreed true. Example: a required alias "terms" missing from the form rejects the path
     * agreements['terms']. When the site defines no agreements, nothing is checked.
     */
    protected void validateRegisterAgreement(Errors errors, CustomerRegisterForm form) {
        SiteAgreementDTO dto = getSiteAgreementDTO();

        if (MapUtils.isNotEmpty(dto.getAgreements())) {
            Map<String, CustomerAgreementDTO> customerAgreements = form.getAgreements();
            Map<String, SiteAgreementContentDTO> siteAgreements = dto.getAgreements();

            for (SiteAgreementContentDTO agreement : siteAgreements.values()) {
                if (agreement.getRequired()) {
                    String alias = agreement.getAlias();

                    boolean notAgreed = customerAgreements.containsKey(alias) == false
                            || customerAgreements.get(alias).isAgreed() == false;

                    if (notAgreed) {
                        String fieldName = "agreements['" + alias + "']";
                        // This overload passes the translated text as the default message, with no
                        // message arguments.
                        errors.rejectValue(fieldName, "agreements.agree.required",
                                CustomerErrorType.SITE_AGREEMENT_REQUIRED.getTranslatedType());
                    }
                }
            }
        }
    }
}
