// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.web.response.Paging;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.TypedQuery;

import org.dalnovan.profile.core.domain.CustomerAddress;
import org.springframework.stereotype.Service;

/**
 * Lists and counts a customer's addresses through one JPQL filter that treats a null active or
 * archived flag as active, not archived; a null id skips the query.
 */
@Service("blCustomerAddressService")
public class CustomerAddressServiceImpl implements CustomerAddressService {

    private static final String ACTIVE_ADDRESSES = "FROM org.dalnovan.profile.core.domain.CustomerAddressImpl ca"
            + " WHERE ca.customer.id = :customerId"
            + " AND (ca.active IS NULL OR ca.active = true)"
            + " AND (ca.archived IS NULL OR ca.archived = false)";

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Override
    public List<CustomerAddress> readActiveCustomerAddressesByCustomerId(Long customerId, Paging paging) {
        if (customerId == null) {
            return new ArrayList<>();
        }
        TypedQuery<CustomerAddress> query = em.createQuery("SELECT ca " + ACTIVE_ADDRESSES + " ORDER BY ca.id", CustomerAddress.class);
        query.setParameter("customerId", customerId);
        if (paging != null) {
            query.setFirstResult(paging.getOffset());
            query.setMaxResults(paging.getPageSize());
        }
        return query.getResultList();
    }

    @Override
    public Integer countActiveCustomerAddressesByCustomerId(Long customerId) {
        if (customerId == null) {
            return 0;
        }
        TypedQuery<Long> query = em.createQuery("SELECT COUNT(ca) " + ACTIVE_ADDRESSES, Long.class);
        query.setParameter("customerId", customerId);
        Long count = query.getSingleResult();
        return count == null ? 0 : count.intValue();
    }
}
