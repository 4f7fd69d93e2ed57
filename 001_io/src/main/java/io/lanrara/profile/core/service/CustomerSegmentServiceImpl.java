/*
 * Loads segments through the segment DAO and decides which active segments a customer belongs to.
 * It does this by evaluating each segment's MVEL match rules with the customer bound as a
 * variable. getCustomerSegments gathers three fetch types into one ordered map, and
 * getLatestVersion passes the DAO's version through. getMatchedCustomerSegments combines the
 * per-rule results of isMatched with a logical AND.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.util.type.SegmentFetchType;
import io.lanrara.profile.core.dao.CustomerSegmentDao;
import io.lanrara.profile.core.domain.CustomerSegment;
import io.lanrara.profile.core.domain.CustomerSegmentRuleXref;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.mvel2.MVEL;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Match rules are MVEL expressions over the variable "customer", for example
 * {@code customer.gender == 'FEMALE' && customer.loginCount > 3}.
 */
@Service("rcmCustomerSegmentService")
public class CustomerSegmentServiceImpl implements CustomerSegmentService {

    private static final Logger log = LoggerFactory.getLogger(CustomerSegmentServiceImpl.class);

    @Resource(name = "rcmCustomerSegmentDao")
    protected CustomerSegmentDao customerSegmentDao;

    @Override
    @Transactional(value = "rcmTransactionManager", readOnly = true)
    public Map<SegmentFetchType, List<CustomerSegment>> getCustomerSegments() {
        // A LinkedHashMap keeps the keys in the order ACTIVE, OUTDATED, INACTIVE for callers that
        // iterate over it.
        Map<SegmentFetchType, List<CustomerSegment>> segments = new LinkedHashMap<>();
        for (SegmentFetchType type : new SegmentFetchType[]{SegmentFetchType.ACTIVE, SegmentFetchType.OUTDATED, SegmentFetchType.INACTIVE}) {
            segments.put(type, customerSegmentDao.getCustomerSegments(type, null));
        }
        return segments;
    }

    @Override
    public String getLatestVersion() {
        return customerSegmentDao.getLatestVersion();
    }

    /**
     * A segment without rules matches nobody; a rule that fails to evaluate counts as not holding.
     */
    @Override
    @Transactional(value = "rcmTransactionManager", readOnly = true)
    public List<CustomerSegment> getMatchedCustomerSegments(Customer customer) {
        List<CustomerSegment> matched = new ArrayList<>();
        // Only ACTIVE segments are checked, and rule links are read once per segment, so N active
        // segments cost 1 + N DAO reads.
        for (CustomerSegment segment : customerSegmentDao.getCustomerSegments(SegmentFetchType.ACTIVE, null)) {
            List<CustomerSegmentRuleXref> rules = customerSegmentDao.getCustomerSegmentRuleXrefs(segment.getId());
            // Starting from false on an empty rule list is what makes a segment without rules
            // match nobody. With two rules, true && true stays true. Once one rule gives false, &&
            // short-circuits and isMatched is not called for the remaining rules.
            boolean holds = !rules.isEmpty();
            for (CustomerSegmentRuleXref rule : rules) {
                holds = holds && isMatched(rule, customer);
            }
            if (holds) {
                matched.add(segment);
            }
        }
        return matched;
    }

    protected boolean isMatched(CustomerSegmentRuleXref rule, Customer customer) {
        String expression = rule.getCustomerSegmentRule() == null ? null : rule.getCustomerSegmentRule().getMatchRule();
        // A link without a rule, or with a blank expression, never matches.
        if (StringUtils.isBlank(expression)) {
            return false;
        }
        try {
            // Only a result equal to Boolean.TRUE counts, so a null or non-boolean result, such as
            // a number, is treated as not matched.
            return Boolean.TRUE.equals(MVEL.eval(expression, Collections.singletonMap("customer", customer)));
        } catch (RuntimeException e) {
            log.warn("Segment rule {} could not be evaluated: {}", rule.getKey(), e.getMessage());
            return false;
        }
    }
}
