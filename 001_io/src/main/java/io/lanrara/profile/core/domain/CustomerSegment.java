/*
 * Defines the customer segment contract: display name, code and description, reward settings,
 * match rules keyed by string, and an availability check. It is layered on the shared entity
 * templates it extends, which also supply activity, date-window and priority accessors that the
 * implementation overrides.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.ExternalId;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.util.Map;

public interface CustomerSegment
        extends EssentialEntity, SiteAware, SoftDelete, AvailableDatetime, Priority, ExternalId {

    /**
     * Second-level cache region used by the segment entity, its rule map, the rule entity and the
     * link entity.
     */
    String CACHE_REGION_NAME = "rcmCustomerSegmentElements";
    /**
     * Query cache region that the DAO rule lookup puts its results in.
     */
    String CACHE_QUERY_REGION_NAME = "rcmCustomerSegmentQueryElements";

    String getName();                       // 표시명
    void setName(String name);

    String getCode();                       // 코드값
    void setCode(String code);

    String getDescription();                // 설명
    void setDescription(String description);

    /**
     * Primitive result: the implementation reads a null flag as false.
     */
    boolean isRewardRateAble();                      // 적립율 적용여부
    void setRewardRateAble(Boolean rewardRateAble);

    /**
     * The implementation returns 0 unless the segment is available and reward-enabled, so this can
     * differ from the value last set.
     */
    Integer getRewardRate();                         // 적립율 적용시 %값만 입력
    void setRewardRate(Integer rewardRate);

    boolean isRewardCombinable();                    // 세분 그룹 상 적립요율 포괄가능 여부
    void setRewardCombinable(Boolean rewardCombinable);

    /**
     * Keys are the key column of each link entity. The admin screen edits the entry under
     * "CUSTOMER".
     */
    Map<String, CustomerSegmentRuleXref> getCustomerSegmentMatchRules();
    void setCustomerSegmentMatchRules(Map<String, CustomerSegmentRuleXref> customerSegmentMatchRules);

    /**
     * True when isActive holds and isAvailableNow reports the window open.
     */
    boolean isAvailable();
}
