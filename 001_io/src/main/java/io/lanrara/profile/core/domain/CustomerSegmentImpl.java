/*
 * JPA entity for a customer segment, stored in T_CUSTOMER_SEG and cached read-write in the segment
 * region. Its annotations also drive the admin edit screen. It keeps raw nullable columns and
 * turns them into plain answers in its accessors: null flags become false, and the reward rate is
 * reported as 0 unless the segment is usable now. Match rules hang off it as a keyed map of link
 * entities. Saves and deletes cascade to those links, and entries dropped from the map are
 * removed.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.jpa.domain.template.AuditableUpdated;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.DerivedVisibleValue;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.util.NumberUtil;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationMapField;
import org.dalnovan.common.presentation.AdminPresentationMapFields;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_SEG")
@AdminPresentationClass(
        friendlyName = "CustomerSegmentImpl",
        populateToOneFields = PopulateToOneFieldsEnum.FALSE
)
@Cache(usage= CacheConcurrencyStrategy.READ_WRITE, region = CustomerSegment.CACHE_REGION_NAME)
@AdminPresentationMergeOverrides({
        // Makes the priority field from the Priority template editable, required and prominent.
        // Grid order 10 puts it before name (100) and code (200).
        @AdminPresentationMergeOverride(
                name = "priority",
                mergeEntries = {
                        @AdminPresentationMergeEntry(propertyType = "readOnly", booleanOverrideValue = false),
                        @AdminPresentationMergeEntry(propertyType = "prominent", overrideValue = "true"),
                        @AdminPresentationMergeEntry(propertyType = "gridOrder", intOverrideValue = 10),
                        @AdminPresentationMergeEntry(propertyType = "required", overrideValue = "REQUIRED"),
                        @AdminPresentationMergeEntry(propertyType = "visibility", overrideValue = "VISIBLE_ALL")
                }
        ),
        @AdminPresentationMergeOverride(
                name = "created.createdAt",
                mergeEntries = {
                        @AdminPresentationMergeEntry(propertyType = "prominent", overrideValue = "false")
                }
        )
})
public class CustomerSegmentImpl implements CustomerSegment, AdminMainEntity {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerSegment", columnName = "SEG_ID")
    protected Long id;

    // Starts non-null for new entities; the DAO version query reads createdAt through this
    // embedded value.
    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    // The DAO version query takes the max of updatedAt through this embedded value.
    @Embedded
    protected AuditableUpdated updated = new AuditableUpdated();

    // Lower values come first.
    @Column(name = "PRIORITY")
    protected Integer priority;

    // A null flag is not counted as inactive.
    @Column(name = "IS_ACTIVE")
    protected Boolean active = true;

    // Only TRUE counts as archived in isActive, and a null value does not.
    @Column(name = "IS_ARCHIVED")
    protected Boolean archived = false;

    // Open start when null. Queries treat this bound as inclusive.
    @Column(name = "AVAILABLE_AT")
    protected LocalDateTime availableAt;

    // Open end when null. Queries treat this bound as exclusive: a segment ending at now is
    // already outdated.
    @Column(name = "AVAILABLE_UNTIL")
    protected LocalDateTime availableUntil;

    // Add-only in the admin, so the name is entered on creation. getMainEntityName also returns
    // it.
    @Column(name = "SEG_NAME")
    @AdminPresentation(
            friendlyName = "CustomerSegmentImpl_Name",
            order = 100,
            prominent = true,
            gridOrder = 100,
            requiredOverride = RequiredOverride.REQUIRED,
            modifiableType = ModifiableType.ADD_ONLY
    )
    protected String name;


    // Must be unique and match the regex of letters, digits, hyphen and underscore. "VIP_01"
    // passes and "VIP 01" fails. Because the regex uses *, it also accepts an empty value.
    @Column(name = "SEG_CODE")
    @AdminPresentation(
            friendlyName = "CustomerSegmentImpl_Code",
            tooltip = "CustomerSegmentImpl_Code_Tooltip",
            order = 200,
            requiredOverride = RequiredOverride.REQUIRED,
            prominent = true,
            gridOrder = 200,
            validationConfigurations = {
                    @ValidationConfiguration(
                            validationImplementation = "blUniqueValueValidator",
                            configurationItems = {
                                    @ConfigurationItem(
                                            itemName = "errorMessage",
                                            itemValue = "admin.message.error.duplicated.key"
                                    )
                            }
                    ),
                    @ValidationConfiguration(
                            validationImplementation = "blRegexPropertyValidator",
                            configurationItems = {
                                    @ConfigurationItem(
                                            itemName = "errorMessage",
                                            itemValue = "message.error.regex.number.english.ext"
                                    ),
                                    @ConfigurationItem(
                                            itemName = "regularExpression",
                                            itemValue = "^[a-zA-Z0-9-_]*$"
                                    )
                            }
                    )
            },
            modifiableType = ModifiableType.ADD_ONLY
    )
    @IndexField
    protected String code;


    // Stored as a text column and edited with the basic HTML editor.
    @Column(name = "SEG_DESC")
    @Text
    @AdminPresentation(
            friendlyName = "CustomerSegmentImpl_Description",
            order = 300,
            largeEntry = true,
            fieldType = SupportedFieldType.HTML_BASIC
    )
    protected String description;


    // Keyed by MAP_KEY from each link. Cascade ALL with orphan removal means saving the segment
    // saves its links, and removing a map entry deletes that link row. The admin shows a single
    // simple-rule editor under the "CUSTOMER" key, writing into each link's customerSegmentRule.
    @OneToMany(mappedBy = "customerSegment", targetEntity = CustomerSegmentRuleXrefImpl.class, cascade = CascadeType.ALL, orphanRemoval = true)
    @MapKey(name = "key")
    @Cache(usage= CacheConcurrencyStrategy.READ_WRITE, region = CustomerSegment.CACHE_REGION_NAME)
    @AdminPresentationMapFields(
            toOneTargetProperty = "customerSegmentRule",
            toOneParentProperty = "customerSegment",
            mapDisplayFields = {
                    @AdminPresentationMapField(
                            fieldName = "CUSTOMER",
                            fieldPresentation = @AdminPresentation(
                                    fieldType = SupportedFieldType.RULE_SIMPLE,
                                    order = 1200,
                                    ruleIdentifier = "CUSTOMER_FIELDS",
                                    friendlyName = "CustomerSegmentImpl_MatchRule",
                                    group = @AdminPresentationGroup(name = "CustomerSegmentImpl_Identifier", order = 2000000)
                            )
                    )
            }
    )
    protected Map<String, CustomerSegmentRuleXref> customerSegmentMatchRules = new HashMap<>();


    // Nullable column. isRewardRateAble reads null as false.
    @Column(name = "REWARD_RATE_ABLE")
    @AdminPresentation(
            friendlyName = "CustomerSegmentImpl_RewardRateAble",
            tooltip = "CustomerSegmentImpl_RewardRateAble_Tooltip",
            group = @AdminPresentationGroup("Group_Reward"),
            order = 100,
            derivedVisible = @DerivedVisibleValue(
                    value = "true",
                    derivedPropertyName = "rewardRate"
            )
    )
    protected Boolean rewardRateAble;

    // The DAO reward filter keeps only rows where this is non-null and greater than 0. Values are
    // checked by rcmPercentValueValidator.
    @Column(name = "REWARD_RATE", precision = 2, scale = 2)    // 0 ~ 100%
    @AdminPresentation(
            friendlyName = "CustomerSegmentImpl_RewardRate",
            tooltip = "CustomerSegmentImpl_RewardRate_Tooltip",
            group = @AdminPresentationGroup("Group_Reward"),
            order = 200,
            dependentVisible = true,
            validationConfigurations = @ValidationConfiguration(
                    validationImplementation = "rcmPercentValueValidator"
            )
    )
    protected Integer rewardRate;

    // Defaults to false both in the field and in the admin form.
    @Column(name = "REWARD_COMBINABLE")
    @AdminPresentation(
            friendlyName = "CustomerSegmentImpl_RewardCombinable",
            tooltip = "CustomerSegmentImpl_RewardCombinable_Tooltip",
            group = @AdminPresentationGroup("Group_Reward"),
            order = 300,
            dependentVisible = true,
            defaultValue = "false"
    )
    protected Boolean rewardCombinable = false;


    // The admin uses the segment name as the display name of this entity.
    public String getMainEntityName() {
        return getName();
    }

    @Override
    public boolean isRewardRateAble() {
        return BooleanUtils.toBooleanDefaultIfNull(rewardRateAble, false);
    }

    @Override
    public Integer getRewardRate() {
        // Example: an active, unarchived segment inside its window, with the flag true and a rate
        // of 5, returns the converted 5. If the segment is archived or the flag is false, it
        // returns 0 no matter what was stored.
        if (isAvailable() && isRewardRateAble()) {
            return NumberUtil.getInteger(rewardRate);
        }
        return 0;
    }

    @Override
    public boolean isRewardCombinable() {
        return BooleanUtils.toBooleanDefaultIfNull(rewardCombinable, false);
    }


    @Override
    public boolean isAvailable() {
        // Checks the cheap flag test first, so the date window is only consulted for active
        // segments.
        if (!isActive()) {
            return false;
        }
        return isAvailableNow();
    }


    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Map<String, CustomerSegmentRuleXref> getCustomerSegmentMatchRules() {
        return customerSegmentMatchRules;
    }

    // Raw value, which may be null, unlike isRewardRateAble.
    public Boolean getRewardRateAble() {
        return rewardRateAble;
    }

    // Raw value, which may be null, unlike isRewardCombinable.
    public Boolean getRewardCombinable() {
        return rewardCombinable;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    // Replaces the whole map reference instead of changing its entries.
    public void setCustomerSegmentMatchRules(final Map<String, CustomerSegmentRuleXref> customerSegmentMatchRules) {
        this.customerSegmentMatchRules = customerSegmentMatchRules;
    }

    public void setRewardRateAble(final Boolean rewardRateAble) {
        this.rewardRateAble = rewardRateAble;
    }

    public void setRewardRate(final Integer rewardRate) {
        this.rewardRate = rewardRate;
    }

    public void setRewardCombinable(final Boolean rewardCombinable) {
        this.rewardCombinable = rewardCombinable;
    }

    // An embedded value whose columns are all null loads as null.
    @Override
    public LocalDateTime getCreatedAt() {
        return created == null ? null : created.getCreatedAt();
    }

    @Override
    public LocalDateTime getUpdatedAt() {
        return updated == null ? null : updated.getUpdatedAt();
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        // Recreates the embedded value when it loaded as null, so the timestamp is never lost on a
        // null holder.
        if (updated == null) {
            updated = new AuditableUpdated();
        }
        updated.setUpdatedAt(updatedAt);
    }

    @Override
    public boolean isActive() {
        // Example: active=null with archived=null gives true; active=false gives false;
        // archived=true gives false whatever active is. Only explicit values switch a segment off.
        return !Boolean.FALSE.equals(active) && !Boolean.TRUE.equals(archived);
    }

    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    public void setActive(final Boolean active) {
        this.active = active;
    }

    @Override
    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    @Override
    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }

    public void setAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    public void setAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }
}
