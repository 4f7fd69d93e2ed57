/*
 * Validates an account update form: it derives the username from the login type, requires it for
 * USERNAME logins, then runs the shared form checks with loggedIn set to true. Since supports
 * returns false, callers must invoke validate directly. The two regex overrides resolve the same
 * patterns as the base class.
 */
package io.lanrara.profile.core.service.validator;

import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.common.util.type.RegexType;
import io.lanrara.profile.core.service.dto.CustomerUpdateForm;

import org.dalnovan.common.util.BLCSystemProperty;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

@Component("blUpdateAccountValidator")
public class UpdateAccountValidator extends ManageCustomerValidator {

    @Override
    public void validate(Object obj, Errors errors) {
        validate(obj, errors, customerService.getLoginUserNameType());
    }

    public void validate(Object obj, Errors errors, LoginUsernameType loginUserNameType) {
        CustomerUpdateForm form = (CustomerUpdateForm)obj;

        setValidUserName(form, loginUserNameType);

        if (loginUserNameType.equals(LoginUsernameType.USERNAME)) {
            // An error recorded here makes validateForm below skip all of its checks.
            ValidationUtils.rejectIfEmptyOrWhitespace(errors, "username", "username.required");
        }

        validateForm(errors, loginUserNameType, form, true);
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return false;
    }


    @Override
    public String getValidateUsernameExpression() {
        return BLCSystemProperty
                .resolveSystemProperty(RegexType.USERNAME.getSystemProperty(),
                        RegexType.USERNAME.getRegexExpression());
    }


    @Override
    public String getValidateEmailAddressExpression() {
        return RegexType.EMAIL.getRegexExpression();

    }

}
