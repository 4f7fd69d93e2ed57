package io.lanrara.profile.core.service;

import io.lanrara.common.util.type.SegmentFetchType;
import io.lanrara.profile.core.domain.CustomerSegment;

import java.util.List;
import java.util.Map;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerSegmentService {

    /**
     * The ACTIVE, OUTDATED and INACTIVE segments, each by priority.
     */
    Map<SegmentFetchType, List<CustomerSegment>> getCustomerSegments();

    String getLatestVersion();

    /**
     * The segments inside their time window whose match rules all hold for the customer.
     */
    List<CustomerSegment> getMatchedCustomerSegments(Customer customer);
}
