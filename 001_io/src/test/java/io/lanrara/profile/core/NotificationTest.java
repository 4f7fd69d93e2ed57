/*
 * Exercises customer notifications and request-auth notices against the Spring context set up by
 * ProfileTestSupport. The first test registers a listener on the notification extension manager
 * and sends three notices. It then checks three records of them: the messages in the support's
 * outbox, the history rows read back with JPQL, and the context maps the listener captured. The
 * second test calls the request-auth extension manager with mixes of auth type, channel and known
 * or unknown user names. It checks which calls report HANDLED, and which address and template each
 * sent message used. Both tests read the outbox by position, so the asserted indexes follow the
 * order of the calls.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.auth.domain.RequestAuthImpl;
import io.lanrara.common.auth.service.extension.RequestAuthExtensionManager;
import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.service.CustomerNotificationService;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.core.service.extension.CustomerNotificationExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerNotificationExtensionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerNotificationHistory;
import org.dalnovan.profile.core.service.type.CustomerNotificationType;
import org.junit.jupiter.api.Test;

class NotificationTest extends ProfileTestSupport {

    @Resource(name = "rcmCustomerNotificationService")
    CustomerNotificationService notificationService;

    @Resource(name = "rcmCustomerNotificationExtensionManager")
    CustomerNotificationExtensionManager notificationExtensionManager;

    @Resource(name = "rcmRequestAuthExtensionManager")
    RequestAuthExtensionManager requestAuthExtensionManager;

    /**
     * Registration yields only an id, so the customer is read again inside inTransaction. The
     * phone number is set on the entity loaded in that transaction, and that entity is what the
     * caller gets.
     */
    private Customer customerWithPhone(String email, String phone) {
        Long id = registerCustomer(email).getId();
        return inTransaction(() -> {
            Customer customer = customerService.readCustomerById(id);
            customer.setPhoneNumber(phone);
            return customer;
        });
    }

    @Test
    void aNoticeIsSentOnTheChannelAndKeptInTheHistory() {
        List<Map<String, Object>> heard = new ArrayList<>();
        // The listener records every context map it is given and reports HANDLED, registered at
        // priority 10. Three notices produce three entries, the one to the customer without a
        // phone included, so this hook runs whether or not a message went out.
        notificationExtensionManager.registerHandler(new CustomerNotificationExtensionHandler() {
            @Override
            public ExtensionResultStatusType postCustomerNotify(CustomerNotificationType type, ExtensionResultHolder erh) {
                heard.add(erh.getContextMap());
                return ExtensionResultStatusType.HANDLED;
            }
        }, 10);
        Customer withPhone = customerWithPhone("notice@example.com", "01011112222");
        Customer withoutPhone = registerCustomer("no-phone@example.com");

        // The first two calls send the same notice to one customer, by email and then by SMS. The
        // third sends SMS to a customer with no phone: it adds nothing to the outbox but still
        // leaves a history row, which is why the outbox holds 2 messages and the history 3.
        notificationService.notifyCustomer(withPhone, CustomerNotificationType.BIRTHDAY, NotificationType.EMAIL);
        notificationService.notifyCustomer(withPhone, CustomerNotificationType.BIRTHDAY, NotificationType.SMS);
        notificationService.notifyCustomer(withoutPhone, CustomerNotificationType.PRIVACY_TERMS, NotificationType.SMS);

        List<MessageDTO> outbox = notifyService.getOutbox();
        assertEquals(2, outbox.size());
        // The expected aliases join channel and notice type in lower case with an underscore, here
        // email_birthday and sms_birthday. The address is the e-mail or the phone number according
        // to the channel.
        assertEquals(List.of("email_birthday", "notice@example.com"), List.of(outbox.get(0).getTemplateAlias(), outbox.get(0).getRecipients().get(0).getAddress()));
        assertEquals(List.of("sms_birthday", "01011112222"), List.of(outbox.get(1).getTemplateAlias(), outbox.get(1).getRecipients().get(0).getAddress()));
        // The template model carries the customer as a CustomerDTO, while the listener at 87
        // receives the very Customer instance that was passed in.
        assertTrue(outbox.get(0).getModel().get("customer") instanceof CustomerDTO);

        // Ordering by id puts the rows in send order: 0 is the email, 1 the SMS, 2 the SMS that
        // could not be sent.
        List<?> histories = inTransaction(() -> em.createQuery("select h from CustomerNotificationHistoryImpl h where h.customer.id in (:ids) order by h.id")
                .setParameter("ids", List.of(withPhone.getId(), withoutPhone.getId())).getResultList());
        assertEquals(3, histories.size());
        CustomerNotificationHistory sms = (CustomerNotificationHistory) histories.get(1);
        assertEquals(List.of(NotificationType.SMS, CustomerNotificationType.BIRTHDAY, "sms_birthday"), List.of(sms.getNotificationType(), sms.getCustomerNotificationType(), sms.getTemplateAlias()));
        // A sent SMS is marked sent but not received. Only the first of those flags is set at send
        // time.
        assertTrue(sms.isSent());
        assertFalse(sms.isReceived());
        assertFalse(((CustomerNotificationHistory) histories.get(2)).isSent());

        assertEquals(3, heard.size());
        assertSame(withPhone, heard.get(0).get("customer"));
        // The third notice reports result FALSE to the listener, matching the unsent history row
        // at 84.
        assertEquals(Boolean.FALSE, heard.get(2).get("result"));
    }

    /**
     * Target is an alternative address and encodedUrl carries the user name as a token, so the
     * test can see which one reaches the message.
     */
    private static RequestAuth requestAuth(String username, String target) {
        RequestAuth requestAuth = new RequestAuthImpl();
        requestAuth.setUserName(username);
        requestAuth.setTarget(target);
        requestAuth.setEncodedUrl("https://shop.example.com/auth?token=" + username);
        return requestAuth;
    }

    @Test
    void requestAuthNoticesGoToTheRightAddress() {
        customerWithPhone("forgot@example.com", "01033334444");
        registerCustomer("guest@example.com");

        // Traced case by case: FIND_CUSTOMER for a known user is HANDLED on both channels and goes
        // to the customer's own e-mail and phone, ignoring the target. GUEST_ORDER email goes to
        // the target. GUEST_ORDER SMS with no target is NOT_HANDLED, as is FIND_CUSTOMER SMS for a
        // customer without a phone. An unknown user name is NOT_HANDLED, even for GUEST_ORDER with
        // a target.
        assertEquals(ExtensionResultStatusType.HANDLED, requestAuthExtensionManager.notifyRequestAuth(AuthType.FIND_CUSTOMER, NotificationType.EMAIL, requestAuth("forgot@example.com", "other@example.org")));
        assertEquals(ExtensionResultStatusType.HANDLED, requestAuthExtensionManager.notifyRequestAuth(AuthType.FIND_CUSTOMER, NotificationType.SMS, requestAuth("forgot@example.com", null)));
        assertEquals(ExtensionResultStatusType.HANDLED, requestAuthExtensionManager.notifyRequestAuth(AuthType.GUEST_ORDER, NotificationType.EMAIL, requestAuth("guest@example.com", "other@example.org")));
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, requestAuthExtensionManager.notifyRequestAuth(AuthType.GUEST_ORDER, NotificationType.SMS, requestAuth("guest@example.com", null)));
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, requestAuthExtensionManager.notifyRequestAuth(AuthType.FIND_CUSTOMER, NotificationType.SMS, requestAuth("guest@example.com", null)));
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, requestAuthExtensionManager.notifyRequestAuth(AuthType.FIND_CUSTOMER, NotificationType.EMAIL, requestAuth("unknown@example.com", null)));
        assertEquals(ExtensionResultStatusType.NOT_HANDLED, requestAuthExtensionManager.notifyRequestAuth(AuthType.GUEST_ORDER, NotificationType.EMAIL, requestAuth("unknown@example.com", "other@example.org")));

        List<MessageDTO> outbox = notifyService.getOutbox();
        assertEquals(3, outbox.size());
        assertEquals(List.of("forgot@example.com", "01033334444", "other@example.org"),
                List.of(outbox.get(0).getRecipients().get(0).getAddress(), outbox.get(1).getRecipients().get(0).getAddress(), outbox.get(2).getRecipients().get(0).getAddress()));
        assertEquals(List.of("email_find_customer", "sms_find_customer", "email_guest_order"),
                List.of(outbox.get(0).getTemplateAlias(), outbox.get(1).getTemplateAlias(), outbox.get(2).getTemplateAlias()));
        // The encoded URL is handed to the template model unchanged under the key encodedUrl.
        assertEquals("https://shop.example.com/auth?token=forgot@example.com", outbox.get(0).getModel().get("encodedUrl"));
    }
}
