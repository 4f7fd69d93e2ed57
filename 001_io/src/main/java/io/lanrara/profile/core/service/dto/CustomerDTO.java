/*
 * Carries one customer's profile, login state, consent lists and order-history totals between
 * service layers and out to JSON. Each field is filled through a fluent with* method that assigns
 * it and returns the same instance, so a caller builds one in a single chained expression. The
 * get* methods hand the stored values back, and the Boolean flags also have is* accessors that
 * return the same object. No method derives one field from another: names, rank, device and order
 * totals are each set on their own, so whoever builds the object must keep related fields
 * consistent. Collections start empty and are shared by reference both in and out.
 */
package io.lanrara.profile.core.service.dto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.lanrara.common.address.domain.dto.AddressDTO;
import io.lanrara.common.site.domain.dto.SiteDTO;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.type.DeviceType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dalnovan.common.money.Money;

/**
 * {@link Customer} DTO
 */
public class CustomerDTO implements Serializable {

    /**
     * Customer identifier; it stays null until withCustomerId is called, since nothing else in the
     * class assigns it.
     */
    protected Long customerId;

    /**
     * A single rank name, kept apart from the customerRanks set further down; neither one is
     * filled from the other.
     */
    protected String customerRank;

    /**
     * Boolean flags in this class are wrapper objects that start out null, so callers must treat
     * null as a third state distinct from false.
     */
    protected Boolean registered;

    protected Boolean deactivated;

    protected String firstName;

    protected String lastName;

    /**
     * Stored exactly as given and not built from firstName and lastName, so changing either of
     * those leaves this value unchanged.
     */
    protected String fullName;

    protected String username;

    protected String emailAddress;

    protected String phoneNumber;

    /**
     * Held by reference: the AddressDTO passed to withAddress is the same object that getAddress
     * later returns.
     */
    protected AddressDTO address;

    protected Boolean receiveEmail;

    /**
     * Jackson writes and reads this value with the pattern below: four-digit year, month and day,
     * then hour on a 24-hour clock, minute and second, with no fraction or zone. Any sub-second
     * part is therefore dropped in the JSON form.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime receiveEmailAt;

    protected String gender;

    /**
     * Kept as free text; unlike the LocalDateTime fields, nothing here parses it or checks that it
     * is a date.
     */
    protected String birthDay;

    protected String externalId;

    /**
     * national code 혹은 business code 를 담기위함.
     */
    protected String personalCode;

    protected Boolean passwordChangeRequired;

    protected Boolean cookied;

    protected Boolean loggedIn;

    protected Boolean anonymous;

    protected String localeCode;

    protected String currencyCode;

    protected Boolean noticeDormancy;

    /**
     * A boxed count that stays null, not zero, until withLoginCount supplies a value.
     */
    protected Integer loginCount;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime lastLoginDate;

    /**
     * Starts as an empty set so callers can read it or add to it without a null check, until
     * withCustomerSegments replaces it.
     */
    protected Set<String> customerSegments = new HashSet<>();

    /**
     * A text device label that is separate from the enum-typed currentDevice; the two are set by
     * different methods and can disagree.
     */
    protected String deviceType;

    protected Long siteDiscriminator;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime createdAt;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    protected LocalDateTime updatedAt;

    /**
     * These lists start empty. withAttributes, withAgreements and withReceiveAgreements store the
     * caller's list object itself, so later edits the caller makes to that list show up here.
     */
    protected List<CustomerAttributeDTO> attributes = new ArrayList<>();

    protected List<CustomerAgreementDTO> agreements = new ArrayList<>();

    protected List<CustomerReceiveAgreementDTO> receiveAgreements = new ArrayList<>();

    /**
     * Holds the password text in the form passed to withUnencodedPassword; no encoding or checking
     * happens in this class.
     */
    protected String unencodedPassword;

    /**
     * 인증받지 않은 사용자나, 휴면, 탈퇴한 사람이외인 고객인지 여부
     */
    protected Boolean activeUser;

    /**
     * Enum form of the device, assigned only through withCurrentDevice.
     */
    protected DeviceType currentDevice;

    protected String utmSource;

    /**
     * A free-form map for extra values that have no field of their own. It starts empty and
     * getTransientProperties returns it live, so entries added through the getter stay on this
     * object.
     */
    protected Map<String, Object> transientProperties = new HashMap<>();

    /**
     * 등록된 customerRank 의 name 리스트.
     */
    protected Set<String> customerRanks = new HashSet<>();

    /**
     * The site object, kept apart from the numeric siteDiscriminator; nothing here keeps the two
     * aligned.
     */
    protected SiteDTO site;

    /**
     * 고객이 생성한 주문 ( VALIDATED, SUCCESS ) 카운트
     */
    protected Integer accumulatedOrderCount;

    /**
     * 고객이 구매한 아이템 ( VALIDATED, SUCCESS ) 카운트
     */
    protected Integer accumulatedOrderItemCount;

    /**
     * 고객이 생성한 주문 ( SUCCESS ) 카운트
     */
    protected Integer accumulatedOrderConfirmCount;

    /**
     * 고객이 구매한 아이템 ( SUCCESS ) 카운트
     */
    protected Integer accumulatedOrderConfirmItemCount;

    /**
     * 고객이 생성한 주문의 금액합 ( VALIDATED, SUCCESS )
     */
    protected Money accumulatedOrderTotal;

    /**
     * 고객이 생성한 주문의 금액합 ( SUCCESS )
     */
    protected Money accumulatedOrderConfirmTotal;

    /**
     * 고객이 생성한 모든 주문
     */
    protected Map<String, AccumulatedOrderDTO> accumulatedOrders = new HashMap<>();

    /**
     * 고객이 생성한 주문확정 (SUCCESS)
     */
    protected Map<String, AccumulatedOrderDTO> accumulatedOrderConfirms = new HashMap<>();

    /**
     * Fluent setter that assigns the field and returns this, so calls chain, as in new
     * CustomerDTO().withCustomerId(id).withUsername(name). Every other with* method here follows
     * the same pattern.
     */
    public CustomerDTO withCustomerId(Long customerId) {
        this.customerId = customerId;
        return this;
    }

    /**
     * Returns the same Boolean as getRegistered. Because the return type is the wrapper, writing
     * if (dto.isRegistered()) throws NullPointerException when the flag was never set.
     */
    public Boolean isRegistered() {
        return registered;
    }

    public CustomerDTO withRegistered(Boolean registered) {
        this.registered = registered;
        return this;
    }

    public Boolean isDeactivated() {
        return deactivated;
    }

    public CustomerDTO withDeactivated(Boolean deactivated) {
        this.deactivated = deactivated;
        return this;
    }

    public CustomerDTO withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public CustomerDTO withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public CustomerDTO withFullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public CustomerDTO withUsername(String username) {
        this.username = username;
        return this;
    }

    public CustomerDTO withEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }

    public CustomerDTO withPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public CustomerDTO withAddress(AddressDTO address) {
        this.address = address;
        return this;
    }

    public Boolean isReceiveEmail() {
        return receiveEmail;
    }

    public CustomerDTO withReceiveEmail(Boolean receiveEmail) {
        this.receiveEmail = receiveEmail;
        return this;
    }

    public CustomerDTO withReceiveEmailAt(LocalDateTime receiveEmailAt) {
        this.receiveEmailAt = receiveEmailAt;
        return this;
    }

    /**
     * Replaces the list reference instead of adding to it; passing null makes getAgreements return
     * null rather than the empty default.
     */
    public CustomerDTO withAgreements(List<CustomerAgreementDTO> agreements) {
        this.agreements = agreements;
        return this;
    }

    public CustomerDTO withReceiveAgreements(List<CustomerReceiveAgreementDTO> receiveAgreements) {
        this.receiveAgreements = receiveAgreements;
        return this;
    }

    public CustomerDTO withGender(String gender) {
        this.gender = gender;
        return this;
    }

    public CustomerDTO withBirthDay(String birthDay) {
        this.birthDay = birthDay;
        return this;
    }

    public CustomerDTO withExternalId(String externalId) {
        this.externalId = externalId;
        return this;
    }

    public CustomerDTO withPersonalCode(String personalCode) {
        this.personalCode = personalCode;
        return this;
    }

    public Boolean isPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    public CustomerDTO withPasswordChangeRequired(Boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
        return this;
    }

    public Boolean isCookied() {
        return cookied;
    }

    public CustomerDTO withCookied(Boolean cookied) {
        this.cookied = cookied;
        return this;
    }

    public Boolean isLoggedIn() {
        return loggedIn;
    }

    public CustomerDTO withLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
        return this;
    }

    public Boolean isAnonymous() {
        return anonymous;
    }

    public CustomerDTO withAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public CustomerDTO withLocaleCode(String localeCode) {
        this.localeCode = localeCode;
        return this;
    }

    public CustomerDTO withCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }

    public Boolean isNoticeDormancy() {
        return noticeDormancy;
    }

    public CustomerDTO withNoticeDormancy(Boolean noticeDormancy) {
        this.noticeDormancy = noticeDormancy;
        return this;
    }

    public CustomerDTO withLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
        return this;
    }

    public CustomerDTO withLastLoginDate(LocalDateTime lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
        return this;
    }

    /**
     * Stores the caller's set object without copying it, so later changes the caller makes are
     * visible through getCustomerSegments.
     */
    public CustomerDTO withCustomerSegments(Set<String> customerSegments) {
        this.customerSegments = customerSegments;
        return this;
    }

    public CustomerDTO withDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public CustomerDTO withSiteDiscriminator(Long siteDiscriminator) {
        this.siteDiscriminator = siteDiscriminator;
        return this;
    }

    public CustomerDTO withCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public CustomerDTO withUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }

    /**
     * Same replace-by-reference rule as withAgreements: the previous list, default or not, is
     * dropped.
     */
    public CustomerDTO withAttributes(List<CustomerAttributeDTO> attributes) {
        this.attributes = attributes;
        return this;
    }

    public CustomerDTO withSite(SiteDTO site) {
        this.site = site;
        return this;
    }

    public CustomerDTO withCustomerRank(String customerRank) {
        this.customerRank = customerRank;
        return this;
    }

    public CustomerDTO withUnencodedPassword(String unencodedPassword) {
        this.unencodedPassword = unencodedPassword;
        return this;
    }

    public CustomerDTO withCurrentDevice(DeviceType currentDevice) {
        this.currentDevice = currentDevice;
        return this;
    }

    public CustomerDTO withUtmSource(String utmSource) {
        this.utmSource = utmSource;
        return this;
    }

    /**
     * Replaces the whole map rather than merging into it, so entries put on the previous map are
     * lost.
     */
    public CustomerDTO withTransientProperties(Map<String, Object> transientProperties) {
        this.transientProperties = transientProperties;
        return this;
    }

    /**
     * Replaces the set of rank names; customerRank is not updated to match.
     */
    public CustomerDTO withCustomerRanks(Set<String> customerRanks) {
        this.customerRanks = customerRanks;
        return this;
    }

    public CustomerDTO withActiveUser(Boolean activeUser) {
        this.activeUser = activeUser;
        return this;
    }

    /**
     * The order counts, totals and maps are set one by one. Nothing checks that
     * accumulatedOrderCount equals the size of accumulatedOrders, or that the confirmed figures
     * stay within the overall ones, so callers must supply matching values.
     */
    public CustomerDTO withAccumulatedOrderCount(Integer accumulatedOrderCount) {
        this.accumulatedOrderCount = accumulatedOrderCount;
        return this;
    }

    public CustomerDTO withAccumulatedOrderConfirmCount(Integer accumulatedOrderConfirmCount) {
        this.accumulatedOrderConfirmCount = accumulatedOrderConfirmCount;
        return this;
    }

    public CustomerDTO withAccumulatedOrderTotal(Money accumulatedOrderTotal) {
        this.accumulatedOrderTotal = accumulatedOrderTotal;
        return this;
    }

    public CustomerDTO withAccumulatedOrderConfirmTotal(Money accumulatedOrderConfirmTotal) {
        this.accumulatedOrderConfirmTotal = accumulatedOrderConfirmTotal;
        return this;
    }

    /**
     * The String-keyed map is stored as given and not copied; passing null replaces the empty
     * default with null.
     */
    public CustomerDTO withAccumulatedOrders(Map<String, AccumulatedOrderDTO> accumulatedOrders) {
        this.accumulatedOrders = accumulatedOrders;
        return this;
    }

    public CustomerDTO withAccumulatedOrderConfirms(Map<String, AccumulatedOrderDTO> accumulatedOrderConfirms) {
        this.accumulatedOrderConfirms = accumulatedOrderConfirms;
        return this;
    }

    public CustomerDTO withAccumulatedOrderItemCount(Integer accumulatedOrderItemCount) {
        this.accumulatedOrderItemCount = accumulatedOrderItemCount;
        return this;
    }

    public CustomerDTO withAccumulatedOrderConfirmItemCount(Integer accumulatedOrderConfirmItemCount) {
        this.accumulatedOrderConfirmItemCount = accumulatedOrderConfirmItemCount;
        return this;
    }

    /**
     * Builds the string form with StringUtil.toJson instead of listing fields by hand, so fields
     * added later need no change here.
     */
    @Override
    public String toString() {
        return StringUtil.toJson(this);
    }
    /**
     * The plain getters that follow return each stored value or reference as it is, with no
     * defaults filled in, so boxed fields can come back null.
     */
    public Long getCustomerId() {
        return this.customerId;
    }

    public String getCustomerRank() {
        return this.customerRank;
    }

    /**
     * Returns the same value as isRegistered; the Boolean fields have both accessors side by side.
     */
    public Boolean getRegistered() {
        return this.registered;
    }

    public Boolean getDeactivated() {
        return this.deactivated;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getUsername() {
        return this.username;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public AddressDTO getAddress() {
        return this.address;
    }

    public Boolean getReceiveEmail() {
        return this.receiveEmail;
    }

    public LocalDateTime getReceiveEmailAt() {
        return this.receiveEmailAt;
    }

    public String getGender() {
        return this.gender;
    }

    public String getBirthDay() {
        return this.birthDay;
    }

    public String getExternalId() {
        return this.externalId;
    }

    public String getPersonalCode() {
        return this.personalCode;
    }

    public Boolean getPasswordChangeRequired() {
        return this.passwordChangeRequired;
    }

    public Boolean getCookied() {
        return this.cookied;
    }

    public Boolean getLoggedIn() {
        return this.loggedIn;
    }

    public Boolean getAnonymous() {
        return this.anonymous;
    }

    public String getLocaleCode() {
        return this.localeCode;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public Boolean getNoticeDormancy() {
        return this.noticeDormancy;
    }

    public Integer getLoginCount() {
        return this.loginCount;
    }

    public LocalDateTime getLastLoginDate() {
        return this.lastLoginDate;
    }

    /**
     * Returns the live set, not a copy, so adding to it changes this DTO.
     */
    public Set<String> getCustomerSegments() {
        return this.customerSegments;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public Long getSiteDiscriminator() {
        return this.siteDiscriminator;
    }

    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public LocalDateTime getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * Returns the live list, or null if withAttributes was given null.
     */
    public List<CustomerAttributeDTO> getAttributes() {
        return this.attributes;
    }

    public List<CustomerAgreementDTO> getAgreements() {
        return this.agreements;
    }

    public List<CustomerReceiveAgreementDTO> getReceiveAgreements() {
        return this.receiveAgreements;
    }

    /**
     * Returns the password text exactly as it was stored.
     */
    public String getUnencodedPassword() {
        return this.unencodedPassword;
    }

    public Boolean getActiveUser() {
        return this.activeUser;
    }

    public DeviceType getCurrentDevice() {
        return this.currentDevice;
    }

    public String getUtmSource() {
        return this.utmSource;
    }

    public Map<String, Object> getTransientProperties() {
        return this.transientProperties;
    }

    public Set<String> getCustomerRanks() {
        return this.customerRanks;
    }

    public SiteDTO getSite() {
        return this.site;
    }

    /**
     * The boxed counts, and the Money totals below, return null rather than zero when never set,
     * so arithmetic on them needs a null check first.
     */
    public Integer getAccumulatedOrderCount() {
        return this.accumulatedOrderCount;
    }

    public Integer getAccumulatedOrderItemCount() {
        return this.accumulatedOrderItemCount;
    }

    public Integer getAccumulatedOrderConfirmCount() {
        return this.accumulatedOrderConfirmCount;
    }

    public Integer getAccumulatedOrderConfirmItemCount() {
        return this.accumulatedOrderConfirmItemCount;
    }

    public Money getAccumulatedOrderTotal() {
        return this.accumulatedOrderTotal;
    }

    public Money getAccumulatedOrderConfirmTotal() {
        return this.accumulatedOrderConfirmTotal;
    }

    /**
     * The live map of all accumulated orders, which is the same reference that was passed to
     * withAccumulatedOrders.
     */
    public Map<String, AccumulatedOrderDTO> getAccumulatedOrders() {
        return this.accumulatedOrders;
    }

    /**
     * The live map of confirmed orders. It is held apart from getAccumulatedOrders, and nothing
     * here links, filters or reconciles the two maps.
     */
    public Map<String, AccumulatedOrderDTO> getAccumulatedOrderConfirms() {
        return this.accumulatedOrderConfirms;
    }
}
