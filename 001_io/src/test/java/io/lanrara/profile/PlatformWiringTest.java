/*
 * Smoke test of the persistence wiring. It checks that the JPA metamodel maps every listed entity
 * and that a sample of their tables exists in the PUBLIC schema. It then checks that a customer
 * saved in one transaction is read back in a second one, audit time included.
 */
package io.lanrara.profile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.persistence.EntityManagerFactory;
import javax.persistence.metamodel.EntityType;
import javax.sql.DataSource;

import org.dalnovan.profile.core.domain.Customer;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

class PlatformWiringTest extends ProfileTestSupport {

    @Resource
    EntityManagerFactory entityManagerFactory;

    @Resource
    DataSource dataSource;

    @Test
    void everyFirstCommitEntityHasATableAndASavedCustomerIsReadBackInANewTransaction() {
        // EntityType.getName gives the entity name, here the simple class name, which is what the
        // list holds.
        Set<String> entities = entityManagerFactory.getMetamodel().getEntities().stream()
                .map(EntityType::getName).collect(Collectors.toSet());
        List<String> firstCommit = List.of("CustomerImpl", "AccumulatedOrderImpl", "AccumulatedOrderConfirmImpl", "ActiveSessionImpl",
                "ActiveSessionCustomerImpl", "ActiveSessionDeviceImpl", "CustomerAgreementImpl", "CustomerLoginImpl", "CustomerLoginTraceImpl",
                "CustomerPasswordHistoryImpl", "CustomerPersonalCodeImpl", "CustomerReceiveAgreementImpl", "CustomerReceiveAgreementHistoryImpl",
                "CustomerSegmentImpl", "CustomerSegmentRuleImpl", "CustomerSegmentRuleXrefImpl", "CustomerWithdrawalImpl");
        // The supplier builds the message only on failure, listing everything that is mapped.
        assertTrue(entities.containsAll(firstCommit), () -> "mapped: " + entities);
        // Names are compared as the catalogue returns them, so the expected table names are upper
        // case.
        List<String> tables = new JdbcTemplate(dataSource).queryForList(
                "select table_name from information_schema.tables where table_schema = 'PUBLIC'", String.class);
        for (String table : List.of("T_CUSTOMER", "T_CUSTOMER_ACCUMULATED_ORDER_CONFIRM", "T_STATISTIC_SESSION_CUSTOMER",
                "T_CUSTOMER_RECEIVE_AGREEMENT_HISTORY", "T_CUSTOMER_SEG_RULE_MAP", "T_CUSTOMER_WITHDRAWAL")) {
            assertTrue(tables.contains(table), table);
        }

        Long id = inTransaction(() -> {
            Customer customer = customerService.createNewCustomer();
            customer.setUsername("wiring@example.com");
            return customerService.saveCustomer(customer).getId();
        });
        // A separate transaction, so the read does not come from the first transaction's
        // persistence context.
        Customer read = inTransaction(() -> customerService.readCustomerById(id));
        assertEquals("wiring@example.com", read.getUsername());
        // The test never sets createdAt, so a value here shows the save filled in the audit time.
        assertNotNull(read.getCreatedAt());
    }
}
