/*
 * Persists, removes and looks up CustomerWithdrawalImpl rows with the injected platform entity
 * manager. The two finders build equality criteria queries that set no cache hints and return the
 * first result or null.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.domain.CustomerWithdrawalImpl;

import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerWithdrawalDao")
public class CustomerWithdrawalDaoImpl implements CustomerWithdrawalDao {

	@Resource(name = "platformEntityManager")
	protected PlatformEntityManager em;

	@Override
	public CustomerWithdrawal saveCustomerWithdrawal(CustomerWithdrawal customerWithdrawal) {
		// The same reference is returned after persist, so the caller's instance from create is
		// the one handed to the entity manager.
		em.persist(customerWithdrawal);
		return customerWithdrawal;
	}

	@Override
	public CustomerWithdrawal findCustomerWithdrawal(Customer customer) {
		final CriteriaBuilder builder = em.getCriteriaBuilder();
		final CriteriaQuery<CustomerWithdrawal> criteria = builder.createQuery(CustomerWithdrawal.class);
		final Root<CustomerWithdrawalImpl> root = criteria.from(CustomerWithdrawalImpl.class);
		criteria.select(root);
		// The query has no ordering, so if one customer has several withdrawal rows, the database
		// decides which one lands at index 0. No rows gives null.
		criteria.where(
				builder.equal(root.get("customer"), customer)
		);
		final TypedQuery<CustomerWithdrawal> query = em.createQuery(criteria);
		final List<CustomerWithdrawal> customerWithdrawals = query.getResultList();
		return CollectionUtils.isEmpty(customerWithdrawals) ? null : customerWithdrawals.get(0);
	}

	@Override
	public CustomerWithdrawal create() {
		// create asks for the interface type CustomerWithdrawal, while both finders query
		// CustomerWithdrawalImpl.
		return em.create(CustomerWithdrawal.class);
	}

	@Override
	public CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String personalCode) {
		final CriteriaBuilder builder = em.getCriteriaBuilder();
		final CriteriaQuery<CustomerWithdrawal> criteria = builder.createQuery(CustomerWithdrawal.class);
		final Root<CustomerWithdrawalImpl> root = criteria.from(CustomerWithdrawalImpl.class);
		criteria.select(root);
		// Uses the same first-or-null reduction as findCustomerWithdrawal, keyed on the
		// personalCode attribute instead of the customer association.
		criteria.where(
				builder.equal(root.get("personalCode"), personalCode)
		);
		final TypedQuery<CustomerWithdrawal> query = em.createQuery(criteria);
		final List<CustomerWithdrawal> customerWithdrawals = query.getResultList();
		return CollectionUtils.isEmpty(customerWithdrawals) ? null : customerWithdrawals.get(0);
	}

	@Override
	public void delete(CustomerWithdrawal customerWithdrawal) {
		em.remove(customerWithdrawal);
	}
}
