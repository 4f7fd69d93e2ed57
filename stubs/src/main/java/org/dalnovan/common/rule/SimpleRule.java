// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.rule;

// An entity holding one rule expression.
public interface SimpleRule {

    String getMatchRule();

    void setMatchRule(String matchRule);
}
