package io.lanrara.profile.core.service;

import io.lanrara.profile.core.domain.CustomerPersonalCode;

import org.dalnovan.profile.core.domain.Customer;

/**
 * Personal codes (for example a national or business code) are kept only in secured form.
 */
public interface CustomerPersonalCodeService {

    /**
     * Stores the secured form of the given plain code under the code type. A blank value attaches
     * nothing and gives null.
     */
    CustomerPersonalCode attachCustomerPersonalCode(Customer customer, String codeType, String clearCode);

    /**
     * The secured form under which a plain code is stored and looked up; the same input always
     * gives the same output.
     */
    String getSecuredCode(String clearCode);
}
