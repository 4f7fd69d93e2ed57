/*
 * Runs addresses through the proxy of the address validator extension manager and compares the
 * error codes it records, in order, against the expected lists. The first test uses the default
 * settings; the second switches full-name-only validation off.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.lanrara.common.address.domain.dto.AddressDTO;
import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.service.validator.CustomerAddressValidator;
import io.lanrara.profile.core.service.validator.extension.CustomerAddressValidatorExtensionManager;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.junit.jupiter.api.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;
import org.springframework.validation.ObjectError;

class AddressValidationTest extends ProfileTestSupport {

    @Resource(name = "rcmCustomerAddressValidatorExtensionManager")
    CustomerAddressValidatorExtensionManager manager;

    /**
     * Public, with a getter, so the binding result can reach nested paths under address.
     */
    public static class AddressForm {
        final AddressDTO address = new AddressDTO();

        public AddressDTO getAddress() {
            return address;
        }
    }

    private List<String> validate(AddressForm form) {
        Errors errors = new BeanPropertyBindingResult(form, "addressForm");
        // The proxy answers NOT_HANDLED even when errors were added, so results are read from the
        // Errors object.
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, manager.getProxy().validateAddress(form.address, errors));
        return errors.getAllErrors().stream().map(ObjectError::getCode).collect(Collectors.toList());
    }

    /**
     * Every field is filled, so each case changes only what it tests.
     */
    private static AddressForm korean(String fullName, String phone) {
        AddressForm form = new AddressForm();
        form.address.setFullName(fullName);
        form.address.setAddressLine1("서울시 강남구 테헤란로 1");
        form.address.setAddressLine2("101호");
        form.address.setPostalCode("06234");
        form.address.setPhonePrimary(phone);
        return form;
    }

    @Test
    void aCompleteKoreanAddressPassesAndGapsGiveTheirErrors() {
        assertEquals(List.of(), validate(korean("김민지", "01012345678")));
        assertEquals(List.of(), validate(korean("Minji Kim", "01012345678")));
        // A digit in the name and a hyphenated phone each add one error, name first.
        assertEquals(List.of("fullName.invalid", "Only digits are allowed."), validate(korean("Kim 2", "010-1234-5678")));
        // 51 characters is over the limit.
        assertEquals(List.of("fullName.too.long"), validate(korean("A".repeat(51), "01012345678")));
        assertEquals(List.of("fullName.required", "phone.required"), validate(korean(null, null)));

        AddressForm empty = korean("김민지", "01012345678");
        // A single space counts as missing, as do null and the empty postal code.
        empty.address.setAddressLine1(" ");
        empty.address.setAddressLine2(null);
        empty.address.setPostalCode("");
        assertEquals(List.of("addressLine1.required", "addressLine2.required", "postalCode.required"), validate(empty));
    }

    @Test
    void namesAreCheckedAsTheSettingsSay() {
        setting(CustomerAddressValidator.VALIDATE_FULL_NAME_ONLY, "false");
        // Checks that the override is read at call time, before validating.
        assertFalse(CustomerAddressValidator.isValidateFullNameOnly());
        AddressForm form = korean(null, "01012345678");
        form.address.setFirstName("Minji");
        // With full-name-only off, a first name without a last name gives lastName.required, and
        // there is no fullName.required although fullName is null.
        assertEquals(List.of("lastName.required"), validate(form));
    }
}
