/*
 * Reads customer segments through the shared entity manager, with an optional filter by lifecycle
 * state and reward eligibility, sorted by ascending priority. The date-window filters do not read
 * the clock directly. They compare against the time from
 * getCurrentDateAfterFactoringInDateResolution, inherited through CachedDateDao. getLatestVersion
 * turns the row count and the latest audit times into a string, and that string changes when rows
 * are added or removed or their audit times advance. Rule links for one segment come from a named
 * query whose result Hibernate keeps in the query cache.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.dao.CachedDateDao;
import io.lanrara.common.util.ArrayUtil;
import io.lanrara.common.util.dto.VersionDTO;
import io.lanrara.common.util.type.SegmentFetchType;
import io.lanrara.profile.core.domain.CustomerSegment;
import io.lanrara.profile.core.domain.CustomerSegmentImpl;
import io.lanrara.profile.core.domain.CustomerSegmentRuleXref;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerSegmentDao")
public class CustomerSegmentDaoImpl implements CustomerSegmentDao, CachedDateDao {

    /**
     * 10,000,000,000 nanoseconds, which is 10 seconds. getCurrentDateResolutionNano exposes this
     * as the date resolution.
     */
    protected Long currentDateResolutionNano = 10000000000L;
    /**
     * Set once when the bean is created. Only setCachedDate replaces it afterwards.
     */
    protected LocalDateTime cachedDate = LocalDateTime.now();

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    /**
     * fetchType must not be null, because equals is called on it. ACTIVE, OUTDATED and INACTIVE
     * each add one predicate, and any other value adds none. A null or false rewardRateAble adds
     * no reward filter, so it does not select non-rewardable segments. With no predicates at all,
     * the query returns every segment.
     */
    @Override
    public List<CustomerSegment> getCustomerSegments(SegmentFetchType fetchType, Boolean rewardRateAble) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomerSegment> criteria = builder.createQuery(CustomerSegment.class);
        Root<CustomerSegmentImpl> root = criteria.from(CustomerSegmentImpl.class);

        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();

        if (fetchType.equals(SegmentFetchType.ACTIVE)) {
            predicates.add(getAvailablePredicates(builder, root));
        } else if (fetchType.equals(SegmentFetchType.OUTDATED)) {
            predicates.add(getOutdatedPredicates(builder, root));
        } else if (fetchType.equals(SegmentFetchType.INACTIVE)) {
            predicates.add(getInactivePredicates(builder, root));
        }

        if (BooleanUtils.isTrue(rewardRateAble)) {
            // Requires the flag to be true and the rate to be positive. A flagged segment with a
            // rate of null or 0 is left out.
            predicates.add(builder.and(
                    builder.equal(root.get("rewardRateAble"), true),
                    root.get("rewardRate").isNotNull(),
                    builder.greaterThan(root.get("rewardRate"), 0)
            ));
        }

        if (!predicates.isEmpty()) {
            // The array form of where joins the predicates with AND, so ACTIVE combined with
            // rewardRateAble must satisfy both.
            criteria.where(ArrayUtil.toArray(Predicate.class, predicates));
        }

        // Sorting is applied for every fetch type, including the unfiltered case.
        criteria.orderBy(builder.asc(root.get("priority")));

        final TypedQuery<CustomerSegment> query = em.createQuery(criteria);

        return query.getResultList();
    }

    /**
     * multiselect into VersionDTO makes JPA call its constructor with the count, the max createdAt
     * and the max updatedAt, in that order. An aggregate without grouping yields exactly one row,
     * so getSingleResult also works on an empty table; the count is then 0 and both maxima are
     * null. Adding a segment raises the count, so the string differs from the one before.
     */
    @Override
    public String getLatestVersion() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<VersionDTO> criteria = builder.createQuery(VersionDTO.class);
        Root<CustomerSegmentImpl> root = criteria.from(CustomerSegmentImpl.class);

        criteria.multiselect(
                builder.count(root.get("id")).as(Long.class),
                builder.max(root.get("created").get("createdAt")),
                builder.max(root.get("updated").get("updatedAt"))
        );

        final VersionDTO latest = em.createQuery(criteria).getSingleResult();
        return latest.toString();
    }

    /**
     * Runs BC_READ_CUSTOMER_SEGMENT_RULES, declared on CustomerSegmentRuleXrefImpl. The hints
     * cache the result in the query region, which is separate from the region holding the
     * entities.
     */
    @Override
    public List<CustomerSegmentRuleXref> getCustomerSegmentRuleXrefs(Long segmentId) {
        Query query = em.createNamedQuery("BC_READ_CUSTOMER_SEGMENT_RULES");
        query.setParameter("SEGMENT_ID", segmentId);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", CustomerSegment.CACHE_QUERY_REGION_NAME);

        return query.getResultList();
    }

    /**
     * A null bound leaves that side open. availableAt is inclusive and availableUntil is
     * exclusive. With now at 10:00, a segment starting at 10:00 matches, and one ending at 10:00
     * does not match but counts as outdated.
     */
    private Predicate getAvailablePredicates(CriteriaBuilder builder, Root<CustomerSegmentImpl> root) {
        LocalDateTime now = getCurrentDateAfterFactoringInDateResolution();

        return builder.and(
                builder.or(
                        root.get("availableAt").isNull(),
                        builder.lessThanOrEqualTo(root.get("availableAt").as(LocalDateTime.class), now)
                ),
                builder.or(
                        root.get("availableUntil").isNull(),
                        builder.greaterThan(root.get("availableUntil").as(LocalDateTime.class), now)
                )
        );
    }

    /**
     * Matches segments whose window has not opened yet or has already closed, the exact opposite
     * of the available window. A segment with no dates never matches.
     */
    private Predicate getOutdatedPredicates(CriteriaBuilder builder, Root<CustomerSegmentImpl> root) {
        LocalDateTime now = getCurrentDateAfterFactoringInDateResolution();

        return builder.or(
                builder.and(
                        root.get("availableAt").isNotNull(),
                        builder.greaterThan(root.get("availableAt").as(LocalDateTime.class), now)
                ),
                builder.and(
                        root.get("availableUntil").isNotNull(),
                        builder.lessThanOrEqualTo(root.get("availableUntil").as(LocalDateTime.class), now)
                )
        );
    }

    /**
     * Selects segments that are switched off but not archived: archived is null or false, and
     * active is explicitly false. A null active is not inactive, which agrees with isActive on the
     * entity.
     */
    private Predicate getInactivePredicates(CriteriaBuilder builder, Root<CustomerSegmentImpl> root) {
        return builder.and(
                builder.or(
                        builder.isNull(root.get("archived")),
                        builder.equal(root.get("archived"), false)
                ),
                builder.and(
                        builder.isNotNull(root.get("active")),
                        builder.equal(root.get("active"), false)
                )
        );
    }

    private Predicate getArchivedPredicates(CriteriaBuilder builder, Root<CustomerSegmentImpl> root) {
        return builder.or(
                builder.isNotNull(root.get("archived")),
                builder.equal(root.get("archived"), true)
        );
    }

    /**
     * Exposes the 10-second resolution set in the field above.
     */
    public Long getCurrentDateResolutionNano() {
        return currentDateResolutionNano;
    }

    public LocalDateTime getCachedDate() {
        return cachedDate;
    }

    /**
     * Replaces the cached date held by this bean.
     */
    public void setCachedDate(final LocalDateTime cachedDate) {
        this.cachedDate = cachedDate;
    }
}
