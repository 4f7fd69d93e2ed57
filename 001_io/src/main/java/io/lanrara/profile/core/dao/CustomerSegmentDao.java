/*
 * Reads customer segments filtered by fetch type and a reward-rate flag, a version string for
 * spotting segment changes, and the rule links of one segment by id.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.common.util.type.SegmentFetchType;
import io.lanrara.profile.core.domain.CustomerSegment;
import io.lanrara.profile.core.domain.CustomerSegmentRuleXref;

import java.util.List;

public interface CustomerSegmentDao {

    List<CustomerSegment> getCustomerSegments(SegmentFetchType fetchType, Boolean rewardRateAble);

    /**
     * Changes whenever a segment is added, removed or updated.
     */
    String getLatestVersion();

    List<CustomerSegmentRuleXref> getCustomerSegmentRuleXrefs(Long segmentId);
}
