/*
 * Integration tests of account updates through UpdateCustomerService. A registered customer is
 * read and updated in one transaction, then re-read in another to see what was stored. A valid
 * form changes profile fields and agreements but keeps the login email, while an invalid form or a
 * refusing sync handler leaves the customer as it was. A final test checks several configured
 * beans and that each other profile entity persists and reads back.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.domain.AccumulatedOrderConfirmImpl;
import io.lanrara.profile.core.domain.AccumulatedOrderImpl;
import io.lanrara.profile.core.domain.ActiveSessionCustomerImpl;
import io.lanrara.profile.core.domain.ActiveSessionDevice;
import io.lanrara.profile.core.domain.ActiveSessionDeviceImpl;
import io.lanrara.profile.core.domain.ActiveSessionImpl;
import io.lanrara.profile.core.domain.CustomerReceiveAgreementHistoryImpl;
import io.lanrara.profile.core.service.UpdateCustomerService;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerReceiveAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerUpdateForm;
import io.lanrara.profile.core.service.dto.CustomerUpdateResultDTO;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionManager;
import io.lanrara.profile.core.service.type.AccumulatedPeriodType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.email.service.info.NullEmailInfo;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.util.StreamingTransactionCapableUtil;
import org.dalnovan.profile.core.domain.Customer;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.validation.BeanPropertyBindingResult;

class AccountUpdateTest extends ProfileTestSupport {

    @Resource(name = "rcmCustomerFormService")
    UpdateCustomerService updateCustomerService;

    @Resource
    ApplicationContext context;

    @Resource(name = "rcmCustomerSyncExtensionManager")
    CustomerSyncExtensionManager syncManager;

    @Resource(name = "blStreamingTransactionCapableUtil")
    StreamingTransactionCapableUtil transUtil;

    /**
     * Reads and updates in the same transaction, so the changes apply to a managed customer and
     * commit when the update returns.
     */
    private CustomerUpdateResultDTO update(String username, CustomerUpdateForm form) {
        return inTransaction(() -> updateCustomerService.updateAccount(customerService.readCustomerByUsername(username), form,
                new BeanPropertyBindingResult(form, "customerUpdateForm")));
    }

    @Test
    void updateAccountChangesTheProfileButNotTheLoginId() {
        registerCustomer("update@example.com");
        CustomerUpdateForm form = new CustomerUpdateForm();
        form.setEmailAddress("other@example.com");
        form.setPhoneNumber("01099998888");
        form.setFirstName("Jisoo");
        form.setLastName("Lee");
        form.setGender("FEMALE");
        form.setBirthDay("19920202");
        // The form names only MARKETING among the agreements and only SMS among the receive
        // agreements.
        form.getAgreements().put("MARKETING", new CustomerAgreementDTO().withAgree(true));
        form.getReceiveAgreements().put("SMS", new CustomerReceiveAgreementDTO().withAgree(true));

        CustomerUpdateResultDTO result = update("update@example.com", form);

        assertFalse(result.isError());
        inTransaction(() -> {
            Customer customer = customerService.readCustomerByUsername("update@example.com");
            // The form's other email is not applied: the login email from registration stays.
            assertEquals("update@example.com", customer.getEmailAddress());
            assertEquals(List.of("01099998888", "Jisoo", "Lee", "FEMALE", "19920202"), List.of(customer.getPhoneNumber(),
                    customer.getFirstName(), customer.getLastName(), customer.getGender(), customer.getBirthDay()));
            assertTrue(customer.getCustomerAgreements().get("MARKETING").isAgree());
            // TERMS is not in the form but stays agreed from registration, so the update merges
            // agreements instead of replacing them.
            assertTrue(customer.getCustomerAgreements().get("TERMS").isAgree());
            assertTrue(customer.getAgreeReceiveMarketingMessage("SMS"));
            assertEquals(3, customer.getCustomerAgreements().size());
            // The phone number is also stored as the first entry of the customer's phone list.
            assertEquals("01099998888", customer.getCustomerPhones().get(0).getPhoneNumber());
            return null;
        });
    }

    @Test
    void anInvalidFormLeavesTheCustomerUnchanged() {
        registerCustomer("invalid-update@example.com");
        CustomerUpdateForm form = new CustomerUpdateForm();
        form.setEmailAddress("broken");
        form.setFirstName("Nobody");

        CustomerUpdateResultDTO result = update("invalid-update@example.com", form);

        assertEquals("VALIDATION_ERROR", result.getError().getType());
        assertTrue(result.getError().getFieldErrors().containsKey("emailAddress"));
        // Registration sets no first name, so null here shows the invalid form wrote nothing.
        assertEquals(null, customerService.readCustomerByUsername("invalid-update@example.com").getFirstName());
    }

    @Test
    void aFailedExternalUpdateUndoesTheLocalSave() {
        // Adds a sync handler that refuses, so the update's external step fails.
        syncManager.registerHandler(new RegistrationTest.RefusingSync(), 10);
        registerCustomer("update-sync-fail@example.com");
        CustomerUpdateForm form = new CustomerUpdateForm();
        form.setEmailAddress("update-sync-fail@example.com");
        form.setFirstName("Changed");
        // A one-element array, because the lambda can only change the contents of an effectively
        // final variable.
        CustomerUpdateResultDTO[] result = new CustomerUpdateResultDTO[1];
        // as the platform's request does: an entity manager open for the request, no transaction
        transUtil.runOptionalEntityManagerInViewOperation(() -> result[0] = updateCustomerService.updateAccount(
                customerService.readCustomerByUsername("update-sync-fail@example.com"), form, new BeanPropertyBindingResult(form, "customerUpdateForm")));

        // SYNC_ERROR comes back in the result rather than as an exception.
        assertEquals("SYNC_ERROR", result[0].getError().getType());
        // The name stays null: the local save made before the failed sync was undone.
        assertEquals(null, customerService.readCustomerByUsername("update-sync-fail@example.com").getFirstName());
    }

    @Test
    void settingsBeansAndEveryOtherEntityAreStored() {
        // The configured password encoder is BCrypt, the address verification providers list is
        // empty, and each email info bean is a NullEmailInfo.
        assertInstanceOf(BCryptPasswordEncoder.class, context.getBean("blPasswordEncoder"));
        assertEquals(List.of(), context.getBean("blAddressVerificationProviders"));
        for (String name : List.of("blNullEmailInfo", "blForgotPasswordEmailInfo", "blRegistrationEmailInfo", "blChangePasswordEmailInfo", "blForgotUsernameEmailInfo")) {
            assertInstanceOf(NullEmailInfo.class, context.getBean(name), name);
        }

        Customer customer = registerCustomer("entities@example.com");
        // All extra entities are persisted against the managed customer in one transaction and
        // checked in the next.
        inTransaction(() -> {
            Customer managed = customerService.readCustomerById(customer.getId());
            AccumulatedOrderImpl order = new AccumulatedOrderImpl();
            order.setCustomer(managed);
            order.setAccumulatedPeriodType(AccumulatedPeriodType.MONTH_1);
            // A null currency is passed; only the amount is checked later.
            order.setAmount(new Money(new BigDecimal("1500"), null));
            em.persist(order);
            AccumulatedOrderConfirmImpl confirm = new AccumulatedOrderConfirmImpl();
            confirm.setCustomer(managed);
            confirm.setCount(2);
            em.persist(confirm);
            CustomerReceiveAgreementHistoryImpl history = new CustomerReceiveAgreementHistoryImpl();
            // Ties the history to the EMAIL receive agreement created at registration.
            history.setCustomerReceiveAgreement(managed.getCustomerReceiveAgreements().get("EMAIL"));
            history.setAgree(true);
            em.persist(history);
            ActiveSessionImpl session = new ActiveSessionImpl();
            session.setActiveCount(3);
            // The new session gets a map first, so its device can be put under the type key.
            session.setActiveSessionDevices(new HashMap<>());
            ActiveSessionDevice device = new ActiveSessionDeviceImpl();
            device.setActiveSession(session);
            device.setDeviceType("PC");
            session.getActiveSessionDevices().put("PC", device);
            // Only the session is persisted; the device has no persist call of its own and reaches
            // its table through the session.
            em.persist(session);
            ActiveSessionCustomerImpl sessionCustomer = new ActiveSessionCustomerImpl();
            sessionCustomer.setCustomerId(managed.getId());
            // The key parts are set on the composite key object the entity already holds.
            sessionCustomer.getActiveSessionCustomerPK().setPeriodicYear("2026");
            sessionCustomer.getActiveSessionCustomerPK().setPeriodicMonth("12");
            sessionCustomer.getActiveSessionCustomerPK().setPeriodicDay("17");
            sessionCustomer.getActiveSessionCustomerPK().setPeriodicHour("09");
            em.persist(sessionCustomer);
            return null;
        });
        inTransaction(() -> {
            Customer read = customerService.readCustomerById(customer.getId());
            // compareTo ignores scale, so a stored 1500.00 still matches 1500, which equals would
            // not.
            assertEquals(0, new BigDecimal("1500").compareTo(read.getAccumulatedOrders().get("MONTH_1").getAmount().getAmount()));
            for (String entity : List.of("AccumulatedOrderConfirmImpl", "CustomerReceiveAgreementHistoryImpl", "ActiveSessionImpl", "ActiveSessionDeviceImpl", "ActiveSessionCustomerImpl")) {
                // Queried by entity name; a non-empty result is enough because the shared database
                // may also hold rows from other tests.
                assertFalse(em.createQuery("select e from " + entity + " e").getResultList().isEmpty(), entity);
            }
            return null;
        });
    }
}
