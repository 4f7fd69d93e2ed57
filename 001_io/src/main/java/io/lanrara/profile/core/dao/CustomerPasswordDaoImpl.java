/*
 * Stores and queries CustomerPasswordHistoryImpl rows through the injected platform entity
 * manager. Both reads filter by customer and use Hibernate's cacheable hint with the
 * query.Customer region, so repeated identical queries can be answered from that cache.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.profile.core.domain.CustomerPasswordHistory;
import io.lanrara.profile.core.domain.CustomerPasswordHistoryImpl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerPasswordDao")
public class CustomerPasswordDaoImpl implements CustomerPasswordDao {

	@Resource(name = "platformEntityManager")
	protected PlatformEntityManager em;

	@Override
	public CustomerPasswordHistory findCustomerPasswordHistory(Customer customer) {
		final CriteriaBuilder builder = em.getCriteriaBuilder();
		final CriteriaQuery<CustomerPasswordHistory> criteria = builder.createQuery(CustomerPasswordHistory.class);
		final Root<CustomerPasswordHistoryImpl> root = criteria.from(CustomerPasswordHistoryImpl.class);
		criteria.select(root);
		criteria.where(
				builder.equal(root.get("customer"), customer)
		);
		// Ordering by id descending puts the row with the highest id first, which is what makes
		// histories.get(0) the newest entry when ids grow with each insert.
		criteria.orderBy(builder.desc(root.get("id")));
		final TypedQuery<CustomerPasswordHistory> query = em.createQuery(criteria);
		query.setHint("org.hibernate.cacheable", true);
		query.setHint("org.hibernate.cacheRegion", "query.Customer");
		final List<CustomerPasswordHistory> histories = query.getResultList();
		// Returns null when there is no history, and the newest row when there are several.
		return CollectionUtils.isEmpty(histories) ? null : histories.get(0);
	}

	@Override
	public CustomerPasswordHistory saveCustomerPasswordHistory(CustomerPasswordHistory history) {
		// The object is passed straight to persist and the same reference is returned, so callers
		// keep working with the instance they built with create.
		em.persist(history);
		return history;
	}

	@Override
	public Integer getCustomerPasswordHistoryCount(Customer customer, String encodedPassword) {
		final CriteriaBuilder builder = em.getCriteriaBuilder();
		final CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
		final Root<CustomerPasswordHistoryImpl> root = criteria.from(CustomerPasswordHistoryImpl.class);
		// Counts rows where both customer and encodedPassword match exactly. For example, three
		// history rows of which one holds the given string yield 1.
		criteria.select(builder.count(root));
		final List<Predicate> predicates = new ArrayList<>();
		predicates.add(builder.equal(root.get("customer"), customer));
		predicates.add(builder.equal(root.get("encodedPassword"), encodedPassword));
		criteria.where(predicates.toArray(new Predicate[]{}));
		final TypedQuery<Long> query = em.createQuery(criteria);
		query.setHint("org.hibernate.cacheable", true);
		query.setHint("org.hibernate.cacheRegion", "query.Customer");
		final Long count = query.getSingleResult();
		// A COUNT query without grouping returns a row even when nothing matches, so no match
		// arrives as 0L. The guard still maps a null to 0, and the long is narrowed to int.
		return count != null ? count.intValue() : 0;
	}

	@Override
	public CustomerPasswordHistory create() {
		// Asks the entity manager for a new instance by the CustomerPasswordHistory interface, not
		// the Impl class used in queries.
		return em.create(CustomerPasswordHistory.class);
	}
}
