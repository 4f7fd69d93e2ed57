/*
 * Checks the customer DTO snapshot and rule-parameter resolution. The snapshot must carry the
 * locale currency, one attribute, the default address, the accumulated orders, the agreements and
 * the site, whether it is taken inside a transaction or from a detached entity through the
 * transform service or CustomerUtil. Rule parameters must be filled by registered customer
 * extension handlers unless the customer is flagged as already handled. customerWithCollections
 * builds the fixture in one transaction and returns only the id, so each check reads its own
 * instance. assertSnapshot holds the expectations shared by every snapshot path.
 */
package io.lanrara.profile.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.lanrara.profile.ProfileTestSupport;
import io.lanrara.profile.core.domain.AccumulatedOrder;
import io.lanrara.profile.core.domain.AccumulatedOrderImpl;
import io.lanrara.profile.core.service.CustomerTransformService;
import io.lanrara.profile.core.service.CustomerUtil;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.core.service.extension.CustomerExtensionHandler;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;
import io.lanrara.profile.core.service.type.AccumulatedPeriodType;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.locale.domain.LocaleImpl;
import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.domain.AddressImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAddress;
import org.dalnovan.profile.core.domain.CustomerAddressImpl;
import org.dalnovan.profile.core.domain.CustomerAttribute;
import org.dalnovan.profile.core.domain.CustomerAttributeImpl;
import org.junit.jupiter.api.Test;
import org.springframework.web.context.request.WebRequest;

class SnapshotAndRuleParametersTest extends ProfileTestSupport {

    @Resource(name = "rcmCustomerTransformService")
    CustomerTransformService transformService;

    @Resource(name = "rcmCustomerExtensionManager")
    CustomerExtensionManager customerExtensionManager;

    /**
     * Builds, inside one transaction, a registered customer with a locale, one attribute, two
     * addresses and one accumulated order, so that the snapshot has to copy each of these
     * collections.
     */
    private Long customerWithCollections(String email) {
        Long id = registerCustomer(email).getId();
        inTransaction(() -> {
            Customer customer = customerService.readCustomerById(id);
            LocaleImpl locale = new LocaleImpl();
            // Suffixing the customer id gives each call a locale with its own code.
            locale.setLocaleCode("ko_KR_" + id);
            locale.setDefaultCurrency(Currency.getInstance("KRW"));
            em.persist(locale);
            customer.setCustomerLocale(locale);
            CustomerAttribute attribute = new CustomerAttributeImpl();
            attribute.setName("favourite");
            attribute.setValue("tea");
            attribute.setCustomer(customer);
            customer.getCustomerAttributes().put("favourite", attribute);
            // The non-default address is added first, so the later check for "Default road" cannot
            // pass just by taking the first address added.
            for (boolean isDefault : new boolean[]{false, true}) {
                AddressImpl address = new AddressImpl();
                address.setAddressLine1(isDefault ? "Default road" : "Other road");
                address.setDefault(isDefault);
                CustomerAddress customerAddress = new CustomerAddressImpl();
                customerAddress.setAddress(address);
                customerAddress.setCustomer(customer);
                customer.getCustomerAddresses().add(customerAddress);
            }
            AccumulatedOrder order = new AccumulatedOrderImpl();
            order.setCustomer(customer);
            order.setAccumulatedPeriodType(AccumulatedPeriodType.MONTH_3);
            order.setCount(2);
            // The amount is given no currency; only the count of this order is checked later.
            order.setAmount(new Money(new BigDecimal("30000"), null));
            customer.getAccumulatedOrders().put("MONTH_3", order);
            // inTransaction needs a return value, and the fixture has nothing to return from
            // inside it.
            return null;
        });
        return id;
    }

    private void assertSnapshot(CustomerDTO dto, String email) {
        assertEquals(email, dto.getUsername());
        assertEquals("Default road", dto.getAddress().getAddressLine1());
        assertEquals("KRW", dto.getCurrencyCode());
        // Mapping each attribute to "name=value" lets one list equality check both fields and that
        // there is exactly one attribute.
        assertEquals(List.of("favourite=tea"), dto.getAttributes().stream().map(a -> a.getName() + "=" + a.getValue()).collect(Collectors.toList()));
        // customerWithCollections does not set agreements, so both counts of three must come from
        // registerCustomer and the site set up by the test support.
        assertEquals(3, dto.getAgreements().size());
        assertEquals(3, dto.getReceiveAgreements().size());
        assertEquals(2, dto.getAccumulatedOrders().get("MONTH_3").getCount());
        assertEquals(site.getId(), dto.getSite().getId());
    }

    @Test
    void snapshotsCarryTheCollectionsAlsoForADetachedCustomer() {
        Long id = customerWithCollections("snapshot@example.com");
        // The first snapshot is the entity's own transform(), called while the transaction is
        // still open.
        assertSnapshot(inTransaction(() -> customerService.readCustomerById(id).transform()), "snapshot@example.com");
        // Read outside any transaction, so the same checks show that the transform service and
        // CustomerUtil also work on a detached instance.
        Customer detached = customerService.readCustomerById(id);
        // These item counts exist only on this detached instance, so the confirm count asserted
        // below must be copied from the entity passed in.
        detached.setAccumulatedOrderItemCount(9);
        detached.setAccumulatedOrderConfirmItemCount(6);
        CustomerDTO dto = transformService.createCustomerDTO(detached);
        assertSnapshot(dto, "snapshot@example.com");
        assertEquals(6, dto.getAccumulatedOrderConfirmItemCount());
        assertSnapshot(CustomerUtil.transform(detached), "snapshot@example.com");
        // A null customer yields a null DTO rather than an exception.
        assertNull(transformService.createCustomerDTO(null));
    }

    @Test
    void ruleParametersComeFromTheCustomerHandlersUnlessAlreadyHandled() {
        // Registered at priority 50; both methods report HANDLED after writing a visible value
        // onto the customer in the holder.
        customerExtensionManager.registerHandler(new CustomerExtensionHandler() {
            @Override
            public ExtensionResultStatusType resolveAdditionalAttributes(WebRequest request, ExtensionResultHolder<Customer> erh) {
                // getDescription(false) gives "uri=" followed by the request URI, which is "uri="
                // alone in this test's request.
                erh.getResult().getTransientProperties().put("resolvedFrom", request.getDescription(false));
                return ExtensionResultStatusType.HANDLED;
            }

            @Override
            public ExtensionResultStatusType calculateAccumulatedOrder(ExtensionResultHolder<Customer> erh) {
                erh.getResult().setAccumulatedOrderCount(7);
                return ExtensionResultStatusType.HANDLED;
            }
        }, 50);
        Long id = registerCustomer("rules@example.com").getId();
        Customer customer = customerService.readCustomerById(id);

        Customer result = CustomerUtil.setRuleParametersAndReturnCustomer(customer);
        assertEquals(7, result.getAccumulatedOrderCount());
        assertEquals("uri=", result.getTransientProperties().get("resolvedFrom"));

        Customer handled = customerService.readCustomerById(id);
        // With this flag set, the method returns the same instance untouched, so no handler runs
        // and the count stays null.
        handled.setHandledCustomerStateRefresher(true);
        assertSame(handled, CustomerUtil.setRuleParametersAndReturnCustomer(handled));
        assertNull(handled.getAccumulatedOrderCount());
    }
}
