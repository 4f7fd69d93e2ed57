package io.lanrara.profile.core.service.validator.extension;

import io.lanrara.common.address.domain.dto.AddressDTO;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.util.type.RegexType;
import io.lanrara.profile.core.service.validator.CustomerAddressValidator;

import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.springframework.validation.Errors;
import org.springframework.validation.ValidationUtils;

@RegisterExtensionHandler(manager = "rcmCustomerAddressValidatorExtensionManager", priority = 100)
public class KoreanDefaultAddressValidatorExtensionHandler implements CustomerAddressValidatorExtensionHandler {


    @Override
    public ExtensionResultStatusType validateAddress(AddressDTO address, Errors errors) {
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "address.addressLine1", "addressLine1.required");
        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "address.addressLine2", "addressLine2.required");



        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "address.postalCode", "postalCode.required");

        // A static switch on CustomerAddressValidator picks one full-name field or separate first
        // and last names.
        if (CustomerAddressValidator.isValidateFullNameOnly()) {
            ValidationUtils.rejectIfEmptyOrWhitespace(errors, "address.fullName", "fullName.required");

            // A name that is not Korean must match the English pattern and be at most 50
            // characters; a null fullName skips these checks.
            if (address.getFullName() != null && !address.getFullName().matches(RegexType.KOREAN_NAME.getRegexExpression())) {
                // This is reached only when the name fails the Korean pattern, so a Korean name is
                // never length-checked.
                if (!address.getFullName().matches(RegexType.ENGLISH.getRegexExpression())) {
                    errors.rejectValue("address.fullName", "fullName.invalid");
                } else if (address.getFullName().length() > 50) { // 영어의 경우에는 50자로 제한
                    errors.rejectValue("address.fullName", "fullName.too.long");
                }
            }




        } else {
            ValidationUtils.rejectIfEmptyOrWhitespace(errors, "address.firstName", "firstName.required");
            ValidationUtils.rejectIfEmptyOrWhitespace(errors, "address.lastName", "lastName.required");
        }

        ValidationUtils.rejectIfEmptyOrWhitespace(errors, "address.phonePrimary", "phone.required");
        // A blank phone is already rejected above; a null one skips this match.
        if (address.getPhonePrimary() != null && !address.getPhonePrimary().matches(RegexType.NUMBER.getRegexExpression())) {
            // The RegexType's error message string serves as the error code, and no default
            // message is given.
            errors.rejectValue("address.phonePrimary", RegexType.NUMBER.getErrorMessage());
        }


        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
