/*
 * Integration tests of the customer DAO queries, dormancy selection and notification-driven
 * filters. Before each test, five customers are saved, each in its own transaction. Their
 * usernames and external ids are made unique by a run string, because the database is shared with
 * other tests. Assertions therefore pass results through own, which keeps only this test's ids in
 * their returned order, while page counts are checked against everything the query matched.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.dao.CustomerDormancyDao;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;
import io.lanrara.profile.core.service.CustomerNotificationService;
import io.lanrara.profile.core.service.CustomerPersonalCodeService;
import io.lanrara.profile.core.service.type.CustomerDormancyType;
import io.lanrara.profile.core.service.type.IdentifierType;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.profile.core.dao.CustomerDao;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.domain.CustomerAttributeImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.service.type.CustomerNotificationType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CustomerQueryTest extends ProfileTestSupport {

    /**
     * Three days ahead and fixed once per class, so a, c and e have birthdays coming up whatever
     * the year.
     */
    static final LocalDateTime BIRTHDAY = LocalDateTime.now().plusDays(3);

    @Resource(name = "blCustomerDao")
    CustomerDao dao;

    @Resource(name = "rcmCustomerDormancyDao")
    CustomerDormancyDao dormancyDao;

    @Resource(name = "rcmCustomerPersonalCodeService")
    CustomerPersonalCodeService personalCodeService;

    @Resource(name = "rcmCustomerNotificationService")
    CustomerNotificationService notificationService;

    /**
     * JUnit makes a new instance per test method by default, so this list starts empty for each
     * test and holds a..e in order.
     */
    final List<Long> ids = new ArrayList<>();

    /**
     * Five customers a..e: registered a, b, c (deactivated) and e; d is a guest whose username is
     * its id. Receive agreements EMAIL/SMS as given; birthdays on BIRTHDAY for a, c and e.
     */
    @BeforeEach
    void customers() {
        String md = BIRTHDAY.format(DateTimeFormatter.ofPattern("MMdd"));
        // Columns: key, first name, phone, registered, deactivated, birthday, external id prefix,
        // EMAIL agreement, SMS agreement.
        Object[][] rows = {
                {"a", "Minji", "01011112222", true, false, "1990" + md, "EXT-A", true, false},
                {"b", "Jisoo", "01033334444", true, false, "19850101", "EXT-B", true, true},
                {"c", "Minji", "01055556666", true, true, "2000" + md, null, true, false},
                {"d", null, "01077778888", false, false, null, null, false, false},
                {"e", "Hana", "01011112222", true, false, "1970" + md, null, false, false}};
        // Base-36 nanoTime gives each run its own usernames and external ids.
        String run = Long.toString(System.nanoTime(), 36);
        for (Object[] row : rows) {
            ids.add(inTransaction(() -> {
                Customer c = customerService.createNewCustomer();
                String email = row[0] + "-" + run + "@example.com";
                // d's id exists before saving because createNewCustomer assigns it.
                c.setUsername(row[0].equals("d") ? c.getId().toString() : email);
                c.setEmailAddress(row[0].equals("d") ? null : email);
                c.setFirstName((String) row[1]);
                c.setPhoneNumber((String) row[2]);
                c.setRegistered((Boolean) row[3]);
                c.setDeactivated((Boolean) row[4]);
                c.setBirthDay((String) row[5]);
                c.setExternalId(row[6] == null ? null : row[6] + run);
                c.setSite(site);
                // k walks the two agreement columns: 7 for EMAIL, then 8 for SMS.
                int k = 7;
                for (MarketingMessageType type : new MarketingMessageType[]{MarketingMessageType.EMAIL, MarketingMessageType.SMS}) {
                    CustomerReceiveAgreement agreement = dao.createCustomerReceiveAgreement();
                    agreement.setCustomer(c);
                    agreement.setMarketingMessageType(type);
                    agreement.setAgree((Boolean) row[k++]);
                    c.getCustomerReceiveAgreements().put(type.getType(), agreement);
                }
                CustomerAttribute attribute = new CustomerAttributeImpl();
                attribute.setName("tier");
                attribute.setValue("gold-" + row[0]);
                attribute.setCustomer(c);
                c.getCustomerAttributes().put("tier", attribute);
                // Stores the id the save returns, so index order is a..e.
                return customerService.saveCustomer(c).getId();
            }));
        }
    }

    private Customer customer(int index) {
        return dao.readCustomerById(ids.get(index));
    }

    private List<Long> own(List<Customer> customers) {
        // Passes null through and keeps the query's order.
        return customers == null ? null : customers.stream().map(Customer::getId).filter(ids::contains).collect(Collectors.toList());
    }

    /**
     * Reads every page (descending ids) and checks that the count matches what the pages held.
     */
    private List<Long> allPages(BiFunction<Integer, Long, List<Customer>> pageReader, int count) {
        List<Customer> all = new ArrayList<>();
        // Keyset paging in pages of two. The first call has no last id, and each next call starts
        // after the last id of the previous page; the first empty page stops the loop. For
        // example, five matches come as 2, 2, 1, then empty.
        List<Customer> page = pageReader.apply(2, null);
        while (!page.isEmpty()) {
            all.addAll(page);
            page = pageReader.apply(2, page.get(page.size() - 1).getId());
        }
        // The count includes other tests' customers, so it is compared with all rows before own
        // filters them.
        assertEquals(count, all.size());
        return own(all);
    }

    @Test
    void singleCustomerReadsAndAttributes() {
        Customer a = customer(0);
        // Drops the one-letter key and hyphen, leaving the run string plus the mail domain.
        String run = a.getUsername().substring(2);
        assertEquals(ids.get(1), dao.readCustomerByUsername("b-" + run).getId());
        assertEquals(ids.get(4), dao.readCustomerByEmail("e-" + run).getId());
        assertEquals(ids.get(2), dao.readCustomerByNameAndPhoneNumber("Minji", "01055556666").getId());
        // Name and phone must match together: c's first name with b's phone finds nothing.
        assertNull(dao.readCustomerByNameAndPhoneNumber("Minji", "01033334444"));
        // External ids hold only the run string, so the domain is removed.
        assertEquals(ids.get(1), dao.findCustomerByExternalId("EXT-B" + run.replace("@example.com", "")).getId());
        assertEquals("gold-a", dao.getCustomerAttribute(a, "tier").getValue());

        assertEquals(List.of(ids.get(0)), own(dao.getCustomersByIdentifier(IdentifierType.EMAIL, a.getEmailAddress())));
        // a and e share a phone, so both come back.
        assertEquals(List.of(ids.get(0), ids.get(4)), own(dao.getCustomersByIdentifier(IdentifierType.PHONE_NUMBER, "01011112222")));
        assertEquals(List.of(ids.get(4)), own(dao.getCustomersByIdentifier(IdentifierType.UNSPECIFIED, customer(4).getEmailAddress())));
        // The guest d is not found by its phone through UNSPECIFIED.
        assertEquals(List.of(), own(dao.getCustomersByIdentifier(IdentifierType.UNSPECIFIED, "01077778888")));
        // No match gives an empty list, while the blank value below gives null.
        assertEquals(List.of(), dao.getCustomersByIdentifier(IdentifierType.UNSPECIFIED, "010-1111-2222"));
        assertNull(dao.getCustomersByIdentifier(IdentifierType.EMAIL, " "));

        inTransaction(() -> {
            personalCodeService.attachCustomerPersonalCode(customer(1), "NATIONAL", "850101-" + run);
            return null;
        });
        // The lookup takes the secured form of the code; the raw code finds nothing.
        assertEquals(ids.get(1), dao.findCustomerByPersonalCode(personalCodeService.getSecuredCode("850101-" + run)).getId());
        assertNull(dao.findCustomerByPersonalCode("850101-" + run));

        inTransaction(() -> {
            dao.removeCustomerAttributes(customer(0));
            return null;
        });
        assertNull(dao.getCustomerAttribute(a, "tier"));
        inTransaction(() -> {
            dao.delete(customer(3));
            return null;
        });
        // The deleted customer reads back as null.
        assertNull(customer(3));
    }

    @Test
    void pagesAndTheirCounts() {
        MarketingMessageType[] email = {MarketingMessageType.EMAIL};
        // customers of the site who agreed to EMAIL (a, b, c); d and e declined
        assertEquals(ids.subList(0, 3), own(dao.getAgreeReceiveMarketingCustomers(site, 10, null, email)));
        assertEquals(3, dao.getTotalCountAgreeReceiveMarketingCustomers(site, email));
        // Here ids ascend and the cursor keeps only those above b, leaving c.
        assertEquals(ids.subList(2, 3), own(dao.getAgreeReceiveMarketingCustomers(site, 10, ids.get(1), email)));
        // several types: who agreed to any of them (b agreed to both), each once
        MarketingMessageType[] both = {MarketingMessageType.SMS, MarketingMessageType.EMAIL};
        assertEquals(ids.subList(0, 3), own(dao.getAgreeReceiveMarketingCustomers(site, 10, null, both)));
        assertEquals(3, dao.getTotalCountAgreeReceiveMarketingCustomers(site, both));

        // Without the flag the deactivated c is included; the guest d never is.
        assertEquals(List.of(ids.get(4), ids.get(2), ids.get(1), ids.get(0)),
                allPages((size, last) -> dao.getAllRegisteredCustomers(size, last, false), dao.getTotalCountRegisteredCustomer(false)));
        // With the flag the deactivated c drops out.
        assertEquals(List.of(ids.get(4), ids.get(1), ids.get(0)),
                allPages((size, last) -> dao.getAllRegisteredCustomers(size, last, true), dao.getTotalCountRegisteredCustomer(true)));

        // a gets a marketing-agreement notice by email just before the query, and the expected
        // result leaves a out.
        notificationService.notifyCustomer(customer(0), CustomerNotificationType.MARKETING_RECEIVE_AGREEMENT, NotificationType.EMAIL);
        LocalDateTime yearAgo = LocalDateTime.now().minusYears(1);
        assertEquals(List.of(ids.get(1)),
                allPages((size, last) -> dao.getAllReceiveAgreementCustomers(size, last, yearAgo), dao.getTotalCountReceiveAgreementCustomer(yearAgo)));

        // Matches on the month and day of BIRTHDAY: e and a in descending id order, with c left
        // out.
        assertEquals(List.of(ids.get(4), ids.get(0)),
                allPages((size, last) -> dao.getAllUpcomingBirthdayCustomer(size, last, BIRTHDAY), dao.getTotalCountUpcomingBirthdayCustomer(BIRTHDAY)));
    }

    @Test
    void dormantCustomersBeforeTheEndDate() {
        inTransaction(() -> {
            for (int index : new int[]{0, 1, 3}) {
                CustomerImpl customer = (CustomerImpl) customer(index);
                customer.setLastLoginDate(LocalDateTime.now().minusYears(2));
                // a, b and d last logged in two years ago; only b is marked as already noticed.
                customer.setNoticeDormancy(index == 1);
            }
            return null;
        });
        LocalDateTime end = LocalDateTime.now().minusYears(1);
        // NOTIFICATION picks a, which is not yet noticed; DEACTIVATION picks b, which is.
        assertEquals(List.of(ids.get(0)), dormancyDao.getDormancyCustomerIds(CustomerDormancyType.NOTIFICATION, end).stream().filter(ids::contains).collect(Collectors.toList()));
        assertEquals(List.of(ids.get(1)), dormancyDao.getDormancyCustomerIds(CustomerDormancyType.DEACTIVATION, end).stream().filter(ids::contains).collect(Collectors.toList()));
        // An end date three years back is older than every login set here, so nobody qualifies.
        assertEquals(List.of(), dormancyDao.getDormancyCustomerIds(CustomerDormancyType.NOTIFICATION, LocalDateTime.now().minusYears(3)).stream().filter(ids::contains).collect(Collectors.toList()));
    }
}
