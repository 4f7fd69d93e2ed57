/*
 * Tests customer segments, each built with a priority, active flag, availability window, optional
 * reward rate and one expression rule keyed CUSTOMER. The DAO is queried by fetch type and reward
 * flag, and its version string must change on an insert and on an edit. The service groups
 * segments by fetch type and matches them against customers. The static CustomerSegmentHolder
 * caches per-customer results and grouped lists until it is evicted.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.lanrara.common.util.type.SegmentFetchType;
import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.dao.CustomerSegmentDao;
import io.lanrara.profile.core.domain.CustomerSegment;
import io.lanrara.profile.core.domain.CustomerSegmentImpl;
import io.lanrara.profile.core.domain.CustomerSegmentRuleImpl;
import io.lanrara.profile.core.domain.CustomerSegmentRuleXrefImpl;
import io.lanrara.profile.core.service.CustomerSegmentService;
import io.lanrara.profile.core.service.dto.CustomerSegmentDTO;
import io.lanrara.profile.core.service.dto.CustomerSegmentHolder;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.profile.core.domain.Customer;
import org.junit.jupiter.api.Test;

class SegmentTest extends ProfileTestSupport {

    @Resource(name = "rcmCustomerSegmentDao")
    CustomerSegmentDao segmentDao;

    @Resource(name = "rcmCustomerSegmentService")
    CustomerSegmentService segmentService;

    /**
     * Name is the upper-cased code, and the reward flag is true exactly when a rate is given. A
     * null from or until leaves that end of the window open.
     */
    private void segment(String code, int priority, String rule, boolean active, LocalDateTime from, LocalDateTime until, Integer rewardRate) {
        inTransaction(() -> {
            CustomerSegmentImpl segment = new CustomerSegmentImpl();
            segment.setName(code.toUpperCase());
            segment.setCode(code);
            segment.setPriority(priority);
            segment.setActive(active);
            segment.setAvailableAt(from);
            segment.setAvailableUntil(until);
            segment.setRewardRateAble(rewardRate != null);
            segment.setRewardRate(rewardRate);
            CustomerSegmentRuleImpl matchRule = new CustomerSegmentRuleImpl();
            matchRule.setMatchRule(rule);
            segment.getCustomerSegmentMatchRules().put("CUSTOMER", new CustomerSegmentRuleXrefImpl(segment, matchRule, "CUSTOMER"));
            em.persist(segment);
            return null;
        });
    }

    private static List<String> codes(List<? extends CustomerSegment> segments) {
        return segments.stream().map(CustomerSegment::getCode).collect(Collectors.toList());
    }

    @Test
    void segmentsAreFetchedByWindowAndActivityAndMatchedByTheirRules() {
        // The version differs after the inserts and again after the description edit at 462, so it
        // tracks modifications, not just the row count.
        String before = segmentDao.getLatestVersion();
        LocalDateTime now = LocalDateTime.now();
        segment("vip", 2, "customer.registered == true && customer.emailAddress.startsWith('vip')", true, null, null, 5);
        segment("busy", 1, "customer.loginCount > 10", true, now.minusDays(1), null, null);
        segment("past", 3, "true", true, now.minusDays(10), now.minusDays(1), 3);
        segment("off", 4, "customer.registered", false, null, now.plusDays(1), null);
        segment("broken", 5, "customer.noSuchProperty", true, null, null, null);
        String after = segmentDao.getLatestVersion();
        assertNotEquals(before, after);

        // ACTIVE lists segments in ascending priority: busy 1, vip 2, off 4, broken 5. past is
        // left out because its window ended yesterday, while off is included although its active
        // flag is false.
        assertEquals(List.of("busy", "vip", "off", "broken"), codes(segmentDao.getCustomerSegments(SegmentFetchType.ACTIVE, null)));
        // true keeps only segments with a reward rate: vip at 5. past also has a rate but is
        // outdated.
        assertEquals(List.of("vip"), codes(segmentDao.getCustomerSegments(SegmentFetchType.ACTIVE, true)));
        // false does not exclude reward segments, since past, rate 3, is returned.
        assertEquals(List.of("past"), codes(segmentDao.getCustomerSegments(SegmentFetchType.OUTDATED, false)));
        assertEquals(List.of("off"), codes(segmentDao.getCustomerSegments(SegmentFetchType.INACTIVE, null)));
        // ALL returns all five, still ordered by priority.
        assertEquals(List.of("busy", "vip", "past", "off", "broken"), codes(segmentDao.getCustomerSegments(SegmentFetchType.ALL, null)));
        Long vipId = segmentDao.getCustomerSegments(SegmentFetchType.ACTIVE, true).get(0).getId();
        assertEquals("CUSTOMER", segmentDao.getCustomerSegmentRuleXrefs(vipId).get(0).getKey());
        inTransaction(() -> {
            em.find(CustomerSegmentImpl.class, vipId).setDescription("Very important");
            return null;
        });
        assertNotEquals(after, segmentDao.getLatestVersion());

        // The service groups the segments under each fetch type, with past under OUTDATED.
        Map<SegmentFetchType, List<CustomerSegment>> byType = segmentService.getCustomerSegments();
        assertEquals(List.of("past"), codes(byType.get(SegmentFetchType.OUTDATED)));

        Customer vip = registerCustomer("vip-segment@example.com");
        Customer other = registerCustomer("plain-segment@example.com");
        // The vip customer matches vip and off, whose rule reads only the registered flag. past,
        // whose rule is just true, is absent. broken's rule names a missing property, yet matching
        // does not throw and simply skips it.
        assertEquals(List.of("vip", "off"), codes(segmentService.getMatchedCustomerSegments(vip)));
        assertEquals(List.of("off"), codes(segmentService.getMatchedCustomerSegments(other)));

        // the holder keeps only available segments, per customer, until evicted
        assertEquals(List.of("vip"), CustomerSegmentHolder.getCustomerSegments(vip).stream().map(CustomerSegmentDTO::getCode).collect(Collectors.toList()));
        // A customer matching nothing gets an empty list, while a new unsaved customer gets null.
        assertEquals(List.of(), List.copyOf(CustomerSegmentHolder.getCustomerSegments(other)));
        assertNull(CustomerSegmentHolder.getCustomerSegments(customerService.createNewCustomer()));
        Map<SegmentFetchType, List<CustomerSegmentDTO>> cached = CustomerSegmentHolder.getCachedCustomerSegments();
        // Cached outdated segments are renamed with an "[OutDated] :" prefix before the
        // upper-cased name.
        assertEquals("[OutDated] :PAST", cached.get(SegmentFetchType.OUTDATED).get(0).getName());
        // vip2 also matches the vip customer, but the holder still returns the one cached segment
        // until evictCustomerSegmentMap runs. After eviction it returns two, and the cached ACTIVE
        // list grows to five with vip2.
        segment("vip2", 0, "customer.emailAddress.startsWith('vip')", true, null, null, null);
        assertEquals(1, CustomerSegmentHolder.getCustomerSegments(vip).size());
        CustomerSegmentHolder.evictCustomerSegmentMap();
        assertEquals(2, CustomerSegmentHolder.getCustomerSegments(vip).size());
        assertEquals(5, CustomerSegmentHolder.getCachedCustomerSegments().get(SegmentFetchType.ACTIVE).size());
        // a map handed out earlier is not rebuilt under its reader
        assertEquals(4, cached.get(SegmentFetchType.ACTIVE).size());
    }
}
