/*
 * Declares customer persistence: lookups returning one customer or a list, factories for new
 * customer-related entities, and save and delete. It also declares batch readers whose pages are
 * paired with a separate total count that takes the same filter arguments.
 */
package org.dalnovan.profile.core.dao;

import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.service.type.IdentifierType;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.domain.CustomerRole;

/**
 * Customer reads and writes. Paged readers take the last id of the previous page.
 */
public interface CustomerDao {

    Customer readCustomerById(Long id);

    Customer readCustomerByUsername(String username);

    Customer readCustomerByUsername(String username, Boolean cacheable);

    List<Customer> readCustomersByUsername(String username);

    List<Customer> readCustomersByUsername(String username, Boolean cacheable);

    Customer readCustomerByEmail(String emailAddress);

    List<Customer> readCustomersByEmail(String emailAddress);

    /**
     * Returns the instance to keep using: the same one when it was persisted, the managed copy when
     * it was merged.
     */
    Customer save(Customer customer);

    Customer create();

    CustomerRole createCustomerRole();

    void delete(Customer customer);

    Customer readCustomerByNameAndPhoneNumber(String name, String phoneNumber);

    List<Customer> getCustomersByIdentifier(IdentifierType identifierType, String identifier);

    void removeCustomerAttributes(Customer customer);

    Customer findCustomerByPersonalCode(String personalCode);

    CustomerAttribute createCustomerAttribute();

    CustomerAgreement createCustomerAgreement();

    Customer findCustomerByExternalId(String externalId);

    CustomerReceiveAgreement createCustomerReceiveAgreement();

    /**
     * Filters by site and marketing message types. getTotalCountAgreeReceiveMarketingCustomers
     * below takes the same two filters, without the paging arguments.
     */
    List<Customer> getAgreeReceiveMarketingCustomers(Site site, int pageSize, Long lastCustomerId, MarketingMessageType[] types);

    Integer getTotalCountAgreeReceiveMarketingCustomers(Site site, MarketingMessageType[] types);

    CustomerAttribute getCustomerAttribute(Customer customer, String key);

    /**
     * The count below takes the same onlyActive flag, and passing one value to both keeps the
     * total in line with the pages read.
     */
    List<Customer> getAllRegisteredCustomers(int pageSize, Long lastId, boolean onlyActive);

    int getTotalCountRegisteredCustomer(boolean onlyActive);

    /**
     * Takes the same cut-off date as getAllReceiveAgreementCustomers below, which adds pageSize
     * and lastId for paging.
     */
    int getTotalCountReceiveAgreementCustomer(LocalDateTime beforeYearDate);

    List<Customer> getAllReceiveAgreementCustomers(int pageSize, Long lastId, LocalDateTime beforeYearDate);

    /**
     * Same pairing as above: plusDayDate goes to both this count and
     * getAllUpcomingBirthdayCustomer.
     */
    int getTotalCountUpcomingBirthdayCustomer(LocalDateTime plusDayDate);

    List<Customer> getAllUpcomingBirthdayCustomer(int pageSize, Long lastId, LocalDateTime plusDayDate);
}
