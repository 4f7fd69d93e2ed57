/*
 * Maps a customer to the T_CUSTOMER table as a JPA entity and carries the admin-screen metadata
 * for each field. Child rows (addresses, phones, payments, attributes, agreements, logins,
 * personal codes and accumulated order figures) point back through their "customer" property.
 * Request-scoped state lives in @Transient fields that are never written to the table: the
 * anonymous/cookied/loggedIn flags, device, UTM source, segments and ranks. resetTransientFields
 * copies that state across from another instance. There are two copy paths:
 * createOrRetrieveCopyInstance goes through a MultiTenantCopyContext, and clone builds a fresh
 * CustomerImpl. Nullable Boolean columns are read through BooleanUtils, so null reads as false,
 * except discountable, which reads as true.
 */
package org.dalnovan.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonManagedReference;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.comparator.AuditCreatedComparator;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.jpa.domain.template.AuditableUpdated;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.MaskingOption;
import io.lanrara.common.presentation.client.MainActionType;
import io.lanrara.common.presentation.client.MaskingType;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.common.util.MoneyUtil;
import io.lanrara.common.util.dto.AppendStringSource;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.AccumulatedOrder;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirm;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirmImpl;
import io.lanrara.profile.core.domain.AccumulatedOrderImpl;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerAgreementImpl;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginImpl;
import io.lanrara.profile.core.domain.CustomerLoginTrace;
import io.lanrara.profile.core.domain.CustomerLoginTraceImpl;
import io.lanrara.profile.core.domain.CustomerPersonalCode;
import io.lanrara.profile.core.domain.CustomerPersonalCodeImpl;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreementImpl;
import io.lanrara.profile.core.service.CustomerUtil;
import io.lanrara.profile.core.service.dto.CustomerDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;
import org.dalnovan.common.locale.domain.Locale;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.persistence.PreviewStatus;
import org.dalnovan.common.persistence.Previewable;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationMapKey;
import org.dalnovan.common.presentation.client.AddMethodType;
import org.dalnovan.common.presentation.client.EntityFormActionType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.SortComparator;
import org.hibernate.annotations.Where;

/**
 * With JOINED inheritance, a subclass entity keeps its extra columns in its own table, joined to
 * T_CUSTOMER on the key. The entity shares the "blCustomerElements" cache region with its cached
 * child collections. NONSTRICT_READ_WRITE tolerates short windows where the cache and the database
 * disagree after an update.
 */
@Entity
@EntityListeners(value = CustomerPersistedEntityListener.class)
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
@AdminPresentationClass(friendlyName = "CustomerImpl_baseCustomer", overrideMainActions = MainActionType.NONE, overrideEntityFormActions = {EntityFormActionType.SAVE})
@NamedQueries({
  // Both queries match on plain equality. The mapping declares no unique constraint on USER_NAME
  // or EMAIL_ADDRESS, so a caller that expects one row must handle getting several.
  @NamedQuery(
    name = "BC_READ_CUSTOMER_BY_USER_NAME",
    query = "SELECT customer FROM org.dalnovan.profile.core.domain.Customer customer WHERE customer.username = :username"
  ),
  @NamedQuery(
    name = "BC_READ_CUSTOMER_BY_EMAIL",
    query = "SELECT customer FROM org.dalnovan.profile.core.domain.Customer customer WHERE customer.emailAddress = :email"
  )
})
public class CustomerImpl implements Customer, AdminMainEntity, Previewable {

  private static final long serialVersionUID = 1L;

  // No @GeneratedValue is declared on this field, so the value comes from setId or from outside
  // this class. While it is null, equals falls back to comparing usernames, and setActiveUser
  // compares the username against null.
  @Id
  @Column(name = "CUSTOMER_ID")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_Id", visibility = VisibilityEnum.HIDDEN_ALL)
  @Description(name = "ID", comment = "시퀀스 ID")
  protected Long id;

  // Initialised here, but setPreviewable can replace it with null. An embedded value whose columns
  // are all null can also load as null, which is why getPreview and setPreview recreate it before
  // use.
  @Embedded
  protected PreviewStatus previewable = new PreviewStatus();

  // equals and hashCode depend on this value. setActiveUser treats a username equal to the id's
  // decimal string, for example "42" for id 42, as not an active user.
  @Column(name = "USER_NAME")
  @AdminPresentation(friendlyName = "CustomerImpl_UserName", gridOrder = 100, readOnly = true, order = 900,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700),
    masking = @MaskingOption(type = MaskingType.USERNAME, padding = 3))
  protected String username;

  // Hidden from the admin screens. Both clone and createOrRetrieveCopyInstance copy the stored
  // value unchanged alongside the transient unencodedPassword.
  @Column(name = "PASSWORD")
  @AdminPresentation(excluded = true)
  protected String password;

  // The BC_READ_CUSTOMER_BY_EMAIL named query filters on this column. The admin grid shows it
  // masked, with 2 characters of padding.
  @Column(name = "EMAIL_ADDRESS")
  @IndexField
  @AdminPresentation(friendlyName = "CustomerImpl_Email_Address", order = 1000,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700), prominent = true, gridOrder = 1000,
    fieldType = SupportedFieldType.EMAIL, masking = @MaskingOption(type = MaskingType.EMAIL, padding = 2))
  protected String emailAddress;

  // Together with lastName, this is the input to getFullName. Because of ADD_ONLY, the admin form
  // lets the value be entered for a new record but not edited afterwards.
  @Column(name = "FIRST_NAME")
  @AdminPresentation(friendlyName = "CustomerImpl_First_Name", order = 2000,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700), prominent = true, gridOrder = 2000,
    masking = @MaskingOption(type = MaskingType.FULL_NAME),
    modifiableType = ModifiableType.ADD_ONLY)
  protected String firstName;

  @Column(name = "LAST_NAME")
  @AdminPresentation(friendlyName = "CustomerImpl_Last_Name", order = 3000,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700),
    modifiableType = ModifiableType.ADD_ONLY)
  protected String lastName;

  // Read-only in the admin screens and masked, keeping 4 characters of padding. clone copies it,
  // but createOrRetrieveCopyInstance does not.
  @Column(name = "PHONE_NUMBER")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_PhoneNumber", order = 3050,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700), prominent = true, gridOrder = 4000,
    readOnly = true, masking = @MaskingOption(type = MaskingType.BEFORE_RIGHT, padding = 4))
  @IndexField
  protected String phoneNumber;

  // Kept as the enum's string form. getRegisteredDeviceType and setRegisteredDeviceType convert
  // between that string and DeviceType through EnumTypeUtil, so callers never handle the raw
  // column value.
  @Column(name = "REGISTERED_DEVICE_TYPE")
  @AdminPresentation(friendlyName = "CustomerImpl_RegisteredDeviceType", order = 3060,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700), fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
    broadleafEnumeration = "io.lanrara.common.util.type.DeviceType", readOnly = true)
  protected String registeredDeviceType;

  // This is the persisted column. The transient utmSource field further down is a separate value
  // for the current request and is never written here.
  @Column(name = "REGISTERED_UTM_SOURCE")
  @AdminPresentation(friendlyName = "CustomerImpl_RegisteredUtmSource", order = 3070,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700), readOnly = true)
  protected String registeredUtmSource;

  // Stored as free text rather than a date type. The admin screen masks it with EXCLUDE_NUMBER.
  @Column(name = "BIRTH_DAY")
  @AdminPresentation(friendlyName = "CustomerImpl_BirthDay", order = 3100,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700), readOnly = true,
    masking = @MaskingOption(type = MaskingType.EXCLUDE_NUMBER))
  protected String birthDay;

  // The value is a string code that the admin screen resolves against the GenderType enumeration
  // named in the annotation.
  @Column(name = "GENDER")
  @AdminPresentation(friendlyName = "CustomerImpl_Gender", order = 3200,
    group = @AdminPresentationGroup(name = "Group_Customer", order = 700), fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
    broadleafEnumeration = "io.lanrara.profile.core.service.type.GenderType", readOnly = true)
  protected String gender;

  // A nullable wrapper that defaults to false for new instances. isPasswordChangeRequired reads a
  // loaded null as false, while getPasswordChangeRequired returns the raw value, null included.
  @Column(name = "PASSWORD_CHANGE_REQUIRED")
  @AdminPresentation(excluded = true)
  @Description(name = "비밀번호 강제 변경 여부", comment = "로그인 할 때 비밀번호를 강제로 변경해야 하는 상황인지 확인")
  protected Boolean passwordChangeRequired = false;

  // isRegistered reads null as false. setActiveUser also requires this flag, so an unregistered
  // customer is never an active user.
  @Column(name = "IS_REGISTERED")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_Registered", order = 4000,
    prominent = true, gridOrder = 4000)
  protected Boolean registered = false;

  // isActive is simply the negation of isDeactivated, so a null column reads as active.
  @Column(name = "DEACTIVATED")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_Deactivated", order = 3000,
    tab = "Tab_Advanced", tabOrder = 1900)
  protected Boolean deactivated = false;

  @ManyToOne(targetEntity = LocaleImpl.class)
  @JoinColumn(name = "LOCALE_CODE")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_Locale", order = 4000,
    tab = "Tab_Advanced", tabOrder = 1900,
    excluded = true, visibility = VisibilityEnum.GRID_HIDDEN)
  protected Locale customerLocale;

  // Keyed by each attribute's "name" property. With orphanRemoval, removing an entry from this map
  // deletes that attribute row on flush. BatchSize 50 loads up to 50 customers' attribute maps in
  // one query when several are touched.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerAttributeImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
  @MapKey(name = "name")
  @BatchSize(size = 50)
  @AdminPresentationMap(friendlyName = "CustomerAttributeImpl_Attribute_Name", readOnly = true,
    deleteEntityUponRemove = true, forceFreeFormKeys = true, keyPropertyFriendlyName = "Attribute_Name",
    tab = "Tab_Advanced", tabOrder = 1900)
  protected Map<String, CustomerAttribute> customerAttributes = new HashMap<>();

  // Starts at 0 for a new instance and is shown read-only in the admin screens. Nothing in this
  // class increments it; setLoginCount replaces it outright.
  @Column(name = "LOGIN_COUNT")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_LoginCount", order = 5000,
    tab = "Tab_Advanced", tabOrder = 1900, readOnly = true,
    defaultValue = "0", modifiableType = ModifiableType.MODIFY_ONLY)
  protected Integer loginCount = 0;

  // A new instance gets the time it was constructed. When the entity is loaded from the database,
  // Hibernate overwrites this with the stored column value.
  @Column(name = "LAST_LOGIN_DATE")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_LastLoginDate", order = 6000,
    tab = "Tab_Advanced", tabOrder = 1900, readOnly = true,
    modifiableType = ModifiableType.MODIFY_ONLY)
  protected LocalDateTime lastLoginDate = LocalDateTime.now();

  // getDiscountable turns null into true, so only an explicit false marks the customer as not
  // discountable.
  @Column(name = "IS_DISCOUNTABLE")
  @Description(name = "할인 적용 여부", comment = "이 필드의 값이 false 면 다이나믹 프라이스와 오퍼가 적용되지 않는다. 시스템 프로퍼티 platform.config.profile.core.use.discountable 값이 true 일 때만 이 필드가 유효하다.")
  @AdminPresentation(excluded = true)
  protected Boolean discountable;

  // getSiteDiscriminator derives its value from this association and returns null when no site is
  // set.
  @ManyToOne(targetEntity = SiteImpl.class)
  @JoinColumn(name = "SITE_ID")
  @AdminPresentation(excluded = true)
  protected Site site;

  // Indexed for lookups and read-only in the admin screens. clone copies it, but
  // createOrRetrieveCopyInstance does not.
  @Column(name = "EXTERNAL_ID")
  @IndexField
  @AdminPresentation(friendlyName = "CustomerImpl_ExternalId", readOnly = true,
    tab = "Tab_Advanced", tabOrder = 1900)
  protected String externalId;

  // Set once the customer has been told that the account is about to go dormant; null reads as
  // not notified.
  @Column(name = "NOTICE_DORMANCY")
  @AdminPresentation(excluded = true)
  protected Boolean noticeDormancy;

  // Can be null after loading, so getCreatedAt checks for null and setCreatedAt recreates the
  // holder before writing.
  @Embedded
  protected AuditableCreated created = new AuditableCreated();

  // This class only reads the update timestamp through getUpdatedAt and has no setter for it.
  @Embedded
  protected AuditableUpdated updated = new AuditableUpdated();

  // Because of the @Where clause, rows with IS_ARCHIVED set to true are never loaded into this
  // list. clone and createOrRetrieveCopyInstance therefore copy only the addresses that are not
  // archived.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerAddressImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
  @Where(clause = "(IS_ARCHIVED is null or IS_ARCHIVED = false)")
  @AdminPresentationCollection(friendlyName = "CustomerImpl_Customer_Addresses", order = 1000,
    addType = AddMethodType.PERSIST,
    tab = "Tab_Advanced", tabOrder = 1900, excluded = true)
  @JsonManagedReference
  protected List<CustomerAddress> customerAddresses = new ArrayList<>();

  // orphanRemoval deletes a phone row when it is taken out of this list. cascade ALL persists a
  // phone added here together with the customer.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerPhoneImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
  @AdminPresentationCollection(friendlyName = "CustomerImpl_Customer_Phones", order = 2000,
    addType = AddMethodType.PERSIST,
    tab = "Tab_Advanced", tabOrder = 1900, excluded = true)
  @JsonManagedReference
  protected List<CustomerPhone> customerPhones = new ArrayList<>();

  // Loaded in batches of 50 across customers. The admin screen lists payments but cannot edit them
  // from here.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerPaymentImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
  @BatchSize(size = 50)
  @AdminPresentationCollection(friendlyName = "CustomerImpl_Customer_Payments", order = 3000,
    addType = AddMethodType.PERSIST, readOnly = true,
    tab = "Tab_Advanced", tabOrder = 1900, excluded = true)
  @JsonManagedReference
  protected List<CustomerPayment> customerPayments = new ArrayList<>();

  // isTaxExempt reports true whenever this code is non-empty, so the code itself acts as the
  // exemption flag.
  @Column(name = "TAX_EXEMPTION_CODE")
  @AdminPresentation(friendlyName = "CustomerImpl_Customer_TaxExemptCode", order = 5000,
    tab = "Tab_Advanced", tabOrder = 1900,
    visibility = VisibilityEnum.GRID_HIDDEN, excluded = true)
  protected String taxExemptionCode;

  // Keyed by each agreement's agreementKey. This map owns the rows: cascade ALL and orphanRemoval
  // mean adds and removals here become inserts and deletes.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerAgreementImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
  @MapKey(name = "agreementKey")
  @BatchSize(size = 50)
  @AdminPresentationMap(friendlyName = "CustomerAttributeImpl_CustomerAgreement", excluded = true,
    deleteEntityUponRemove = true, forceFreeFormKeys = true, keyPropertyFriendlyName = "CustomerAgreementImpl_AgreementKey",
    tab = "Tab_Advanced", tabOrder = 1900)
  @JsonManagedReference
  protected Map<String, CustomerAgreement> customerAgreements = new HashMap<>();

  // Maps the same CustomerAgreementImpl rows as customerAgreements but declares no cascade, so it
  // serves as a read-only list for the admin screen. Changes made only to this list are not
  // cascaded.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerAgreementImpl.class)
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
  @BatchSize(size = 50)
  @JsonManagedReference
  @AdminPresentationCollection(friendlyName = "CustomerAttributeImpl_CustomerAgreement",
    readOnly = true,
    tab = "Tab_Advanced", tabOrder = 1900)
  protected List<CustomerAgreement> customerAgreementList = new ArrayList<>();

  // Keyed by marketingMessageType. getAgreeReceiveMarketingMessage looks up consent here by that
  // key.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerReceiveAgreementImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
  @MapKey(name = "marketingMessageType")
  @BatchSize(size = 50)
  @AdminPresentationMap(friendlyName = "CustomerAttributeImpl_CustomerReceiveAgreement", excluded = true,
    deleteEntityUponRemove = true, forceFreeFormKeys = true, keyPropertyFriendlyName = "CustomerReceiveAgreementImpl_MarketingMessageType",
    tab = "Tab_Advanced", tabOrder = 1900)
  @JsonManagedReference
  protected Map<String, CustomerReceiveAgreement> customerReceiveAgreements = new HashMap<>();

  // A list view of the same rows as customerReceiveAgreements, with no cascade. Writes meant to
  // reach the database go through the map.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerReceiveAgreementImpl.class)
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
  @BatchSize(size = 50)
  @JsonManagedReference
  @AdminPresentationCollection(friendlyName = "CustomerAttributeImpl_CustomerReceiveAgreement",
    readOnly = true,
    tab = "Tab_Advanced", tabOrder = 1900)
  protected List<CustomerReceiveAgreement> customerReceiveAgreementList = new ArrayList<>();

  // Shown read-only in the Group_Order section, next to the accumulated counts and totals below.
  @Column(name = "ACC_ORDER_LAST_DATE")
  @AdminPresentation(friendlyName = "CustomerImpl_LastAggregatedAt", order = 1000,
    tooltip = "CustomerImpl_LastAggregatedAt_Tooltip",
    tab = "Tab_Advanced", tabOrder = 1900,
    fieldType = SupportedFieldType.DATETIME_LOCAL, readOnly = true,
    group = @AdminPresentationGroup(name = "Group_Order", order = 2900))
  protected LocalDateTime lastAggregatedAt;

  // Nullable, so callers must handle null. addAccumulatedOrderCount treats null as 0 before adding
  // 1.
  @Column(name = "ACC_ORDER_COUNT")
  @AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderCount", order = 2000,
    tab = "Tab_Advanced", tabOrder = 1900, prominent = true, gridOrder = 4100,
    readOnly = true, group = @AdminPresentationGroup(name = "Group_Order", order = 2900))
  protected Integer accumulatedOrderCount;

  @Column(name = "ACC_ORDER_ITEM_COUNT")
  @AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderItemCount", order = 2000,
    tab = "Tab_Advanced", tabOrder = 1900, prominent = true, gridOrder = 4100,
    readOnly = true, group = @AdminPresentationGroup(name = "Group_Order", order = 2900))
  protected Integer accumulatedOrderItemCount;

  // Stored as a BigDecimal but read back as Money through getAccumulatedOrderTotal. The setter
  // takes the raw BigDecimal.
  @Column(name = "ACC_ORDER_TOTAL")
  @AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderTotal", order = 3000,
    tab = "Tab_Advanced", tabOrder = 1900, prominent = true, gridOrder = 4200,
    fieldType = SupportedFieldType.MONEY, readOnly = true,
    group = @AdminPresentationGroup(name = "Group_Order", order = 2900))
  protected BigDecimal accumulatedOrderTotal;

  // An opaque string that is stored and returned unchanged. This class never computes or compares
  // it.
  @Column(name = "ACC_ORDER_VERSIONCODE")
  @Description(name = "누적 구매 정보 집계 해시코드", comment = "누적 구매 정보를 집계한 후 해당 정보의 해시값을 저장해 추후 재계산할 필요가 있는지 확인하는 용도로 사용한다.")
  protected String accumulatedOrderVersionCode;

  // Keyed by accumulatedPeriodType. The admin screen offers the six keys listed. cascade ALL
  // without orphanRemoval means dropping an entry from the map does not, by itself, make JPA
  // delete that row.
  @OneToMany(mappedBy = "customer", targetEntity = AccumulatedOrderImpl.class, cascade = {CascadeType.ALL})
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
  @MapKey(name = "accumulatedPeriodType")
  @BatchSize(size = 10)
  @AdminPresentationMap(friendlyName = "CustomerImpl_AccumulatedOrders", readOnly = true, order = 4000,
    group = @AdminPresentationGroup(name = "Group_Order", order = 2900), keyPropertyFriendlyName = "AccumulatedOrderImpl_AccumulatedPeriodType",
    deleteEntityUponRemove = true,
    tab = "Tab_Advanced", tabOrder = 1900,
    keys = {
      @AdminPresentationMapKey(keyName = "THIS_YEAR", friendlyKeyName = "global.type.order.aggregate.period.type.this.year"),
      @AdminPresentationMapKey(keyName = "THIS_MONTH", friendlyKeyName = "global.type.order.aggregate.period.type.this.month"),
      @AdminPresentationMapKey(keyName = "MONTH_1", friendlyKeyName = "global.type.order.aggregate.period.type.1.month"),
      @AdminPresentationMapKey(keyName = "MONTH_3", friendlyKeyName = "global.type.order.aggregate.period.type.3.month"),
      @AdminPresentationMapKey(keyName = "MONTH_6", friendlyKeyName = "global.type.order.aggregate.period.type.6.month"),
      @AdminPresentationMapKey(keyName = "MONTH_12", friendlyKeyName = "global.type.order.aggregate.period.type.12.month"),
    })
  @JsonManagedReference
  protected Map<String, AccumulatedOrder> accumulatedOrders = new HashMap<>();

  // Nullable like the other accumulated counters. Filled only through its setter.
  @Column(name = "ACC_ORDER_CONFIRM_COUNT")
  @AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderConfirmCount", order = 5000,
    tab = "Tab_Advanced", tabOrder = 1900, prominent = true, gridOrder = 4300,
    readOnly = true, group = @AdminPresentationGroup(name = "Group_Order", order = 2900))
  protected Integer accumulatedOrderConfirmCount;

  @Column(name = "ACC_ORDER_CONFIRM_ITEM_COUNT")
  @AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderConfirmItemCount", order = 5100,
    tab = "Tab_Advanced", tabOrder = 1900, prominent = true, gridOrder = 4310,
    readOnly = true, group = @AdminPresentationGroup(name = "Group_Order", order = 2900))
  protected Integer accumulatedOrderConfirmItemCount;

  // Read as Money through getAccumulatedOrderConfirmTotal and written as a BigDecimal.
  @Column(name = "ACC_ORDER_CONFIRM_TOTAL")
  @AdminPresentation(friendlyName = "CustomerImpl_AccumulatedOrderConfirmTotal", order = 6000,
    tab = "Tab_Advanced", tabOrder = 1900, prominent = true, gridOrder = 4400,
    fieldType = SupportedFieldType.MONEY, readOnly = true,
    group = @AdminPresentationGroup(name = "Group_Order", order = 2900))
  protected BigDecimal accumulatedOrderConfirmTotal;

  // Set up the same way as accumulatedOrders, with the same six period keys, no orphanRemoval and
  // a batch size of 10.
  @OneToMany(mappedBy = "customer", targetEntity = AccumulatedOrderConfirmImpl.class, cascade = {CascadeType.ALL})
  @Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blCustomerElements")
  @MapKey(name = "accumulatedPeriodType")
  @BatchSize(size = 10)
  @AdminPresentationMap(friendlyName = "CustomerImpl_AccumulatedOrderConfirms", readOnly = true, order = 7000,
    group = @AdminPresentationGroup(name = "Group_Order", order = 2900),
    keyPropertyFriendlyName = "AccumulatedOrderConfirmImpl_AccumulatedPeriodType",
    deleteEntityUponRemove = true,
    tab = "Tab_Advanced", tabOrder = 1900,
    keys = {
      @AdminPresentationMapKey(keyName = "THIS_YEAR", friendlyKeyName = "global.type.order.aggregate.period.type.this.year"),
      @AdminPresentationMapKey(keyName = "THIS_MONTH", friendlyKeyName = "global.type.order.aggregate.period.type.this.month"),
      @AdminPresentationMapKey(keyName = "MONTH_1", friendlyKeyName = "global.type.order.aggregate.period.type.1.month"),
      @AdminPresentationMapKey(keyName = "MONTH_3", friendlyKeyName = "global.type.order.aggregate.period.type.3.month"),
      @AdminPresentationMapKey(keyName = "MONTH_6", friendlyKeyName = "global.type.order.aggregate.period.type.6.month"),
      @AdminPresentationMapKey(keyName = "MONTH_12", friendlyKeyName = "global.type.order.aggregate.period.type.12.month"),
    })
  @JsonManagedReference
  protected Map<String, AccumulatedOrderConfirm> accumulatedOrderConfirms = new HashMap<>();

  // Kept in AuditCreatedComparator order. getFailedLoginCount reads index 0 and depends on that
  // order.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerLoginImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
  @BatchSize(size = 10)
  @SortComparator(AuditCreatedComparator.class)
  @AdminPresentationCollection(excluded = true)
  @JsonManagedReference
  protected List<CustomerLogin> customerLogins = new ArrayList<>();

  // Sorted with the same comparator as customerLogins. getFinalCustomerLoginTrace returns element
  // 0 of this order.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerLoginTraceImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
  @BatchSize(size = 10)
  @SortComparator(AuditCreatedComparator.class)
  @AdminPresentationCollection(excluded = true)
  @JsonManagedReference
  protected List<CustomerLoginTrace> customerLoginTraces = new ArrayList<>();

  // Sorted by AuditCreatedComparator. getPersonalCode() with no arguments returns the value at
  // index 0, and getPersonalCode(codeType) returns the first match in this order.
  @OneToMany(mappedBy = "customer", targetEntity = CustomerPersonalCodeImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
  @BatchSize(size = 10)
  @SortComparator(AuditCreatedComparator.class)
  @AdminPresentationCollection(excluded = true)
  @JsonManagedReference
  protected List<CustomerPersonalCode> customerPersonalCodes = new ArrayList<>();

  /**
   * 발송 이력에 대한 컬렉션.
   */
  @OneToMany(mappedBy = "customer", targetEntity = CustomerNotificationHistoryImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
  @BatchSize(size = 50)
  @AdminPresentationCollection(friendlyName = "CustomerImpl_CustomerNotificationHistories", readOnly = true,
    tab = "CustomerImpl_Tab_CustomerNotificationHistories", tabOrder = 20000)
  protected List<CustomerNotificationHistory> customerNotificationHistories = new ArrayList<>();

  // Never persisted. clone, createOrRetrieveCopyInstance and resetTransientFields each carry it
  // across explicitly.
  @Transient
  protected String unencodedPassword;

  // anonymous, cookied and loggedIn form one state. Each of their setters clears the other two
  // when it sets its own flag to true, so through the setters at most one of them is true.
  @Transient
  protected boolean anonymous;

  @Transient
  protected boolean cookied;

  // resetTransientFields assigns these three fields directly, bypassing the setters, so it copies
  // whatever combination the source holds.
  @Transient
  protected boolean loggedIn;

  // A cache filled on the first getFullName call. Only setFullName replaces it, and setting it to
  // null makes the next getFullName rebuild it.
  @Transient
  protected String fullName;

  @Transient
  protected boolean handledCustomerStateRefresher;

  // Recomputed by every isActiveUser call, so a value stored through setActiveUser(boolean) lasts
  // only until the next read.
  @Transient
  protected boolean activeUser;

  // getCurrentDevice returns DeviceType.UNIDENTIFIED while this is null.
  @Transient
  protected DeviceType currentDevice;

  // The UTM source of the current request. It is separate from the persisted registeredUtmSource.
  @Transient
  protected String utmSource;

  // resetTransientFields takes the source's map object itself, so both customers then share one
  // map.
  @Transient
  protected Map<String, Object> transientProperties = new HashMap<>();

  // addCustomerSegment recreates this set if it is null. clone and resetTransientFields hand the
  // same set object to the other customer.
  @Transient
  protected Set<String> customerSegments = new HashSet<>();

  // getCustomerRank returns the first element this set's iterator yields.
  @Transient
  protected Set<String> customerRanks = new HashSet<>();

  @Transient
  protected String customerRank;

  // Calls setActiveUser() first so the result reflects the current deactivated, registered,
  // username and id values.
  @Override
  public boolean isActiveUser() {
    setActiveUser();
    return activeUser;
  }

  // Requires three conditions in turn: not deactivated, username not equal to the id's string
  // form, and registered. For example, id 42 with username "kim", registered and not deactivated
  // gives true. Username "42" gives false, and so does a customer that is deactivated or not
  // registered. With a null id, the comparison is against null, so a null username fails the
  // check.
  protected void setActiveUser() {
    boolean activeUser = this.isActive();
    if (activeUser) {
      activeUser = !StringUtils.equals(getUsername(), this.getId() == null ? null : this.getId().toString());
      if (activeUser) {
        activeUser = this.isRegistered();
      }
    }
    this.activeUser = activeUser;
  }

  // BooleanUtils.toBoolean maps null to false, so a null column reads as no change required.
  @Override
  public boolean isPasswordChangeRequired() {
    return BooleanUtils.toBoolean(passwordChangeRequired);
  }

  @Override
  public void setPasswordChangeRequired(boolean passwordChangeRequired) {
    this.passwordChangeRequired = passwordChangeRequired;
  }

  @Override
  public boolean isRegistered() {
    return BooleanUtils.toBoolean(registered);
  }

  @Override
  public void setRegistered(boolean registered) {
    this.registered = registered;
  }

  // Setting false clears only this flag and leaves cookied and loggedIn as they were. Setting true
  // forces the other two to false.
  @Override
  public void setAnonymous(boolean anonymous) {
    this.anonymous = anonymous;
    if (anonymous) {
      this.cookied = false;
      this.loggedIn = false;
    }
  }

  // For example, calling setLoggedIn(true) and then setCookied(true) leaves only cookied true.
  @Override
  public void setCookied(boolean cookied) {
    this.cookied = cookied;
    if (cookied) {
      this.anonymous = false;
      this.loggedIn = false;
    }
  }

  // A true value wins over any earlier anonymous or cookied state.
  @Override
  public void setLoggedIn(boolean loggedIn) {
    this.loggedIn = loggedIn;
    if (loggedIn) {
      this.anonymous = false;
      this.cookied = false;
    }
  }

  @Override
  public boolean isDeactivated() {
    return BooleanUtils.toBoolean(deactivated);
  }

  @Override
  public void setDeactivated(boolean deactivated) {
    this.deactivated = deactivated;
  }

  // Uses the full name when it is non-null, otherwise the id as text. A null id gives the string
  // "null" through String.valueOf.
  public String getMainEntityName() {
    final String fullName = this.getFullName();
    return fullName == null ? String.valueOf(this.getId()) : fullName;
  }

  // Recreates the holder first, because a loaded entity or a setPreviewable(null) call can leave
  // it null.
  public Boolean getPreview() {
    if (previewable == null) {
      previewable = new PreviewStatus();
    }

    return previewable.getPreview();
  }

  public void setPreview(Boolean preview) {
    if (previewable == null) {
      previewable = new PreviewStatus();
    }
    previewable.setPreview(preview);
  }

  // When the field is null, this returns a fresh list that is not stored. Items added to that list
  // are lost, and the same applies to the payment and attribute getters below.
  @Override
  public List<CustomerPhone> getCustomerPhones() {
    return customerPhones == null ? new ArrayList<>() : customerPhones;
  }

  @Override
  public List<CustomerPayment> getCustomerPayments() {
    return customerPayments == null ? new ArrayList<>() : customerPayments;
  }

  @Override
  public Map<String, CustomerAttribute> getCustomerAttributes() {
    return customerAttributes == null ? new HashMap<>() : customerAttributes;
  }

  // Accepts only this class or its subclasses. When both ids are set, only the ids are compared.
  // Otherwise usernames are compared, with two null usernames counting as equal. For example, a
  // customer with id 5 and username "a" equals an unsaved one with username "a".
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!this.getClass().isAssignableFrom(obj.getClass())) {
      return false;
    }
    CustomerImpl other = (CustomerImpl) obj;
    if ((this.getId() != null) && (other.getId() != null)) {
      return this.getId().equals(other.getId());
    }
    if (this.getUsername() == null) {
      return other.getUsername() == null;
    }
    return this.getUsername().equals(other.getUsername());
  }

  // Uses only the username, so the value does not change when an id is assigned on persist. A null
  // username gives 31 * 1 + 0 = 31.
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (this.getUsername() == null ? 0 : this.getUsername().hashCode());
    return result;
  }

  // If the context already holds a populated copy of this customer, that copy is returned as is,
  // so a graph that reaches this customer more than once is filled only once. Otherwise, scalar
  // fields are set on the clone and each address, attribute, payment and phone is copied through
  // the same context and pointed back at the clone.
  @Override
  public <G extends Customer> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
    CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
    if (createResponse.isAlreadyPopulated()) {
      return createResponse;
    }
    Customer cloned = createResponse.getClone();
    // The flag setters clear one another, so the order matters. setLoggedIn runs last, and a true
    // loggedIn therefore clears the anonymous and cookied flags set here.
    cloned.setAnonymous(anonymous);
    cloned.setCookied(cookied);
    for (CustomerAddress entry : customerAddresses) {
      // Each child goes through the context too, so a child already copied elsewhere in this run
      // is reused instead of being duplicated.
      CustomerAddress clonedEntry = entry.createOrRetrieveCopyInstance(context).getClone();
      clonedEntry.setCustomer(cloned);
      cloned.getCustomerAddresses().add(clonedEntry);
    }
    for (Map.Entry<String, CustomerAttribute> entry : customerAttributes.entrySet()) {
      CustomerAttribute clonedEntry = entry.getValue().createOrRetrieveCopyInstance(context).getClone();
      clonedEntry.setCustomer(cloned);
      cloned.getCustomerAttributes().put(entry.getKey(), clonedEntry);
    }
    cloned.setLoggedIn(loggedIn);
    cloned.setUsername(username);
    cloned.setUnencodedPassword(unencodedPassword);
    cloned.setTaxExemptionCode(taxExemptionCode);
    cloned.setRegistered(isRegistered());
    cloned.setPasswordChangeRequired(isPasswordChangeRequired());
    cloned.setPassword(password);
    cloned.setLastName(lastName);
    cloned.setFirstName(firstName);
    cloned.setEmailAddress(emailAddress);
    cloned.setDeactivated(isDeactivated());
    for (CustomerPayment entry : customerPayments) {
      CustomerPayment clonedEntry = entry.createOrRetrieveCopyInstance(context).getClone();
      clonedEntry.setCustomer(cloned);
      cloned.getCustomerPayments().add(clonedEntry);
    }
    for (CustomerPhone entry : customerPhones) {
      CustomerPhone clonedEntry = entry.createOrRetrieveCopyInstance(context).getClone();
      clonedEntry.setCustomer(cloned);
      cloned.getCustomerPhones().add(clonedEntry);
    }
    return createResponse;
  }

  /**
   * clone 된 원본을 넘겨줄 필요는 없다. 여기서만 constructor 를 통해 새로운 인스턴스를 생성한다.
   */
  @Override
  public Customer clone(Customer clonedCustomer) {
    if (clonedCustomer == null) {
      clonedCustomer = new CustomerImpl();
    }
    clonedCustomer.setRegistered(this.isRegistered());
    clonedCustomer.setDeactivated(this.isDeactivated());
    clonedCustomer.setFirstName(this.getFirstName());
    clonedCustomer.setLastName(this.getLastName());
    clonedCustomer.setUsername(this.getUsername());
    clonedCustomer.setEmailAddress(this.getEmailAddress());
    clonedCustomer.setPhoneNumber(this.getPhoneNumber());
    clonedCustomer.setGender(this.getGender());
    clonedCustomer.setBirthDay(this.getBirthDay());
    clonedCustomer.setExternalId(this.getExternalId());
    clonedCustomer.setPasswordChangeRequired(this.isPasswordChangeRequired());
    // These three setters run in the order cookied, loggedIn, anonymous. A true anonymous flag,
    // applied last, clears the other two on the target.
    clonedCustomer.setCookied(this.isCookied());
    clonedCustomer.setLoggedIn(this.isLoggedIn());
    clonedCustomer.setAnonymous(this.isAnonymous());
    clonedCustomer.setLoginCount(this.getLoginCount());
    clonedCustomer.setLastLoginDate(this.getLastLoginDate());
    clonedCustomer.setPassword(this.getPassword());
    clonedCustomer.setUnencodedPassword(this.getUnencodedPassword());
    clonedCustomer.setTaxExemptionCode(this.getTaxExemptionCode());
    // getCustomerSegments returns the field itself, so both customers then share one set, and
    // adding a segment to one shows up in the other.
    clonedCustomer.setCustomerSegments(this.getCustomerSegments());
    clonedCustomer.setCustomerLocale(this.getCustomerLocale());
    clonedCustomer.setCurrentDevice(this.getCurrentDevice());
    clonedCustomer.setSite(this.getSite());
    clonedCustomer.setCreatedAt(this.getCreatedAt());
    // getCustomerAddresses has no null check, so emptyIfNull keeps a null list from throwing here.
    for (CustomerAddress customerAddress : CollectionUtils.emptyIfNull(this.getCustomerAddresses())) {
      CustomerAddress clonedCustomerAddress = customerAddress.clone();
      clonedCustomerAddress.setCustomer(clonedCustomer);
      clonedCustomer.getCustomerAddresses().add(clonedCustomerAddress);
    }
    if (MapUtils.isNotEmpty(this.getCustomerAttributes())) {
      // Clones are collected in a separate map and then added with putAll, so the target keeps any
      // attributes it already had unless a key is the same.
      final Map<String, CustomerAttribute> attributeMap = new HashMap<>();
      for (Map.Entry<String, CustomerAttribute> entry : this.getCustomerAttributes().entrySet()) {
        final CustomerAttribute clone = entry.getValue().clone();
        clone.setCustomer(clonedCustomer);
        attributeMap.put(entry.getKey(), clone);
      }
      clonedCustomer.getCustomerAttributes().putAll(attributeMap);
    }
    for (CustomerPayment customerPayment : CollectionUtils.emptyIfNull(this.getCustomerPayments())) {
      CustomerPayment clonedCustomerPayment = customerPayment.clone();
      clonedCustomerPayment.setCustomer(clonedCustomer);
      clonedCustomer.getCustomerPayments().add(clonedCustomerPayment);
    }
    for (CustomerPhone customerPhone : CollectionUtils.emptyIfNull(this.getCustomerPhones())) {
      CustomerPhone clonedCustomerPhone = customerPhone.clone();
      clonedCustomerPhone.setCustomer(clonedCustomer);
      clonedCustomer.getCustomerPhones().add(clonedCustomerPhone);
    }
    if (MapUtils.isNotEmpty(this.getCustomerAgreements())) {
      final Map<String, CustomerAgreement> agreementMap = new HashMap<>();
      for (Map.Entry<String, CustomerAgreement> entry : this.getCustomerAgreements().entrySet()) {
        final CustomerAgreement clone = entry.getValue().clone();
        clone.setCustomer(clonedCustomer);
        agreementMap.put(entry.getKey(), clone);
      }
      clonedCustomer.getCustomerAgreements().putAll(agreementMap);
    }
    if (MapUtils.isNotEmpty(this.getCustomerReceiveAgreements())) {
      final Map<String, CustomerReceiveAgreement> receiveAgreementMap = new HashMap<>();
      for (Map.Entry<String, CustomerReceiveAgreement> entry : this.getCustomerReceiveAgreements().entrySet()) {
        final CustomerReceiveAgreement clone = entry.getValue().clone();
        clone.setCustomer(clonedCustomer);
        receiveAgreementMap.put(entry.getKey(), clone);
      }
      clonedCustomer.getCustomerReceiveAgreements().putAll(receiveAgreementMap);
    }
    return clonedCustomer;
  }

  @Override
  public Integer getFailedLoginCount() {
    // Reads element 0 of the sorted login list. If that record's succeed value is false or null,
    // it returns that record's failed count. A successful record or an empty list returns 0. For
    // example, a first record with succeed=false and failedCount=3 returns 3.
    if (CollectionUtils.isNotEmpty(getCustomerLogins()) && !BooleanUtils.toBoolean(getCustomerLogins().get(0).getSucceed())) {
      return getCustomerLogins().get(0).getFailedCount();
    }
    return 0;
  }

  @Override
  public CustomerLoginTrace getFinalCustomerLoginTrace() {
    // Returns null, not an empty value, when there are no traces.
    if (CollectionUtils.isNotEmpty(getCustomerLoginTraces())) {
      return getCustomerLoginTraces().get(0);
    }
    return null;
  }

  @Override
  public Boolean getAgreeReceiveMarketingMessage(String marketingMessageType) {
    // A missing type, or an empty map, returns false instead of null. A present entry returns that
    // agreement's isAgree() value.
    if (MapUtils.isNotEmpty(getCustomerReceiveAgreements()) && getCustomerReceiveAgreements().containsKey(marketingMessageType)) {
      CustomerReceiveAgreement agreement = getCustomerReceiveAgreements().get(marketingMessageType);
      return agreement.isAgree();
    }
    return false;
  }

  @Override
  public String getPersonalCode() {
    // Returns the value at index 0 of the AuditCreatedComparator order, whatever its code type.
    if (CollectionUtils.isNotEmpty(getCustomerPersonalCodes())) {
      return getCustomerPersonalCodes().get(0).getValue();
    }
    return null;
  }

  @Override
  public String getPersonalCode(String codeType) {
    if (CollectionUtils.isNotEmpty(getCustomerPersonalCodes())) {
      // Scans in the sorted order and returns the first match. StringUtils.equals is null-safe, so
      // a null codeType matches a code whose type is null.
      for (CustomerPersonalCode code : getCustomerPersonalCodes()) {
        if (StringUtils.equals(code.getCodeType(), codeType)) {
          return code.getValue();
        }
      }
    }
    return null;
  }

  /**
   * 세금 제외 여부 체크
   */
  @Override
  public boolean isTaxExempt() {
    // A null or zero-length code means not exempt. Any code with at least one character, even a
    // single space, means exempt.
    return StringUtils.isNotEmpty(taxExemptionCode);
  }

  /**
   * DTO 다운그레이드
   */
  @Override
  public CustomerDTO transform() {
    // Delegates the whole conversion to CustomerUtil.transform. This class builds no DTO fields
    // itself.
    return CustomerUtil.transform(this);
  }

  @Override
  public void addCustomerSegment(String code) {
    // The set can be null after setCustomerSegments(null) or resetTransientFields, so it is
    // recreated here. Duplicate codes collapse into one entry.
    if (customerSegments == null) {
      customerSegments = new HashSet<>();
    }
    customerSegments.add(code);
  }

  @Override
  public void addCustomerRank(String alias) {
    // Recreated when null, like the segment set. Adding an alias twice keeps one copy.
    if (customerRanks == null) {
      customerRanks = new HashSet<>();
    }
    customerRanks.add(alias);
  }

  /**
   * 주문 횟수에 +1 한다.
   */
  private void addAccumulatedOrderCount() {
    // Treats a null counter as 0 before adding, so null becomes 1 and 4 becomes 5.
    if (accumulatedOrderCount == null) {
      accumulatedOrderCount = 0;
    }
    accumulatedOrderCount = accumulatedOrderCount + 1;
  }

  @Override
  public Money getAccumulatedOrderTotal() {
    // Wraps the stored BigDecimal through MoneyUtil.getMoney, passing null as the second argument.
    return MoneyUtil.getMoney(accumulatedOrderTotal, null);
  }

  @Override
  public void setAccumulatedOrderTotal(BigDecimal accumulatedOrderTotal) {
    this.accumulatedOrderTotal = accumulatedOrderTotal;
  }

  @Override
  public Money getAccumulatedOrderConfirmTotal() {
    return MoneyUtil.getMoney(accumulatedOrderConfirmTotal, null);
  }

  @Override
  public void setAccumulatedOrderConfirmTotal(BigDecimal accumulatedOrderConfirmTotal) {
    this.accumulatedOrderConfirmTotal = accumulatedOrderConfirmTotal;
  }

  @Override
  public DeviceType getCurrentDevice() {
    // Never returns null, so callers can switch on the device without a null check.
    return currentDevice == null ? DeviceType.UNIDENTIFIED : currentDevice;
  }

  // An alias of getFullName, so it returns the same cached string.
  public String getName() {
    return getFullName();
  }

  @Override
  public String getFullName() {
    // Built only once, from first and last name, using AppendStringSource.TrimAndAppend with " "
    // passed to splitCode. Later name changes do not touch the cached string unless
    // setFullName(null) clears it first.
    if (this.fullName == null) {
      this.fullName = new AppendStringSource.TrimAndAppend(this.getFirstName(), false, this.getLastName()).splitCode(" ").toString();
    }
    return this.fullName;
  }

  @Override
  public Boolean getDiscountable() {
    // A null column reads as true. For example, null gives true, false gives false and true gives
    // true.
    return BooleanUtils.toBooleanDefaultIfNull(discountable, true);
  }

  @Override
  public DeviceType getRegisteredDeviceType() {
    // Converts the stored string back to a DeviceType. What an unmatched string becomes is decided
    // by EnumTypeUtil.getEnumType.
    return EnumTypeUtil.getEnumType(DeviceType.class, this.registeredDeviceType);
  }

  @Override
  public void setRegisteredDeviceType(DeviceType registeredDeviceType) {
    // Stores the enum's string form produced by EnumTypeUtil.getType, which
    // getRegisteredDeviceType reverses.
    this.registeredDeviceType = EnumTypeUtil.getType(registeredDeviceType);
  }

  @Override
  public String getCustomerRank() {
    // Returns whichever element the set's iterator yields first. With a HashSet holding several
    // ranks, which one that is is not fixed by insertion order.
    if (CollectionUtils.isNotEmpty(this.customerRanks)) {
      return this.customerRanks.iterator().next();
    }
    return null;
  }

  // True unless deactivated is true, so a null deactivated column counts as active.
  public boolean isActive() {
    return !isDeactivated();
  }

  @Override
  public boolean isNullCustomer() {
    // Always false for this class. A persisted or real customer is never treated as the null
    // placeholder.
    return false;
  }

  @Override
  public Long getSiteDiscriminator() {
    // Returns the site's id, or null when the customer has no site.
    return site == null ? null : site.getId();
  }

  // An embedded value whose columns are all null loads as null.
  @Override
  public LocalDateTime getCreatedAt() {
    return created == null ? null : created.getCreatedAt();
  }

  @Override
  public void setCreatedAt(LocalDateTime createdAt) {
    // Recreates the holder first, because a loaded entity may have it as null.
    if (created == null) {
      created = new AuditableCreated();
    }
    created.setCreatedAt(createdAt);
  }

  @Override
  public LocalDateTime getUpdatedAt() {
    // Returns null both when the holder is null and when it holds no timestamp.
    return updated == null ? null : updated.getUpdatedAt();
  }

  @Override
  public boolean isNoticeDormancy() {
    // A null column reads as false, meaning not notified.
    return BooleanUtils.toBoolean(noticeDormancy);
  }

  @Override
  public void resetTransientFields(Customer customer) {
    // Copies references, not contents, so the property map, segment set and rank set become shared
    // with the source. fullName and activeUser are not copied: the name cache stays this
    // instance's own, and isActiveUser recomputes the active flag.
    this.anonymous = customer.isAnonymous();
    this.cookied = customer.isCookied();
    this.loggedIn = customer.isLoggedIn();
    this.unencodedPassword = customer.getUnencodedPassword();
    this.handledCustomerStateRefresher = customer.isHandledCustomerStateRefresher();
    this.currentDevice = customer.getCurrentDevice();
    this.utmSource = customer.getUtmSource();
    this.transientProperties = customer.getTransientProperties();
    this.customerSegments = customer.getCustomerSegments();
    this.customerRanks = customer.getCustomerRanks();
  }

  // ****************************************
  // BEAN ACCESSOR
  // ****************************************

  @Override
  public Long getId() {
    return this.id;
  }

  public PreviewStatus getPreviewable() {
    return previewable;
  }

  @Override
  public Site getSite() {
    return site;
  }

  @Override
  public String getExternalId() {
    return externalId;
  }

  @Override
  public String getUsername() {
    return this.username;
  }

  @Override
  public String getPassword() {
    return this.password;
  }

  @Override
  public String getEmailAddress() {
    return this.emailAddress;
  }

  @Override
  public String getFirstName() {
    return this.firstName;
  }

  @Override
  public String getLastName() {
    return this.lastName;
  }

  @Override
  public String getPhoneNumber() {
    return phoneNumber;
  }

  @Override
  public String getRegisteredUtmSource() {
    return registeredUtmSource;
  }

  @Override
  public String getBirthDay() {
    return birthDay;
  }

  @Override
  public String getGender() {
    return gender;
  }

  // Unlike isPasswordChangeRequired, this returns the raw wrapper, which can be null.
  public Boolean getPasswordChangeRequired() {
    return passwordChangeRequired;
  }

  // Returns the raw wrapper, which may be null. isRegistered is the null-safe form.
  public Boolean getRegistered() {
    return registered;
  }

  // Returns the raw wrapper, which may be null. isDeactivated is the null-safe form.
  public Boolean getDeactivated() {
    return deactivated;
  }

  @Override
  public Locale getCustomerLocale() {
    return customerLocale;
  }

  @Override
  public Integer getLoginCount() {
    return loginCount;
  }

  @Override
  public LocalDateTime getLastLoginDate() {
    return lastLoginDate;
  }

  @Override
  public List<CustomerAddress> getCustomerAddresses() {
    return customerAddresses;
  }

  @Override
  public String getTaxExemptionCode() {
    return taxExemptionCode;
  }

  @Override
  public Map<String, CustomerAgreement> getCustomerAgreements() {
    return customerAgreements;
  }

  // The admin list view of agreement rows. Changes here are not cascaded, unlike changes to
  // getCustomerAgreements.
  public List<CustomerAgreement> getCustomerAgreementList() {
    return customerAgreementList;
  }

  @Override
  public Map<String, CustomerReceiveAgreement> getCustomerReceiveAgreements() {
    return customerReceiveAgreements;
  }

  public List<CustomerReceiveAgreement> getCustomerReceiveAgreementList() {
    return customerReceiveAgreementList;
  }

  @Override
  public LocalDateTime getLastAggregatedAt() {
    return lastAggregatedAt;
  }

  @Override
  public Integer getAccumulatedOrderCount() {
    return accumulatedOrderCount;
  }

  @Override
  public Integer getAccumulatedOrderItemCount() {
    return accumulatedOrderItemCount;
  }

  @Override
  public String getAccumulatedOrderVersionCode() {
    return accumulatedOrderVersionCode;
  }

  @Override
  public Map<String, AccumulatedOrder> getAccumulatedOrders() {
    return accumulatedOrders;
  }

  @Override
  public Integer getAccumulatedOrderConfirmCount() {
    return accumulatedOrderConfirmCount;
  }

  @Override
  public Integer getAccumulatedOrderConfirmItemCount() {
    return accumulatedOrderConfirmItemCount;
  }

  @Override
  public Map<String, AccumulatedOrderConfirm> getAccumulatedOrderConfirms() {
    return accumulatedOrderConfirms;
  }

  @Override
  public List<CustomerLogin> getCustomerLogins() {
    return customerLogins;
  }

  @Override
  public List<CustomerLoginTrace> getCustomerLoginTraces() {
    return customerLoginTraces;
  }

  @Override
  public List<CustomerPersonalCode> getCustomerPersonalCodes() {
    return customerPersonalCodes;
  }

  public List<CustomerNotificationHistory> getCustomerNotificationHistories() {
    return customerNotificationHistories;
  }

  @Override
  public String getUnencodedPassword() {
    return unencodedPassword;
  }

  @Override
  public boolean isAnonymous() {
    return anonymous;
  }

  @Override
  public boolean isCookied() {
    return cookied;
  }

  @Override
  public boolean isLoggedIn() {
    return loggedIn;
  }

  @Override
  public boolean isHandledCustomerStateRefresher() {
    return handledCustomerStateRefresher;
  }

  @Override
  public String getUtmSource() {
    return utmSource;
  }

  @Override
  public Map<String, Object> getTransientProperties() {
    return transientProperties;
  }

  @Override
  public Set<String> getCustomerSegments() {
    return customerSegments;
  }

  @Override
  public Set<String> getCustomerRanks() {
    return customerRanks;
  }

  // ****************************************
  // BEAN MUTATOR
  // ****************************************

  @Override
  public void setId(final Long id) {
    // Changing the id also changes how equals compares this customer, and what setActiveUser
    // compares the username against.
    this.id = id;
  }

  public void setPreviewable(final PreviewStatus previewable) {
    this.previewable = previewable;
  }

  @Override
  public void setSite(final Site site) {
    this.site = site;
  }

  @Override
  public void setExternalId(final String externalId) {
    this.externalId = externalId;
  }

  // Not an interface override, so it is reachable only through CustomerImpl. isNoticeDormancy
  // reads a null value as false.
  public void setNoticeDormancy(final Boolean noticeDormancy) {
    this.noticeDormancy = noticeDormancy;
  }

  @Override
  public void setUsername(final String username) {
    this.username = username;
  }

  @Override
  public void setPassword(final String password) {
    this.password = password;
  }

  @Override
  public void setEmailAddress(final String emailAddress) {
    this.emailAddress = emailAddress;
  }

  @Override
  public void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  @Override
  public void setLastName(final String lastName) {
    this.lastName = lastName;
  }

  @Override
  public void setPhoneNumber(final String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void setRegisteredUtmSource(final String registeredUtmSource) {
    this.registeredUtmSource = registeredUtmSource;
  }

  @Override
  public void setBirthDay(final String birthDay) {
    this.birthDay = birthDay;
  }

  @Override
  public void setGender(final String gender) {
    this.gender = gender;
  }

  @Override
  public void setCustomerLocale(final Locale customerLocale) {
    this.customerLocale = customerLocale;
  }

  @Override
  public void setCustomerAttributes(final Map<String, CustomerAttribute> customerAttributes) {
    this.customerAttributes = customerAttributes;
  }

  @Override
  public void setLoginCount(final Integer loginCount) {
    this.loginCount = loginCount;
  }

  @Override
  public void setLastLoginDate(final LocalDateTime lastLoginDate) {
    this.lastLoginDate = lastLoginDate;
  }

  @Override
  public void setDiscountable(final Boolean discountable) {
    this.discountable = discountable;
  }

  @Override
  public void setCustomerAddresses(final List<CustomerAddress> customerAddresses) {
    this.customerAddresses = customerAddresses;
  }

  @Override
  public void setCustomerPhones(final List<CustomerPhone> customerPhones) {
    this.customerPhones = customerPhones;
  }

  @Override
  public void setCustomerPayments(final List<CustomerPayment> customerPayments) {
    this.customerPayments = customerPayments;
  }

  @Override
  public void setTaxExemptionCode(final String taxExemptionCode) {
    this.taxExemptionCode = taxExemptionCode;
  }

  @Override
  public void setCustomerAgreements(final Map<String, CustomerAgreement> customerAgreements) {
    this.customerAgreements = customerAgreements;
  }

  public void setCustomerAgreementList(final List<CustomerAgreement> customerAgreementList) {
    this.customerAgreementList = customerAgreementList;
  }

  @Override
  public void setCustomerReceiveAgreements(final Map<String, CustomerReceiveAgreement> customerReceiveAgreements) {
    this.customerReceiveAgreements = customerReceiveAgreements;
  }

  public void setCustomerReceiveAgreementList(final List<CustomerReceiveAgreement> customerReceiveAgreementList) {
    this.customerReceiveAgreementList = customerReceiveAgreementList;
  }

  @Override
  public void setLastAggregatedAt(final LocalDateTime lastAggregatedAt) {
    this.lastAggregatedAt = lastAggregatedAt;
  }

  @Override
  public void setAccumulatedOrderCount(final Integer accumulatedOrderCount) {
    this.accumulatedOrderCount = accumulatedOrderCount;
  }

  @Override
  public void setAccumulatedOrderItemCount(final Integer accumulatedOrderItemCount) {
    this.accumulatedOrderItemCount = accumulatedOrderItemCount;
  }

  @Override
  public void setAccumulatedOrderVersionCode(final String accumulatedOrderVersionCode) {
    this.accumulatedOrderVersionCode = accumulatedOrderVersionCode;
  }

  @Override
  public void setAccumulatedOrders(final Map<String, AccumulatedOrder> accumulatedOrders) {
    this.accumulatedOrders = accumulatedOrders;
  }

  @Override
  public void setAccumulatedOrderConfirmCount(final Integer accumulatedOrderConfirmCount) {
    this.accumulatedOrderConfirmCount = accumulatedOrderConfirmCount;
  }

  @Override
  public void setAccumulatedOrderConfirmItemCount(final Integer accumulatedOrderConfirmItemCount) {
    this.accumulatedOrderConfirmItemCount = accumulatedOrderConfirmItemCount;
  }

  @Override
  public void setAccumulatedOrderConfirms(final Map<String, AccumulatedOrderConfirm> accumulatedOrderConfirms) {
    this.accumulatedOrderConfirms = accumulatedOrderConfirms;
  }

  @Override
  public void setCustomerLogins(final List<CustomerLogin> customerLogins) {
    this.customerLogins = customerLogins;
  }

  @Override
  public void setCustomerLoginTraces(final List<CustomerLoginTrace> customerLoginTraces) {
    this.customerLoginTraces = customerLoginTraces;
  }

  @Override
  public void setCustomerPersonalCodes(final List<CustomerPersonalCode> customerPersonalCodes) {
    this.customerPersonalCodes = customerPersonalCodes;
  }

  public void setCustomerNotificationHistories(
      final List<CustomerNotificationHistory> customerNotificationHistories) {
    this.customerNotificationHistories = customerNotificationHistories;
  }

  @Override
  public void setUnencodedPassword(final String unencodedPassword) {
    this.unencodedPassword = unencodedPassword;
  }

  // Overrides the cached name. Passing null makes the next getFullName rebuild it from first and
  // last name.
  public void setFullName(final String fullName) {
    this.fullName = fullName;
  }

  @Override
  public void setHandledCustomerStateRefresher(final boolean handledCustomerStateRefresher) {
    this.handledCustomerStateRefresher = handledCustomerStateRefresher;
  }

  // The stored value lasts only until the next isActiveUser call, which recomputes it.
  public void setActiveUser(final boolean activeUser) {
    this.activeUser = activeUser;
  }

  @Override
  public void setCurrentDevice(final DeviceType currentDevice) {
    this.currentDevice = currentDevice;
  }

  @Override
  public void setUtmSource(final String utmSource) {
    this.utmSource = utmSource;
  }

  public void setTransientProperties(final Map<String, Object> transientProperties) {
    this.transientProperties = transientProperties;
  }

  @Override
  public void setCustomerSegments(final Set<String> customerSegments) {
    this.customerSegments = customerSegments;
  }

  @Override
  public void setCustomerRanks(final Set<String> customerRanks) {
    this.customerRanks = customerRanks;
  }

  public void setCustomerRank(final String customerRank) {
    this.customerRank = customerRank;
  }
}
