package io.lanrara.profile.core.service.validator;

import org.dalnovan.common.util.BLCSystemProperty;

/**
 * Settings shared by the customer address validators.
 */
public class CustomerAddressValidator {

    public static final String VALIDATE_FULL_NAME_ONLY = "platform.config.profile.address.validate.full.name.only";

    /**
     * True when an address carries one full-name field instead of separate first and last names.
     */
    public static boolean isValidateFullNameOnly() {
        return BLCSystemProperty.resolveBooleanSystemProperty(VALIDATE_FULL_NAME_ONLY, true);
    }
}
