/*
 * Tests the registration service from form to stored customer. Forms are filled from the site's
 * agreement definitions and from request parameters in indexed bean-path form. A valid form stores
 * a registered customer with an encoded password, its agreements, a phone and a secured personal
 * code. Invalid forms return field-keyed validation errors and store nothing. A sync handler that
 * refuses a registration makes the local customer disappear too. The redirect URL taken from the
 * request is kept only when it points at this host.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.domain.CustomerAgreement;
import io.lanrara.profile.core.service.CustomerPersonalCodeService;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;
import io.lanrara.profile.core.service.dto.CustomerUpdateForm;
import io.lanrara.profile.core.service.dto.RegisterStateDTO;
import io.lanrara.profile.core.service.dto.UpdateStateDTO;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionManager;
import io.lanrara.profile.core.service.type.RegisterStateType;
import io.lanrara.profile.core.service.type.UpdateStateType;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.security.util.PasswordChange;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerPhone;
import org.junit.jupiter.api.Test;
import org.springframework.security.crypto.password.PasswordEncoder;

class RegistrationTest extends ProfileTestSupport {

    @Resource(name = "blPasswordEncoder")
    PasswordEncoder passwordEncoder;

    @Resource(name = "rcmCustomerPersonalCodeService")
    CustomerPersonalCodeService personalCodeService;

    @Test
    void formsAreFilledFromTheSiteAgreementsAndTheRequestParameters() {
        CustomerRegisterForm initial = new CustomerRegisterForm();
        registerCustomerService.initialCustomerRegisterForm(null, initial);
        // The keys are copied into lists, so these asserts also fix the iteration order:
        // agreements TERMS, PRIVACY, MARKETING and receive channels EMAIL, SMS, PUSH.
        assertEquals(List.of("TERMS", "PRIVACY", "MARKETING"), List.copyOf(initial.getAgreements().keySet()));
        assertTrue(initial.getAgreements().get("TERMS").getRequired());
        assertFalse(initial.getAgreements().get("MARKETING").getRequired());
        assertEquals(List.of("EMAIL", "SMS", "PUSH"), List.copyOf(initial.getReceiveAgreements().keySet()));

        // "true" and "on" count as agreed and "no" does not. A parameter without one of these
        // prefixes, such as plain, lands nowhere in the form.
        request.addParameter("agreements['TERMS'].agree", "true");
        request.addParameter("agreements['MARKETING'].agree", "no");
        request.addParameter("receiveAgreements['SMS'].agree", "on");
        request.addParameter("attributes['favourite'].value", "tea");
        request.addParameter("personalCodes['NATIONAL'].value", "900101-1234567");
        request.addParameter("plain", "ignored");
        CustomerRegisterForm form = new CustomerRegisterForm();
        registerCustomerService.initializeForm(request, form);
        assertTrue(form.getAgreements().get("TERMS").isAgreed());
        assertFalse(form.getAgreements().get("MARKETING").isAgreed());
        // Each receive agreement is given a message type whose type string equals its map key.
        assertEquals("SMS", form.getReceiveAgreements().get("SMS").getMarketingMessageType().getType());
        assertTrue(form.getReceiveAgreements().get("SMS").getAgree());
        assertEquals(Map.of("favourite", "tea"), form.getAttributes());
        // The form keeps the raw code. Securing happens at registration, as the assert at 292
        // shows.
        assertEquals(Map.of("NATIONAL", "900101-1234567"), form.getPersonalCodes());
    }

    @Test
    void aGoodFormStoresARegisteredCustomer() {
        CustomerRegisterForm form = registerForm("register@example.com", "Secret123");
        form.getAgreements().get("MARKETING").withAgree(false);
        form.getReceiveAgreements().get("EMAIL").withAgree(true);
        form.setFirstName("Minji");
        form.setLastName("Kim");
        form.setPhoneNumber("01012345678");
        form.addPersonalCode("NATIONAL", "900101-1234567");

        CustomerRegisterResultDTO result = register(form);

        assertFalse(result.isError());
        // The checks run inside inTransaction, so the agreements, phones and codes are read in the
        // same transaction that loaded the customer.
        inTransaction(() -> {
            Customer customer = customerService.readCustomerById(result.getCustomerId());
            assertTrue(customer.isRegistered());
            assertEquals("register@example.com", customer.getUsername());
            // The stored password is the encoder's output: it matches the raw password yet does
            // not contain it.
            assertTrue(passwordEncoder.matches("Secret123", customer.getPassword()));
            assertFalse(customer.getPassword().contains("Secret123"));
            assertEquals(site.getId(), customer.getSiteDiscriminator());
            Map<String, Boolean> agreements = customer.getCustomerAgreements().values().stream()
                    .collect(Collectors.toMap(CustomerAgreement::getAgreementKey, CustomerAgreement::isAgree));
            // TERMS and PRIVACY come through true as registerForm filled them, and MARKETING false
            // as set at 269.
            assertEquals(Map.of("TERMS", true, "PRIVACY", true, "MARKETING", false), agreements);
            assertTrue(customer.getAgreeReceiveMarketingMessage("EMAIL"));
            // Only EMAIL was agreed at 270, so SMS reads false.
            assertFalse(customer.getAgreeReceiveMarketingMessage("SMS"));
            assertEquals(List.of("01012345678"), customer.getCustomerPhones().stream().map(CustomerPhone::getPhoneNumber).collect(Collectors.toList()));
            assertEquals(personalCodeService.getSecuredCode("900101-1234567"), customer.getPersonalCode("NATIONAL"));
            return null;
        });
    }

    @Test
    void refusedFormsGiveTheirErrorsAndStoreNothing() {
        registerCustomer("taken@example.com");
        // Each form breaks one rule. Empty and malformed e-mails are reported under emailAddress
        // and a taken one under username. The refused required agreement is reported as
        // agreements[TERMS], while a mismatched confirmation and a missing password both fall
        // under password.
        CustomerRegisterForm missing = registerForm("", "Secret123");
        CustomerRegisterForm badEmail = registerForm("not-an-email", "Secret123");
        CustomerRegisterForm taken = registerForm("taken@example.com", "Secret123");
        CustomerRegisterForm notAgreed = registerForm("refused@example.com", "Secret123");
        notAgreed.getAgreements().get("TERMS").withAgree(false);
        CustomerRegisterForm mismatch = registerForm("mismatch@example.com", "Secret123");
        mismatch.setPasswordConfirm("Secret124");
        CustomerRegisterForm noPassword = registerForm("nopassword@example.com", null);

        Map<CustomerRegisterForm, String> expected = Map.of(missing, "emailAddress", badEmail, "emailAddress",
                taken, "username", notAgreed, "agreements[TERMS]", mismatch, "password", noPassword, "password");
        expected.forEach((form, field) -> {
            CustomerRegisterResultDTO result = register(form);
            assertTrue(result.isError(), field);
            assertEquals("VALIDATION_ERROR", result.getError().getType());
            // The message supplier lists the actual field errors only when the key is absent.
            assertTrue(result.getError().getFieldErrors().containsKey(field), () -> field + " in " + result.getError().getFieldErrors());
        });
        for (String email : List.of("", "not-an-email", "refused@example.com", "mismatch@example.com", "nopassword@example.com")) {
            assertNull(customerService.readCustomerByUsername(email), email);
        }
        assertEquals(1, inTransaction(() -> em.createQuery("select c from CustomerImpl c where c.username = 'taken@example.com'").getResultList().size()));
    }

    @Resource(name = "rcmCustomerSyncExtensionManager")
    CustomerSyncExtensionManager syncManager;

    /**
     * An external system that refuses to register e-mails starting with "sync-fail" and to update
     * those starting with "update-sync-fail".
     */
    public static class RefusingSync implements CustomerSyncExtensionHandler {
        public boolean isEnabled() {
            return true;
        }

        /**
         * Reporting NOT_HANDLED leaves validation to other handlers, so refusals happen only in
         * the external registration step.
         */
        public ExtensionResultStatusType validateRegister(ExtensionResultHolder<RegisterStateDTO> erh, Customer customer, CustomerRegisterForm form) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }

        /**
         * A refused registration is reported as HANDLED with a SYNC_ERROR state rather than by
         * throwing.
         */
        public ExtensionResultStatusType registerExternalCustomer(ExtensionResultHolder<RegisterStateDTO> erh, Customer customer, CustomerRegisterForm form) {
            if (!form.getEmailAddress().startsWith("sync-fail")) {
                return ExtensionResultStatusType.NOT_HANDLED;
            }
            erh.setResult(new RegisterStateDTO(null, RegisterStateType.SYNC_ERROR));
            return ExtensionResultStatusType.HANDLED;
        }

        /**
         * The update check reads the customer's stored e-mail, not the update form.
         */
        public ExtensionResultStatusType updateCustomer(ExtensionResultHolder<UpdateStateDTO> erh, Customer customer, CustomerUpdateForm form) {
            if (!customer.getEmailAddress().startsWith("update-sync-fail")) {
                return ExtensionResultStatusType.NOT_HANDLED;
            }
            erh.setResult(new UpdateStateDTO(UpdateStateType.SYNC_ERROR));
            return ExtensionResultStatusType.HANDLED;
        }

        public ExtensionResultStatusType changeExternalPassword(ExtensionResultHolder<UpdateStateDTO> erh, Customer customer, PasswordChange passwordChange) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
    }

    @Test
    void aFailedExternalRegistrationUndoesTheLocalCustomer() {
        syncManager.registerHandler(new RefusingSync(), 10);
        CustomerRegisterResultDTO result = register(registerForm("sync-fail@example.com", "Secret123"));
        // The sync state comes back as the result's error type, and no customer with that username
        // is left stored afterwards.
        assertEquals("SYNC_ERROR", result.getError().getType());
        assertNull(customerService.readCustomerByUsername("sync-fail@example.com"));
    }

    @Test
    void theRedirectUrlStaysOnThisHost() {
        // The same form is reused, and each call overwrites its redirect URL from the successUrl
        // parameter. A relative path and an absolute URL on shop.example.com are kept. A URL on
        // another host is replaced by the context path, here /shop.
        CustomerRegisterForm form = new CustomerRegisterForm();
        request.setContextPath("/shop");
        request.setParameter("successUrl", "/mypage");
        registerCustomerService.setRedirectUrl(form);
        assertEquals("/mypage", form.getRedirectUrl());
        request.setParameter("successUrl", "https://shop.example.com/orders");
        registerCustomerService.setRedirectUrl(form);
        assertEquals("https://shop.example.com/orders", form.getRedirectUrl());
        request.setParameter("successUrl", "https://evil.example.net/");
        registerCustomerService.setRedirectUrl(form);
        assertEquals("/shop", form.getRedirectUrl());
    }
}
