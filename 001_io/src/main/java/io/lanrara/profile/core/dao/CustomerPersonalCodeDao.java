/*
 * Declares storage for customer personal codes: lookup by code type and secured value, lookup by
 * customer and code type, creation, persisting, removing one code and removing every code of a
 * customer.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.profile.core.domain.CustomerPersonalCode;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerPersonalCodeDao {

    public CustomerPersonalCode findCustomerPersonalCodeByCode(final String codeType, final String securedCode);
    
    public CustomerPersonalCode create();

    public void persist(final CustomerPersonalCode code);

    public CustomerPersonalCode findCustomerPersonalCodeByCodeType(final Customer customer, final String codeType);

    public void remove(CustomerPersonalCode code);

    public void removeCustomerPersonalCodes(final Customer customer);
}
