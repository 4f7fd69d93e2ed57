/*
 * Implements the login DAO over one injected platform entity manager. Creation and saving are
 * passed straight to that manager. The two lookups build criteria queries on the implementation
 * entities, order them by id descending so that the newest means the highest id rather than a
 * timestamp, and run them with Hibernate's query cache on in region query.Customer.
 */
package io.lanrara.profile.web.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerLoginImpl;
import io.lanrara.profile.core.domain.CustomerLoginTrace;
import io.lanrara.profile.core.domain.CustomerLoginTraceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerLoginDao")
public class CustomerLoginDaoImpl implements CustomerLoginDao {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public CustomerLogin create() {
        return em.create(CustomerLogin.class);
    }

    @Override
    public CustomerLogin save(CustomerLogin customerLogin) {
        return em.merge(customerLogin);
    }

    @Override
    public CustomerLoginTrace save(CustomerLoginTrace customerLoginTrace) {
        return em.merge(customerLoginTrace);
    }

    @Override
    public CustomerLoginTrace createTrace() {
        return em.create(CustomerLoginTrace.class);
    }

    /**
     * Matches on customer id, MAC address and IP address, and takes the newest match (highest id)
     * through CollectionUtil.getElement.
     */
    @Override
    public CustomerLoginTrace findCustomerLoginTrace(Customer customer, String macAddress, String ipAddress, DeviceType deviceType) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<CustomerLoginTrace> criteria = builder.createQuery(CustomerLoginTrace.class);
        // Rows are selected from the mapped implementation class, while results are typed as the
        // interface.
        final Root<CustomerLoginTraceImpl> root = criteria.from(CustomerLoginTraceImpl.class);
        criteria.select(root);

        final List<Predicate> predicates = new ArrayList<>();

        // The customer must be non-null, because its id is read here.
        predicates.add(builder.equal(root.get("customer").get("id"), customer.getId()));
        predicates.add(builder.equal(root.get("macAddress"), macAddress));
        predicates.add(builder.equal(root.get("ipAddress"), ipAddress));
        // A null or UNIDENTIFIED device type adds no device filter, so traces of any device type
        // with the same MAC and IP address match.
        if (deviceType != null && !deviceType.equals(DeviceType.UNIDENTIFIED)) {
            predicates.add(builder.equal(root.get("deviceType"), deviceType.getType()));
        }

        // The predicates passed to where are combined with AND.
        criteria.where(predicates.toArray(new Predicate[0]));
        criteria.orderBy(builder.desc(root.get("id")));

        TypedQuery<CustomerLoginTrace> query = em.createQuery(criteria);
        // Hibernate may serve repeated identical lookups from the query cache region
        // query.Customer instead of the database.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");

        // There is no row limit here, so every matching trace is loaded before one is picked.
        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public CustomerLogin getLastFailedCustomerLogin(Customer customer) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomerLogin> criteria = builder.createQuery(CustomerLogin.class);
        Root<CustomerLoginImpl> root = criteria.from(CustomerLoginImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();

        predicates.add(builder.equal(root.get("customer").get("id"), customer.getId()));

        criteria.where(predicates.toArray(new Predicate[0]));
        criteria.orderBy(builder.desc(root.get("id")));

        TypedQuery<CustomerLogin> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        // Only the single newest login record of any outcome is fetched. A failed record that sits
        // behind a newer success is never returned.
        query.setMaxResults(1);

        CustomerLogin customerLogin = CollectionUtil.getElement(query.getResultList());

        // Returns null when the customer has no login record or when the newest one succeeded. For
        // example, records failed, failed, succeeded yield null, while succeeded, failed yields
        // the failed one.
        return customerLogin != null ?  (customerLogin.getSucceed() ? null : customerLogin) : null;
    }

}
