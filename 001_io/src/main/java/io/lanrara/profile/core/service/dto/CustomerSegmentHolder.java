/*
 * Caches, in static maps, the segments each registered customer matches and the full segment
 * catalogue grouped by fetch type, both loaded lazily through a service bean looked up from the
 * Spring application context. A customer's entry is built once from the service's matched
 * segments, keeping only available ones, and later lookups prune segments that have stopped being
 * available instead of reloading; evictCustomerSegmentMap drops every entry. The catalogue is
 * rebuilt only when the service's latest version differs from the one recorded at the last
 * rebuild, and callers receive a shallow copy. Each map is guarded by synchronizing on the map
 * itself.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.util.type.SegmentFetchType;
import io.lanrara.profile.core.domain.CustomerSegment;
import io.lanrara.profile.core.service.CustomerSegmentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.context.ApplicationContext;

/**
 * A static cache of the segments matched per customer (keyed by username)
 * and of all segments grouped by fetch type.
 */
public class CustomerSegmentHolder {

    /**
     * Keyed by username; an empty set records that the customer matched nothing, so the service is
     * not asked again for that customer.
     */
    private static final HashMap<String, Set<CustomerSegmentDTO>> CUSTOMER_SEGMENT_MAP = new HashMap<>(10000);
    private static final HashMap<SegmentFetchType, List<CustomerSegmentDTO>> ALL_CUSTOMER_SEGMENTS = new HashMap<>(1000);
    /**
     * Version recorded by the last completed rebuild; compared with StringUtils.equals, which
     * treats two nulls as equal.
     */
    private static String CACHED_VERSION = "";
    private static CustomerSegmentService customerSegmentService;

    public static Set<CustomerSegmentDTO> getCustomerSegments(Customer customer) {
        // Unregistered customers get null rather than an empty set, so callers must handle null.
        if(!customer.isRegistered()) {
            return null;
        }

        synchronized (CUSTOMER_SEGMENT_MAP) {
            String key = customer.getUsername();
            // An existing entry is only pruned, so segments the customer starts matching later
            // appear only after evictCustomerSegmentMap clears the cache.
            if(CUSTOMER_SEGMENT_MAP.containsKey(key)) {
                refreshSegmentValues(key);
            } else {
                setSegmentValues(customer, key);
            }

            // Returns the cached set itself, and null when setSegmentValues stored nothing.
            return CUSTOMER_SEGMENT_MAP.get(key);
        }
    }

    private static void setSegmentValues(Customer customer, String key) {
        // With no service bean, nothing is stored, so the next call for this key tries the lookup
        // again.
        if (getCustomerSegmentService() != null) {
            List<CustomerSegment> segments = getCustomerSegmentService().getMatchedCustomerSegments(customer);
            if(CollectionUtils.isEmpty(segments)) {
                CUSTOMER_SEGMENT_MAP.put(key, new HashSet<>());
            } else {
                Set<CustomerSegmentDTO> segmentValues = new HashSet<>();
                for (CustomerSegment segment : segments) {
                    // Segments unavailable at load time are left out; the DTO keeps availableAt
                    // and availableUntil so refreshSegmentValues can drop it once it expires.
                    if(segment.isAvailable()) {
                        CustomerSegmentDTO dto = new CustomerSegmentDTO(segment.getName(),
                                segment.getCode(),
                                segment.getAvailableAt(),
                                segment.getAvailableUntil());

                        segmentValues.add(dto);
                    }
                }
                CUSTOMER_SEGMENT_MAP.put(key, segmentValues);
            }
        }
    }

    // Drops cached segments that are no longer available
    private static void refreshSegmentValues(String key) {
        Set<CustomerSegmentDTO> segmentValues = CUSTOMER_SEGMENT_MAP.get(key);

        // A missing or empty set is left as it is.
        if(CollectionUtils.isNotEmpty(segmentValues)) {
            Set<CustomerSegmentDTO> freshenValues = new HashSet<>();
            for (CustomerSegmentDTO segment : segmentValues) {
                if(segment.isAvailable()) {
                    freshenValues.add(segment);
                }
            }
            // Builds a new set and swaps it in rather than removing from the set while iterating
            // over it.
            CUSTOMER_SEGMENT_MAP.put(key, freshenValues);
        }
    }

    protected static CustomerSegmentService getCustomerSegmentService() {
        if (customerSegmentService == null) {
            ApplicationContext context = ApplicationContextHolder.getApplicationContext();
            // The cast below assumes the bean with this name implements CustomerSegmentService.
            Object object = context.getBean("rcmCustomerSegmentService");
            if (object != null) {
                customerSegmentService = (CustomerSegmentService) object;
            }
        }
        return customerSegmentService;
    }

    /**
     * The returned map is a copy taken under the cache's lock, so a later rebuild of the shared
     * cache when the version changes does not touch it.
     */
    public static final HashMap<SegmentFetchType, List<CustomerSegmentDTO>> getCachedCustomerSegments() {
        synchronized (ALL_CUSTOMER_SEGMENTS) {
            refreshCachedCustomerSegments();
            return new HashMap<>(ALL_CUSTOMER_SEGMENTS);
        }
    }

    public static void evictCustomerSegmentMap() {
        synchronized (CUSTOMER_SEGMENT_MAP) {
            if (MapUtils.isNotEmpty(CUSTOMER_SEGMENT_MAP)) {
                CUSTOMER_SEGMENT_MAP.clear();
            }
        }
    }

    public static void refreshCachedCustomerSegments() {
        String version = getLatestVersion();
        if(!StringUtils.equals(version, CACHED_VERSION)) {
            // When reached from getCachedCustomerSegments this lock is already held, and Java
            // monitors are reentrant.
            synchronized (ALL_CUSTOMER_SEGMENTS) {
                if (MapUtils.isNotEmpty(ALL_CUSTOMER_SEGMENTS)) {
                    // Cleared first so fetch types missing from the new data do not linger from
                    // the previous build.
                    ALL_CUSTOMER_SEGMENTS.clear();
                }

                Map<SegmentFetchType, List<CustomerSegment>> segments = getCustomerSegmentService().getCustomerSegments();
                for(Map.Entry<SegmentFetchType, List<CustomerSegment>> entry : segments.entrySet()) {
                    List<CustomerSegmentDTO> dtos = new ArrayList<>();
                    List<CustomerSegment> list = entry.getValue();

                    for(CustomerSegment segment : list) {
                        // For example, segment "Gold" under OUTDATED is listed as "[OutDated]
                        // :Gold".
                        String name = getNameByFetchType(segment.getName(), entry.getKey());
                        dtos.add(
                                new CustomerSegmentDTO(
                                        name,
                                        segment.getCode(),
                                        segment.getAvailableAt(),
                                        segment.getAvailableUntil()
                                )
                        );
                    }

                    ALL_CUSTOMER_SEGMENTS.put(entry.getKey(), dtos);
                }
                // Recorded only after every entry is put, so if the service throws partway
                // through, the old version stays and the next call rebuilds again.
                CACHED_VERSION = version;
            }
        }
    }

    public static String getLatestVersion() {
        // Queries the service on every call, so each getCachedCustomerSegments call makes this
        // request even when nothing has changed.
        return getCustomerSegmentService().getLatestVersion();
    }

    private static String getNameByFetchType(final String name, SegmentFetchType key) {
        if(key.equals(SegmentFetchType.OUTDATED)) {
            return "[OutDated] :" + name;
        } else if (key.equals(SegmentFetchType.INACTIVE)) {
            return "[Inactive] :" + name;
        } else {
            return name;
        }
    }
}
