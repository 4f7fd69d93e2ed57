/*
 * Defines the customer entity contract. It covers persistent account, contact, site, login and
 * order-accumulation properties with getters and setters, plus per-request transient state that
 * resetTransientFields carries from one instance to another. Several getters, such as getFullName,
 * getSiteDiscriminator, isTaxExempt and getFinalCustomerLoginTrace, have no matching setter.
 * Segments and ranks are sets of code strings that can be replaced wholesale or grown one entry at
 * a time.
 */
package org.dalnovan.profile.core.domain;

import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.AccumulatedOrder;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirm;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginTrace;
import io.lanrara.profile.core.domain.CustomerPersonalCode;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.site.domain.Site;

/**
 * A shop customer: account, contact data, agreements, login records and the transient state of the
 * current request (anonymous, cookied or logged in).
 */
public interface Customer extends Serializable {

    Long getId();

    void setId(Long id);

    String getUsername();

    void setUsername(String username);

    String getPassword();

    void setPassword(String password);

    String getUnencodedPassword();

    void setUnencodedPassword(String unencodedPassword);

    String getEmailAddress();

    void setEmailAddress(String emailAddress);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getFullName();

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    String getBirthDay();

    void setBirthDay(String birthDay);

    String getGender();

    /**
     * Segment match rules read this as customer.gender, so renaming the property breaks rule
     * expressions that use it.
     */
    void setGender(String gender);

    String getExternalId();

    void setExternalId(String externalId);

    Site getSite();

    void setSite(Site site);

    /**
     * Id of the customer's site, or null without one.
     */
    Long getSiteDiscriminator();

    LocalDateTime getCreatedAt();

    void setCreatedAt(LocalDateTime createdAt);

    /**
     * Declared without a setter, so the update time cannot be changed through this interface.
     */
    LocalDateTime getUpdatedAt();

    DeviceType getRegisteredDeviceType();

    void setRegisteredDeviceType(DeviceType registeredDeviceType);

    String getRegisteredUtmSource();

    void setRegisteredUtmSource(String registeredUtmSource);

    boolean isRegistered();

    void setRegistered(boolean registered);

    boolean isDeactivated();

    void setDeactivated(boolean deactivated);

    boolean isPasswordChangeRequired();

    void setPasswordChangeRequired(boolean passwordChangeRequired);

    /**
     * Like isActiveUser, isTaxExempt and getFailedLoginCount, this has only a getter on this
     * interface.
     */
    boolean isNoticeDormancy();

    boolean isActiveUser();

    /**
     * True only for the placeholder used where there is no customer at all.
     */
    boolean isNullCustomer();

    /**
     * Boxed, so null is possible as well as true and false.
     */
    Boolean getDiscountable();

    void setDiscountable(Boolean discountable);

    String getTaxExemptionCode();

    void setTaxExemptionCode(String taxExemptionCode);

    boolean isTaxExempt();

    Locale getCustomerLocale();

    void setCustomerLocale(Locale customerLocale);

    /**
     * Read by segment rules as customer.loginCount, as in the example rule on
     * CustomerSegmentServiceImpl; being an Integer, it may be null.
     */
    Integer getLoginCount();

    void setLoginCount(Integer loginCount);

    LocalDateTime getLastLoginDate();

    void setLastLoginDate(LocalDateTime lastLoginDate);

    Integer getFailedLoginCount();

    Map<String, CustomerAttribute> getCustomerAttributes();

    void setCustomerAttributes(Map<String, CustomerAttribute> customerAttributes);

    List<CustomerAddress> getCustomerAddresses();

    void setCustomerAddresses(List<CustomerAddress> customerAddresses);

    List<CustomerPhone> getCustomerPhones();

    void setCustomerPhones(List<CustomerPhone> customerPhones);

    List<CustomerPayment> getCustomerPayments();

    void setCustomerPayments(List<CustomerPayment> customerPayments);

    /**
     * CustomerAgreementDTO's constructor takes one of these agreements and uses its agreement key
     * as the alias.
     */
    Map<String, CustomerAgreement> getCustomerAgreements();

    void setCustomerAgreements(Map<String, CustomerAgreement> customerAgreements);

    Map<String, CustomerReceiveAgreement> getCustomerReceiveAgreements();

    void setCustomerReceiveAgreements(Map<String, CustomerReceiveAgreement> customerReceiveAgreements);

    /**
     * Answers for a marketing message type given by name, and the Boolean return allows null as
     * well as true and false.
     */
    Boolean getAgreeReceiveMarketingMessage(String marketingMessageType);

    List<CustomerLogin> getCustomerLogins();

    void setCustomerLogins(List<CustomerLogin> customerLogins);

    List<CustomerLoginTrace> getCustomerLoginTraces();

    void setCustomerLoginTraces(List<CustomerLoginTrace> customerLoginTraces);

    CustomerLoginTrace getFinalCustomerLoginTrace();

    /**
     * CustomerPersonalCodeServiceImpl appends attached codes here with values already turned into
     * SHA-256 hex, so those entries never hold the plain code.
     */
    List<CustomerPersonalCode> getCustomerPersonalCodes();

    void setCustomerPersonalCodes(List<CustomerPersonalCode> customerPersonalCodes);

    String getPersonalCode();

    String getPersonalCode(String codeType);

    LocalDateTime getLastAggregatedAt();

    void setLastAggregatedAt(LocalDateTime lastAggregatedAt);

    Integer getAccumulatedOrderCount();

    void setAccumulatedOrderCount(Integer accumulatedOrderCount);

    Integer getAccumulatedOrderItemCount();

    void setAccumulatedOrderItemCount(Integer accumulatedOrderItemCount);

    /**
     * The getter gives Money while the setter takes a bare BigDecimal, so no currency is passed in
     * when setting the total.
     */
    Money getAccumulatedOrderTotal();

    void setAccumulatedOrderTotal(BigDecimal accumulatedOrderTotal);

    String getAccumulatedOrderVersionCode();

    void setAccumulatedOrderVersionCode(String accumulatedOrderVersionCode);

    Map<String, AccumulatedOrder> getAccumulatedOrders();

    void setAccumulatedOrders(Map<String, AccumulatedOrder> accumulatedOrders);

    Integer getAccumulatedOrderConfirmCount();

    void setAccumulatedOrderConfirmCount(Integer accumulatedOrderConfirmCount);

    Integer getAccumulatedOrderConfirmItemCount();

    void setAccumulatedOrderConfirmItemCount(Integer accumulatedOrderConfirmItemCount);

    /**
     * Same split as the order total: Money comes out, BigDecimal goes in.
     */
    Money getAccumulatedOrderConfirmTotal();

    void setAccumulatedOrderConfirmTotal(BigDecimal accumulatedOrderConfirmTotal);

    Map<String, AccumulatedOrderConfirm> getAccumulatedOrderConfirms();

    void setAccumulatedOrderConfirms(Map<String, AccumulatedOrderConfirm> accumulatedOrderConfirms);

    // Transient state of the current request.

    boolean isAnonymous();

    void setAnonymous(boolean anonymous);

    boolean isCookied();

    void setCookied(boolean cookied);

    boolean isLoggedIn();

    void setLoggedIn(boolean loggedIn);

    boolean isHandledCustomerStateRefresher();

    void setHandledCustomerStateRefresher(boolean handledCustomerStateRefresher);

    /**
     * getCurrentDevice and getUtmSource are per-request values, kept apart from the persisted
     * getRegisteredDeviceType and getRegisteredUtmSource.
     */
    DeviceType getCurrentDevice();

    void setCurrentDevice(DeviceType currentDevice);

    String getUtmSource();

    void setUtmSource(String utmSource);

    Map<String, Object> getTransientProperties();

    /**
     * Segment codes are held as a Set, so addCustomerSegment with a code already present still
     * leaves a single entry.
     */
    Set<String> getCustomerSegments();

    void setCustomerSegments(Set<String> customerSegments);

    void addCustomerSegment(String code);

    Set<String> getCustomerRanks();

    void setCustomerRanks(Set<String> customerRanks);

    /**
     * Rank aliases follow the same Set rule as segment codes, and getCustomerRank gives one String
     * next to the whole set.
     */
    void addCustomerRank(String alias);

    String getCustomerRank();

    /**
     * Copies the transient request state of the given customer onto this one, for example after
     * this one was reloaded from the database.
     */
    void resetTransientFields(Customer customer);

    /**
     * Returns the entity's own CustomerDTO snapshot, the same DTO type that
     * CustomerTransformService.createCustomerDTO builds.
     */
    CustomerDTO transform();

    Customer clone(Customer clonedCustomer);

    <G extends Customer> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
