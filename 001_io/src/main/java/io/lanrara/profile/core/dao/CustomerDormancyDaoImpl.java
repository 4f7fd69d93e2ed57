/*
 * Builds a JPA criteria query over CustomerImpl that selects only ids. The notice-state filter is
 * chosen from the dormancy type, and fixed registration, e-mail, username and last-login
 * conditions are added; results pass through Hibernate's query cache.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.profile.core.service.type.CustomerDormancyType;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.profile.core.domain.CustomerImpl;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerDormancyDao")
public class CustomerDormancyDaoImpl implements CustomerDormancyDao {

	@Resource(name = "platformEntityManager")
	protected PlatformEntityManager em;

	@Override
	public List<Long> getDormancyCustomerIds(CustomerDormancyType type, LocalDateTime endDate) {
		final CriteriaBuilder builder = em.getCriteriaBuilder();
		final CriteriaQuery<Long> criteria = builder.createQuery(Long.class);

		final Root<CustomerImpl> root = criteria.from(CustomerImpl.class);
		criteria.select(root.<Long>get("id"));

		List<Predicate> predicates = new ArrayList<>();
		// NOTIFICATION picks customers not yet flagged. The null check is needed because SQL
		// equality with NULL is never true, so a plain equal-false would skip rows whose
		// noticeDormancy was never set. Any other type, including null, takes the else branch.
		if (CustomerDormancyType.NOTIFICATION.equals(type)) {
			predicates.add(builder.or(
			        builder.equal(root.get("noticeDormancy"), false),
					builder.isNull(root.get("noticeDormancy"))));
		}
		else {
			predicates.add(builder.equal(root.get("noticeDormancy"), true));
		}

		// Registered, non-guest customers with an e-mail whose last login is before endDate
		predicates.add(builder.and(new Predicate[] {
				builder.equal(root.get("registered"), true),
				builder.isNotNull(root.get("emailAddress")),
				builder.notEqual(root.get("id").as(String.class), root.get("username")),
				builder.lessThan(root.<LocalDateTime>get("lastLoginDate"), endDate)
		}));

		// All predicates are ANDed. A customer with id 42 and username "42" is dropped by the
		// notEqual, and a null lastLoginDate never satisfies lessThan, so that row is excluded
		// too.
		criteria.where(predicates.toArray(new Predicate[]{}));

		final TypedQuery<Long> query = em.createQuery(criteria);
		query.setHint("org.hibernate.cacheable", true);
		query.setHint("org.hibernate.cacheRegion", "query.Customer");
		return query.getResultList();
	}

}
