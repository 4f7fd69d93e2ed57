/*
 * Exercises customer withdrawal through the withdrawal service. A successful withdrawal stores a
 * withdrawal record, deactivates and anonymises the customer, publishes a CUSTOMER_SECEDED webhook
 * event and queues a customer_seceded notice. Refused withdrawals return an error type and leave
 * the customer registered, and this also holds when a post-processing handler throws. withdraw()
 * reads the customer and calls the service within one transaction. EVENTS is static, so the events
 * it collects are shared across test instances.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.service.CustomerWithdrawalService;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;
import io.lanrara.profile.core.service.extension.CustomerExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.webhook.event.WebhookProfileEvent;
import io.lanrara.profile.core.webhook.event.type.CustomerEndpointType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;

class WithdrawalTest extends ProfileTestSupport {

    /**
     * The listener is added only while this list is empty; the checks read the last event, not the
     * first.
     */
    static final List<WebhookProfileEvent> EVENTS = new ArrayList<>();

    @Resource(name = "rcmCustomerWithdrawalService")
    CustomerWithdrawalService withdrawalService;

    @Resource(name = "rcmCustomerExtensionManager")
    CustomerExtensionManager customerExtensionManager;

    @Resource
    ConfigurableApplicationContext context;

    /**
     * Marks the freshly read customer as logged in before the service call, so these requests are
     * not refused as CUSTOMER_NEED_LOGGED_IN the way null and anonymous customers are below.
     */
    private WithdrawResultDTO withdraw(String username, CustomerWithdrawalForm form) {
        return inTransaction(() -> {
            Customer customer = customerService.readCustomerByUsername(username);
            customer.setLoggedIn(true);
            return withdrawalService.withdrawCustomer(customer, form);
        });
    }

    /**
     * Detail and redirect URL are fixed; only the reason and the agree flag vary, to reach the
     * validation errors.
     */
    private static CustomerWithdrawalForm form(String reason, boolean agree) {
        CustomerWithdrawalForm form = new CustomerWithdrawalForm();
        form.setReason(reason);
        form.setReasonDetail("moving abroad");
        form.setAgree(agree);
        form.setRedirectUrl("/bye");
        return form;
    }

    @Test
    void withdrawalRecordsAnonymisesRaisesTheEventAndNotifies() {
        if (EVENTS.isEmpty()) {
            context.addApplicationListener((ApplicationListener<WebhookProfileEvent>) EVENTS::add);
        }
        CustomerRegisterForm registerForm = registerForm("leaving@example.com", "Secret123");
        registerForm.setFirstName("Minji");
        registerForm.setPhoneNumber("01012345678");
        // The personal code is registered so that the withdrawal record can later be found by it.
        registerForm.addPersonalCode("NATIONAL", "900101-1234567");
        Long id = register(registerForm).getCustomerId();

        WithdrawResultDTO result = withdraw("leaving@example.com", form("ETC", true));

        assertTrue(result.getSuccess());
        assertEquals("/bye", result.getRedirectUrl());
        inTransaction(() -> {
            Customer customer = customerService.readCustomerById(id);
            assertTrue(customer.isDeactivated());
            assertFalse(customer.isRegistered());
            // After withdrawal both username and e-mail address are replaced by the customer id as
            // a string.
            assertEquals(List.of(id.toString(), id.toString()), List.of(customer.getUsername(), customer.getEmailAddress()));
            assertNull(customer.getFirstName());
            assertNull(customer.getPassword());
            assertNull(customer.getPhoneNumber());
            assertTrue(customer.getCustomerPersonalCodes().isEmpty());
            CustomerWithdrawal withdrawal = withdrawalService.findCustomerWithdrawal(customer);
            assertEquals(List.of("leaving@example.com", "ETC", "moving abroad"), List.of(withdrawal.getUsername(), withdrawal.getReason(), withdrawal.getReasonDetail()));
            // Lookup by personal code finds the same record, while an unknown code yields null.
            assertEquals(withdrawal.getId(), withdrawalService.findCustomerWithdrawalByPersonalCode("900101-1234567").getId());
            assertNull(withdrawalService.findCustomerWithdrawalByPersonalCode("000000-0000000"));
            return null;
        });
        WebhookProfileEvent event = EVENTS.get(EVENTS.size() - 1);
        assertEquals(CustomerEndpointType.CUSTOMER_SECEDED, event.getEndpointType());
        // The event still carries the original username and creation time, although the stored
        // customer has been anonymised.
        assertEquals("leaving@example.com", event.getCustomer().getUsername());
        assertNotNull(event.getCustomer().getCreatedAt());
        assertTrue(event.getEntities().get("withdrawal") instanceof CustomerWithdrawal);
        // notifyService comes from the test support; its outbox holds the queued messages, and the
        // first one is the withdrawal notice.
        MessageDTO notice = notifyService.getOutbox().get(0);
        assertEquals("customer_seceded", notice.getTemplateAlias());
        assertEquals("leaving@example.com", notice.getRecipients().get(0).getAddress());

        Customer again = inTransaction(() -> customerService.readCustomerById(id));
        // A second withdrawal of the same customer is refused with
        // WITHDRAWAL_CUSTOMER_ALREADY_EXIST rather than recorded again.
        assertEquals(CustomerErrorType.WITHDRAWAL_CUSTOMER_ALREADY_EXIST.getType(), withdrawalService.withdrawCustomer(again, form("ETC", true)).getError().getType());
    }

    @Test
    void refusedWithdrawalsKeepTheCustomer() {
        registerCustomer("staying@example.com");
        Customer anonymous = customerService.createNewCustomer();
        anonymous.setAnonymous(true);
        // A null customer and an anonymous one both fail the login check before the form is
        // examined.
        assertEquals("CUSTOMER_NEED_LOGGED_IN", withdrawalService.withdrawCustomer(null, form("ETC", true)).getError().getType());
        assertEquals("CUSTOMER_NEED_LOGGED_IN", withdrawalService.withdrawCustomer(anonymous, form("ETC", true)).getError().getType());
        // An empty reason is rejected first; a valid reason without agreement then fails on the
        // agree flag.
        assertEquals("REQUIRED_WITHDRAW_REASON", withdraw("staying@example.com", form("", true)).getError().getType());
        assertEquals("REQUIRED_WITHDRAW_AGREE", withdraw("staying@example.com", form("ETC", false)).getError().getType());

        // Priority 10; the handler vetoes only this username and returns NOT_HANDLED for everyone
        // else, so other withdrawals in the run go on.
        customerExtensionManager.registerHandler(new CustomerExtensionHandler() {
            @Override
            public ExtensionResultStatusType verifyCustomerWithdrawalProcess(Customer customer, CustomerWithdrawalForm form, ExtensionResultHolder<ErrorDTO> erh) {
                if (!"staying@example.com".equals(customer.getUsername())) {
                    return ExtensionResultStatusType.NOT_HANDLED;
                }
                // The service returns the handler's error as is, which is why the type checked
                // below is the one set here.
                erh.setResult(new ErrorDTO(CustomerErrorType.ERROR_ANONYMOUS_ORDER));
                return ExtensionResultStatusType.HANDLED;
            }
        }, 10);
        assertEquals("ERROR_ANONYMOUS_ORDER", withdraw("staying@example.com", form("ETC", true)).getError().getType());

        Customer customer = customerService.readCustomerByUsername("staying@example.com");
        // The vetoed customer stays registered and has no withdrawal record.
        assertTrue(customer.isRegistered());
        assertNull(inTransaction(() -> withdrawalService.findCustomerWithdrawal(customer)));

        // a failing post-processing step restores the customer and leaves no withdrawal record
        registerCustomer("restored@example.com");
        // Priority 20; the handler throws only for this username, after the withdrawal itself has
        // been processed.
        customerExtensionManager.registerHandler(new CustomerExtensionHandler() {
            @Override
            public ExtensionResultStatusType postProcessWithdrawalCustomer(Customer clonedCustomer, WithdrawResultDTO result) {
                if ("restored@example.com".equals(clonedCustomer.getUsername())) {
                    throw new IllegalStateException("external withdrawal failed");
                }
                return ExtensionResultStatusType.NOT_HANDLED;
            }
        }, 20);
        // The exception is reported as an error result rather than thrown to the caller.
        assertTrue(withdraw("restored@example.com", form("ETC", true)).getError().isError());
        Customer restored = customerService.readCustomerByUsername("restored@example.com");
        assertTrue(restored.isRegistered());
        assertNull(inTransaction(() -> withdrawalService.findCustomerWithdrawal(restored)));
    }
}
