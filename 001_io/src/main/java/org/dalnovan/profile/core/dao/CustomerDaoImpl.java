/*
 * Reads and writes customer records through the injected entity manager. Most lookups are built
 * with the JPA Criteria API against CustomerImpl and tagged with Hibernate cache hints in the
 * query.Customer region. Single-customer finders run a list query and return its first row, or
 * null when it is empty. Each paged reader takes a page size and the id of the last customer
 * already read: the marketing-agreement reader walks ids upward, while the registered,
 * receive-agreement and birthday readers walk downward. Each paged reader has a count method built
 * on the same restrictions, so callers can size a run before paging.
 */
package org.dalnovan.profile.core.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.type.RegexType;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.service.type.IdentifierType;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.persistence.EntityConfiguration;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.domain.CustomerAttributeImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.domain.CustomerNotificationHistoryImpl;
import org.dalnovan.profile.core.domain.CustomerRole;
import org.dalnovan.profile.core.service.type.CustomerNotificationType;
import org.hibernate.CacheMode;
import org.springframework.stereotype.Repository;

@Repository("blCustomerDao")
public class CustomerDaoImpl implements CustomerDao {

    /**
     * Shared by every query and write below; the methods keep no state of their own, so each call
     * builds its query afresh.
     */
    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    /**
     * Used only by create() to instantiate the configured Customer implementation by interface
     * name.
     */
    @Resource(name = "blEntityConfiguration")
    protected EntityConfiguration entityConfiguration;

    @Override
    public Customer readCustomerById(Long id) {
        return em.find(CustomerImpl.class, id);
    }

    @Override
    public Customer readCustomerByUsername(String username) {
        // Defaults to a cacheable lookup; pass false to the two-argument overload to bypass cached
        // query results.
        return readCustomerByUsername(username, true);
    }

    @Override
    public Customer readCustomerByUsername(String username, Boolean cacheable) {
        // When several customers share the username, the first row of the named query is returned;
        // no order is added here.
        List<Customer> customers = readCustomersByUsername(username, cacheable);
        return CollectionUtils.isEmpty(customers) ? null : customers.get(0);
    }

    @Override
    public List<Customer> readCustomersByUsername(String username) {
        return readCustomersByUsername(username, true);
    }

    @Override
    public List<Customer> readCustomersByUsername(String username, Boolean cacheable) {
        TypedQuery<Customer> query = em.createNamedQuery("BC_READ_CUSTOMER_BY_USER_NAME", Customer.class);
        query.setParameter("username", username);
        // The hint takes the Boolean as given, so false switches query caching off for this call.
        query.setHint("org.hibernate.cacheable", cacheable);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        // The null check keeps a null flag from being unboxed. Only an explicit false adds
        // REFRESH, which in Hibernate skips reading the cache but still writes the fresh results
        // into it.
        if (cacheable != null && !cacheable) {
            query.setHint("org.hibernate.cacheMode", CacheMode.REFRESH);
        }
        return query.getResultList();
    }

    @Override
    public Customer readCustomerByEmail(String emailAddress) {
        List<Customer> customers = readCustomersByEmail(emailAddress);
        return CollectionUtils.isEmpty(customers) ? null : customers.get(0);
    }

    @Override
    public List<Customer> readCustomersByEmail(String emailAddress) {
        TypedQuery<Customer> query = em.createNamedQuery("BC_READ_CUSTOMER_BY_EMAIL", Customer.class);
        query.setParameter("email", emailAddress);
        // Email lookups never use the query cache, so each call goes to the database.
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        return query.getResultList();
    }

    @Override
    public Customer save(Customer customer) {
        // A customer counts as new only when the context does not manage it and it has no id; a
        // detached customer with an id falls through to merge.
        if (!em.contains(customer) && customer.getId() == null) {
            em.persist(customer);
            // Flushing right after persist sends the insert now, so constraint failures surface in
            // this call rather than at commit.
            em.flush();
            return customer;
        }
        // merge returns the managed instance, which may not be the object passed in; callers must
        // keep using the returned value.
        return em.merge(customer);
    }

    @Override
    public Customer create() {
        // The new instance is not stored yet; pass it to save, which persists it while it has no
        // id and is unmanaged.
        return (Customer) entityConfiguration.createEntityInstance(Customer.class.getName());
    }

    @Override
    public CustomerRole createCustomerRole() {
        return em.create(CustomerRole.class.getName());
    }

    @Override
    public void delete(Customer customer) {
        // JPA remove accepts only managed entities, so a detached customer is reloaded by its id
        // first.
        if (!em.contains(customer)) {
            customer = readCustomerById(customer.getId());
        }
        em.remove(customer);
    }

    @Override
    public Customer readCustomerByNameAndPhoneNumber(String name, String phoneNumber) {
        final CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = criteriaBuilder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(customer);
        List<Predicate> restrictions = new ArrayList<>();
        // The name is compared with firstName only, by exact equality, and the phone number must
        // match as well.
        restrictions.add(criteriaBuilder.equal(customer.get("firstName"), name));
        restrictions.add(criteriaBuilder.equal(customer.get("phoneNumber"), phoneNumber));
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Customer> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        List<Customer> customers = query.getResultList();
        return CollectionUtils.isEmpty(customers) ? null : customers.get(0);
    }

    @Override
    public List<Customer> getCustomersByIdentifier(IdentifierType identifierType, String identifier) {
        // A null, empty or whitespace-only identifier returns null rather than an empty list, so
        // callers must handle both results.
        if (StringUtils.isBlank(identifier)) return null;
        final CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = criteriaBuilder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(customer);
        List<Predicate> restrictions = new ArrayList<>();
        // identifierType is dereferenced here, so a null type throws NullPointerException.
        if (identifierType.equals(IdentifierType.EMAIL)) {
            restrictions.add(criteriaBuilder.equal(customer.get("emailAddress"), identifier));
        } else if (identifierType.equals(IdentifierType.PHONE_NUMBER)) {
            restrictions.add(criteriaBuilder.equal(customer.get("phoneNumber"), identifier));
        } else if (identifierType.equals(IdentifierType.UNSPECIFIED)) {
            // Digit-only input is checked first and treated as a phone number. Input matching
            // neither pattern matches no customer.
            if (identifier.matches(RegexType.NUMBER.getRegexExpression())) {
                restrictions.add(criteriaBuilder.equal(customer.get("phoneNumber"), identifier));
            } else if (identifier.matches(RegexType.EMAIL.getRegexExpression())) {
                restrictions.add(criteriaBuilder.equal(customer.get("emailAddress"), identifier));
            } else {
                return new ArrayList<>();
            }
        }
        // Every path that reaches this point also leaves out customers whose username equals their
        // own id as text, e.g. id 42 with username "42".
        restrictions.add(criteriaBuilder.notEqual(customer.get("id").as(String.class), customer.get("username")));
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Customer> query = em.createQuery(criteria);
        // At most ten matches are returned, in no order set here.
        query.setMaxResults(10);
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        return query.getResultList();
    }

    @Override
    public void removeCustomerAttributes(Customer customer) {
        // This is a bulk update, so it runs in the database and bypasses the persistence context.
        // Attribute objects already loaded for this customer are not changed by it.
        Query query = em.createNamedQuery("BC_CLEAR_CUSTOMER_ATTR_BY_CUSTOMER");
        query.setParameter("customer", customer);
        query.executeUpdate();
    }

    @Override
    public Customer findCustomerByPersonalCode(String personalCode) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = builder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(customer);
        List<Predicate> restrictions = new ArrayList<>();
        // Inner join on the personal-code collection: a customer matches if any of its codes has
        // this value. Without distinct, a customer holding several equal codes appears once per
        // code before the first row is taken.
        restrictions.add(builder.equal(customer.join("customerPersonalCodes").get("value"), personalCode));
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Customer> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        List<Customer> customers = query.getResultList();
        return CollectionUtils.isEmpty(customers) ? null : customers.get(0);
    }

    @Override
    public CustomerAttribute createCustomerAttribute() {
        return em.create(CustomerAttribute.class);
    }

    @Override
    public CustomerAgreement createCustomerAgreement() {
        return em.create(CustomerAgreement.class);
    }

    @Override
    public Customer findCustomerByExternalId(String externalId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = builder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(customer);
        List<Predicate> restrictions = new ArrayList<>();
        // If several customers share the externalId, the first row is returned; the query adds no
        // order.
        restrictions.add(builder.equal(customer.get("externalId"), externalId));
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Customer> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        List<Customer> customers = query.getResultList();
        return CollectionUtils.isEmpty(customers) ? null : customers.get(0);
    }

    @Override
    public CustomerReceiveAgreement createCustomerReceiveAgreement() {
        return em.create(CustomerReceiveAgreement.class);
    }

    @Override
    public List<Customer> getAgreeReceiveMarketingCustomers(Site site, int pageSize, Long lastCustomerId, MarketingMessageType[] types) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = builder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(customer).distinct(true);
        // Inner join: customers with no receive agreements are never returned. A customer appears
        // once, however many agreement rows match.
        Join agree = customer.join("customerReceiveAgreements");
        List<Predicate> restrictions = new ArrayList<>();
        // Only agreement rows with agree = true count. A customer with any such row of the
        // selected types qualifies even if its other agreements are false.
        restrictions.add(builder.equal(agree.get("agree"), true));
        if (site != null) {
            // A null site selects customers of every site.
            restrictions.add(builder.equal(customer.get("site").get("id"), site.getId()));
        }
        if (lastCustomerId != null) {
            // Pass null for the first page and the largest id of the previous page afterwards. For
            // example, with ids 1..250 qualifying and pageSize 100, null gives 1..100, then 100
            // gives 101..200, then 200 gives 201..250.
            restrictions.add(builder.greaterThan(customer.get("id"), lastCustomerId));
        }
        addMarketingMessageTypeRestriction(restrictions, agree, types);
        criteria.where(restrictions.toArray(new Predicate[0]));
        // Ordered by id, so that pages bounded by the last id neither skip nor repeat customers.
        criteria.orderBy(builder.asc(customer.get("id")));
        TypedQuery<Customer> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        // A page shorter than pageSize, or an empty one, means the run is finished.
        query.setMaxResults(pageSize);
        return query.getResultList();
    }

    /**
     * A customer who agreed to any of the types matches. An empty array leaves the agreement type
     * unfiltered; a null array throws.
     */
    private void addMarketingMessageTypeRestriction(List<Predicate> restrictions, Join agree, MarketingMessageType[] types) {
        List<String> typeCodes = new ArrayList<>();
        // Each type contributes its code string; a repeated type only repeats a value inside the
        // IN list.
        for (MarketingMessageType type : types) {
            typeCodes.add(type.getType());
        }
        if (!typeCodes.isEmpty()) {
            restrictions.add(agree.get("marketingMessageType").in(typeCodes));
        }
    }

    @Override
    public Integer getTotalCountAgreeReceiveMarketingCustomers(Site site, MarketingMessageType[] types) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        // Each customer is counted once, however many of its agreements match.
        criteria.select(builder.countDistinct(customer));
        // Uses the same inner join and restrictions as getAgreeReceiveMarketingCustomers, minus
        // the id cursor. While the data is unchanged, the count therefore equals the total across
        // all its pages.
        Join agree = customer.join("customerReceiveAgreements");
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(agree.get("agree"), true));
        if (site != null) {
            restrictions.add(builder.equal(customer.get("site").get("id"), site.getId()));
        }
        addMarketingMessageTypeRestriction(restrictions, agree, types);
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        Long count = query.getSingleResult();
        // A null count becomes zero; the Long is narrowed to int.
        return count == null ? 0 : count.intValue();
    }

    @Override
    public CustomerAttribute getCustomerAttribute(Customer customer, String key) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<CustomerAttribute> criteria = builder.createQuery(CustomerAttribute.class);
        Root<CustomerAttributeImpl> ca = criteria.from(CustomerAttributeImpl.class);
        criteria.select(ca);
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(ca.get("customer"), customer));
        restrictions.add(builder.equal(ca.get("name"), key));
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<CustomerAttribute> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public List<Customer> getAllRegisteredCustomers(int pageSize, Long lastId, boolean onlyActive) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = builder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(customer);
        List<Predicate> restrictions = new ArrayList<>();
        // registered must be exactly true, so a null flag never matches.
        restrictions.add(builder.and(customer.get("registered").isNotNull(), builder.equal(customer.get("registered"), true)));
        if (onlyActive) {
            // With onlyActive, deactivated must be exactly false, so a customer whose flag is null
            // is left out too.
            restrictions.add(builder.and(customer.get("deactivated").isNotNull(), builder.equal(customer.get("deactivated"), false)));
        }
        if (lastId != null) {
            // The cursor walks ids downward: pass null first, then the smallest id of the last
            // page. For example, ids 1..250 with pageSize 100 give 250..151; lastId 151 then gives
            // 150..51, and 51 gives 50..1.
            restrictions.add(builder.lessThan(customer.get("id"), lastId));
        }
        criteria.where(restrictions.toArray(new Predicate[0]));
        criteria.orderBy(builder.desc(customer.get("id")));
        TypedQuery<Customer> query = em.createQuery(criteria);
        // Paged reads skip the query cache, so each page reflects the current rows.
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        query.setMaxResults(pageSize);
        return query.getResultList();
    }

    @Override
    public int getTotalCountRegisteredCustomer(boolean onlyActive) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        // Counts the same set that getAllRegisteredCustomers pages through, without the id cursor.
        criteria.select(builder.count(customer.get("id")));
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.and(customer.get("registered").isNotNull(), builder.equal(customer.get("registered"), true)));
        if (onlyActive) {
            restrictions.add(builder.and(customer.get("deactivated").isNotNull(), builder.equal(customer.get("deactivated"), false)));
        }
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        Long result = query.getSingleResult();
        return result == null ? 0 : result.intValue();
    }

    @Override
    public int getTotalCountReceiveAgreementCustomer(LocalDateTime beforeYearDate) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        // Inner join: customers with no receive-agreement rows are not counted, and countDistinct
        // counts a customer with several matching agreements once.
        Join join = customer.join("customerReceiveAgreements");
        criteria.select(builder.countDistinct(customer.get("id")));
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(
            builder.and(customer.get("registered").isNotNull(), builder.equal(customer.get("registered"), true),
                customer.get("deactivated").isNotNull(), builder.equal(customer.get("deactivated"), false),
                builder.equal(join.get("agree"), true),
                builder.isNotNull(join.get("agree"))));
        // The subquery collects the ids of customers who already have a sent
        // MARKETING_RECEIVE_AGREEMENT notification created after beforeYearDate. NOT IN then
        // removes those customers from the count.
        Subquery subQuery = criteria.subquery(Long.class);
        Root subRoot = subQuery.from(CustomerNotificationHistoryImpl.class);
        subQuery.select(subRoot.get("customer").get("id"));
        subQuery.where(
            builder.and(builder.equal(subRoot.get("customerNotificationType"), CustomerNotificationType.MARKETING_RECEIVE_AGREEMENT.getType()),
                builder.equal(subRoot.get("sent"), true),
                builder.greaterThan(subRoot.get("created").get("createdAt"), beforeYearDate)));
        restrictions.add(customer.get("id").in(subQuery).not());
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        Long result = query.getSingleResult();
        return result == null ? 0 : result.intValue();
    }

    @Override
    public List<Customer> getAllReceiveAgreementCustomers(int pageSize, Long lastId, LocalDateTime beforeYearDate) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = builder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        // Uses the same join, flags and notification subquery as
        // getTotalCountReceiveAgreementCustomer, so the pages and the count cover the same
        // customers. distinct collapses a customer matched through several agreements into one
        // row.
        Join join = customer.join("customerReceiveAgreements");
        criteria.select(customer);
        criteria.distinct(true);
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(
            builder.and(customer.get("registered").isNotNull(), builder.equal(customer.get("registered"), true),
                customer.get("deactivated").isNotNull(), builder.equal(customer.get("deactivated"), false),
                builder.equal(join.get("agree"), true),
                builder.isNotNull(join.get("agree"))));
        Subquery subQuery = criteria.subquery(Long.class);
        Root subRoot = subQuery.from(CustomerNotificationHistoryImpl.class);
        subQuery.select(subRoot.get("customer").get("id"));
        subQuery.where(
            builder.and(builder.equal(subRoot.get("customerNotificationType"), CustomerNotificationType.MARKETING_RECEIVE_AGREEMENT.getType()),
                builder.equal(subRoot.get("sent"), true),
                builder.greaterThan(subRoot.get("created").get("createdAt"), beforeYearDate)));
        restrictions.add(customer.get("id").in(subQuery).not());
        // Downward cursor, as in getAllRegisteredCustomers: pass null first, then the smallest id
        // of the previous page.
        if (lastId != null) {
            restrictions.add(builder.lessThan(customer.get("id"), lastId));
        }
        criteria.where(restrictions.toArray(new Predicate[0]));
        criteria.orderBy(builder.desc(customer.get("id")));
        TypedQuery<Customer> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        query.setMaxResults(pageSize);
        return query.getResultList();
    }

    @Override
    public int getTotalCountUpcomingBirthdayCustomer(LocalDateTime plusDayDate) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(builder.count(customer.get("id")));
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(
            builder.and(customer.get("registered").isNotNull(), builder.equal(customer.get("registered"), true),
                customer.get("deactivated").isNotNull(), builder.equal(customer.get("deactivated"), false)));
        // Only the month and day of the target date are kept, e.g. 7 March of any year gives
        // "0307"; the year and time of day play no part.
        String monthDay = plusDayDate.format(DateTimeFormatter.ofPattern("MMdd"));
        // JPA substring positions are 1-based, so this takes birthDay from its fifth character for
        // up to seven characters. The equality requires that piece to be exactly the four
        // month-day digits, so a value such as 19900307 matches "0307".
        restrictions.add(builder.equal(builder.substring(customer.get("birthDay"), 5, 7), monthDay));
        criteria.where(restrictions.toArray(new Predicate[0]));
        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        Long result = query.getSingleResult();
        return result == null ? 0 : result.intValue();
    }

    @Override
    public List<Customer> getAllUpcomingBirthdayCustomer(int pageSize, Long lastId, LocalDateTime plusDayDate) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Customer> criteria = builder.createQuery(Customer.class);
        Root<CustomerImpl> customer = criteria.from(CustomerImpl.class);
        criteria.select(customer);
        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(
            builder.and(customer.get("registered").isNotNull(), builder.equal(customer.get("registered"), true),
                customer.get("deactivated").isNotNull(), builder.equal(customer.get("deactivated"), false)));
        // Uses the same month-day rule as getTotalCountUpcomingBirthdayCustomer, so the count and
        // the pages cover the same customers.
        String monthDay = plusDayDate.format(DateTimeFormatter.ofPattern("MMdd"));
        restrictions.add(builder.equal(builder.substring(customer.get("birthDay"), 5, 7), monthDay));
        if (lastId != null) {
            restrictions.add(builder.lessThan(customer.get("id"), lastId));
        }
        criteria.where(restrictions.toArray(new Predicate[0]));
        // Descending id order pairs with the lessThan cursor above; without it, pages could
        // overlap or skip customers.
        criteria.orderBy(builder.desc(customer.get("id")));
        TypedQuery<Customer> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", false);
        query.setHint("org.hibernate.cacheRegion", "query.Customer");
        query.setMaxResults(pageSize);
        return query.getResultList();
    }
}
