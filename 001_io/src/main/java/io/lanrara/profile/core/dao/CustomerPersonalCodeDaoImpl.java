/*
 * Handles CustomerPersonalCode entities through named queries run on the platform entity manager.
 * The two lookups share the query.Customer cache region and reduce their result lists with
 * CollectionUtil.getElement. Writes go through persist, remove and one bulk delete query.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.profile.core.domain.CustomerPersonalCode;

import javax.annotation.Resource;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Repository;

@Repository("rcmCustomerPersonalCodeDao")
public class CustomerPersonalCodeDaoImpl implements CustomerPersonalCodeDao {

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public CustomerPersonalCode findCustomerPersonalCodeByCode(String codeType, String securedCode) {
        final TypedQuery<CustomerPersonalCode> query = em.createNamedQuery("RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE"
                , CustomerPersonalCode.class);
        // These parameter names must match those declared in the named query, or setParameter
        // throws IllegalArgumentException.
        query.setParameter("CODE_TYPE", codeType);
        query.setParameter("CODE_VALUE", securedCode);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        return CollectionUtil.getElement(query.getResultList());
    }
    
    @Override
    public CustomerPersonalCode create() {
        return em.create(CustomerPersonalCode.class);
    }

    @Override
    public void persist(CustomerPersonalCode code) {
        em.persist(code);
    }

    @Override
    public CustomerPersonalCode findCustomerPersonalCodeByCodeType(Customer customer, String codeType) {
        final TypedQuery<CustomerPersonalCode> query = em.createNamedQuery("RCM_READ_CUSTOMER_PERSONAL_CODE_BY_CODE_TYPE"
                , CustomerPersonalCode.class);
        // The customer is dereferenced for its id here, so a null customer fails with
        // NullPointerException before any query runs.
        query.setParameter("CUSTOMER_ID", customer.getId());
        query.setParameter("CODE_TYPE", codeType);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public void remove(CustomerPersonalCode code) {
        em.remove(code);
    }

    @Override
    public void removeCustomerPersonalCodes(Customer customer) {

        // executeUpdate runs a bulk statement that bypasses the persistence context, so personal
        // code objects already loaded stay unchanged in memory. JPA also requires an active
        // transaction for it.
        final Query query = em.createNamedQuery("RCM_REMOVE_ALL_CUSTOMER_PERSONAL_CODES");
        query.setParameter("CUSTOMER_ID", customer.getId());
        query.executeUpdate();
    }
}
