package io.lanrara.profile.core.domain;

import java.io.Serializable;

/**
 * Links a segment to one of its rules under a map key.
 */
public interface CustomerSegmentRuleXref extends Serializable {

    Long getId();

    void setId(Long id);

    CustomerSegment getCustomerSegment();

    void setCustomerSegment(CustomerSegment customerSegment);

    CustomerSegmentRule getCustomerSegmentRule();

    void setCustomerSegmentRule(CustomerSegmentRule customerSegmentRule);

    String getKey();

    void setKey(String key);
}
