/*
 * Tests the storage of password history and personal codes through their DAOs and services. One
 * test saves two history rows for a customer in separate transactions. It expects the service to
 * return the newest row and the DAO to count rows by exact encoded password. The other registers a
 * customer with two personal codes, one of them blank. It checks that only the secured form is
 * stored, that lookups by type and secured value or by customer and type find it, and that bulk
 * removal clears it.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.dao.CustomerPasswordDao;
import io.lanrara.profile.core.dao.CustomerPersonalCodeDao;
import io.lanrara.profile.core.domain.CustomerPasswordHistory;
import io.lanrara.profile.core.service.CustomerPasswordService;
import io.lanrara.profile.core.service.CustomerPersonalCodeService;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;

import java.util.function.Supplier;

import javax.annotation.Resource;

import org.dalnovan.profile.core.domain.Customer;
import org.junit.jupiter.api.Test;

class PasswordAndPersonalCodeTest extends ProfileTestSupport {

    @Resource(name = "rcmCustomerPasswordDao")
    CustomerPasswordDao passwordDao;

    @Resource(name = "rcmCustomerPasswordService")
    CustomerPasswordService passwordService;

    @Resource(name = "rcmCustomerPersonalCodeDao")
    CustomerPersonalCodeDao personalCodeDao;

    @Resource(name = "rcmCustomerPersonalCodeService")
    CustomerPersonalCodeService personalCodeService;

    @Test
    void passwordHistoryIsSavedFoundAndCounted() {
        Customer customer = registerCustomer("history@example.com");
        // With no history row the service returns null, not an empty result.
        assertNull(passwordService.findCustomerPasswordHistory(customer));
        // Each get() runs its own transaction and adds a row storing the customer's current
        // encoded password, returning the new id.
        Supplier<Long> save = () -> inTransaction(() -> {
            CustomerPasswordHistory history = passwordDao.create();
            history.setCustomer(customer);
            history.setEncodedPassword(customer.getPassword());
            return passwordDao.saveCustomerPasswordHistory(history).getId();
        });
        save.get();
        Long newest = save.get();
        CustomerPasswordHistory found = passwordService.findCustomerPasswordHistory(customer);
        assertEquals(newest, found.getId());
        // A row that was never modified after insert has equal created and updated timestamps.
        assertEquals(found.getCreatedAt(), found.getUpdatedAt());
        // Both rows hold the same encoded password, so the count is 2. A string that differs from
        // the stored encoded value counts 0.
        assertEquals(2, passwordDao.getCustomerPasswordHistoryCount(customer, customer.getPassword()));
        assertEquals(0, passwordDao.getCustomerPasswordHistoryCount(customer, "Secret123"));
    }

    @Test
    void aCodeAttachedAtRegistrationIsFoundByTypeAndCodeAndRemovedWithTheCustomersCodes() {
        CustomerRegisterForm form = registerForm("codes@example.com", "Secret123");
        form.addPersonalCode("NATIONAL", "880808-1111111");
        // The blank BUSINESS code is not stored, as the null lookup at 189 shows.
        form.addPersonalCode("BUSINESS", " ");
        Customer customer = customerService.readCustomerById(register(form).getCustomerId());
        // getSecuredCode gives the same value for the same input as at registration, so it serves
        // as the lookup key. It never equals the raw code.
        String secured = personalCodeService.getSecuredCode("880808-1111111");
        assertNotEquals("880808-1111111", secured);

        assertEquals(customer.getId(), personalCodeDao.findCustomerPersonalCodeByCode("NATIONAL", secured).getCustomer().getId());
        assertNull(personalCodeDao.findCustomerPersonalCodeByCode("BUSINESS", secured));
        // Lookups compare against stored secured values only, so the raw code finds nothing.
        assertNull(personalCodeDao.findCustomerPersonalCodeByCode("NATIONAL", "880808-1111111"));
        assertEquals(secured, personalCodeDao.findCustomerPersonalCodeByCodeType(customer, "NATIONAL").getValue());
        assertNull(personalCodeDao.findCustomerPersonalCodeByCodeType(customer, "BUSINESS"));

        // Removal runs inside inTransaction, and the lambda returns null because that helper
        // expects a value.
        inTransaction(() -> {
            personalCodeDao.removeCustomerPersonalCodes(customer);
            return null;
        });
        assertNull(personalCodeDao.findCustomerPersonalCodeByCodeType(customer, "NATIONAL"));
    }
}
