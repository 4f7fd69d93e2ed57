package io.lanrara.profile.core.domain;

import java.io.Serializable;

/**
 * One match-rule expression of a segment, evaluated against a customer.
 */
public interface CustomerSegmentRule extends Serializable {

    Long getId();

    void setId(Long id);

    String getMatchRule();

    void setMatchRule(String matchRule);
}
