/*
 * Spring test over the platform, profile and web settings that covers request-level web parts. It
 * covers the refresh service resolving the current customer from the security context, the address
 * expression paging only active addresses, the login filter reading its username parameter name
 * from a system property, and values the settings provide. Before each test a fresh
 * BroadleafRequestContext is bound to a mock request and response. After each test it is unbound
 * and the security context is cleared, so neither a customer nor an authentication carries into
 * the next test.
 */
package io.lanrara.profile.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.web.response.PagedDataHolder;
import io.lanrara.profile.ProfileSettings;
import io.lanrara.profile.SendEmailSettings;
import io.lanrara.profile.web.core.expression.CustomerAddressVariableExpression;
import io.lanrara.profile.web.core.expression.SocialLoginConfigVariableExpression;
import io.lanrara.profile.web.core.filter.CustomerUsernamePasswordAuthenticationFilter;
import io.lanrara.profile.web.core.service.CustomerStateRefreshService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.dalnovan.common.config.PlatformConfiguration;
import org.dalnovan.common.encryption.EncryptionModule;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.AddressImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAddress;
import org.dalnovan.profile.core.domain.CustomerAddressImpl;
import org.dalnovan.profile.core.service.CustomerService;
import org.dalnovan.profile.web.core.CustomerState;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.request.ServletWebRequest;

@SpringJUnitConfig(classes = {PlatformConfiguration.class, ProfileSettings.class, SendEmailSettings.class, ProfileWebSettings.class})
class WebJobsTest {

    @Resource(name = "blCustomerService")
    CustomerService customerService;

    @Resource(name = "rcmTransactionManager")
    PlatformTransactionManager transactionManager;

    @Resource(name = "rcmCustomerStateRefreshService")
    CustomerStateRefreshService refreshService;

    @Resource(name = "rcmCustomerAddressVariableExpression")
    CustomerAddressVariableExpression addressExpression;

    @Resource(name = "rcmSocialLoginConfigVariableExpression")
    SocialLoginConfigVariableExpression socialExpression;

    @Resource(name = "blSessionFixationEncryptionModule")
    EncryptionModule encryptionModule;

    @Resource(name = "rcmExcludeFilterUrl")
    List<String> excludeFilterUrl;

    // The refresh service and the expressions read the current request through this context, so it
    // must be bound before each test.
    @BeforeEach
    void bindRequestContext() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        BroadleafRequestContext brc = new BroadleafRequestContext();
        brc.setRequest(request);
        brc.setWebRequest(new ServletWebRequest(request, response));
        BroadleafRequestContext.setBroadleafRequestContext(brc);
    }

    @AfterEach
    void unbind() {
        BroadleafRequestContext.setBroadleafRequestContext(null);
        SecurityContextHolder.clearContext();
    }

    // Saves, in its own transaction, a registered customer with four addresses, "road 0" to "road
    // 3", where only index 2 is inactive; the active set is therefore roads 0, 1 and 3.
    private Customer customerWithAddresses(String username) {
        return new TransactionTemplate(transactionManager).execute(status -> {
            Customer customer = customerService.createNewCustomer();
            customer.setUsername(username);
            customer.setRegistered(true);
            for (int i = 0; i < 4; i++) {
                AddressImpl address = new AddressImpl();
                address.setAddressLine1("road " + i);
                CustomerAddress customerAddress = new CustomerAddressImpl();
                customerAddress.setAddress(address);
                customerAddress.setActive(i != 2);
                customerAddress.setCustomer(customer);
                customer.getCustomerAddresses().add(customerAddress);
            }
            return customerService.saveCustomer(customer);
        });
    }

    // Reduces a page of addresses to their first lines for list comparison.
    private static List<String> lines(PagedDataHolder<CustomerAddress> holder) {
        return holder.getData().stream().map(a -> a.getAddress().getAddressLine1()).collect(Collectors.toList());
    }

    @Test
    void refreshResolvesTheRequestCustomerAgain() {
        Customer stored = customerWithAddresses("refresh@example.com");
        // With no authentication in the security context, refresh resolves an anonymous customer.
        refreshService.refresh(null);
        assertTrue(CustomerState.getCustomer().isAnonymous());

        // An authentication naming the stored username, with no credentials, is enough for refresh
        // to resolve that stored customer as logged in.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(
                "refresh@example.com", null, AuthorityUtils.createAuthorityList("ROLE_USER")));
        refreshService.refresh(CustomerState.getCustomer());
        assertEquals(stored.getId(), CustomerState.getCustomer().getId());
        assertTrue(CustomerState.getCustomer().isLoggedIn());
    }

    @Test
    void customerAddressExpressionPagesTheActiveAddresses() {
        Customer customer = customerWithAddresses("addresses@example.com");
        assertEquals("customer_address", addressExpression.getName());
        PagedDataHolder<CustomerAddress> all = addressExpression.getCustomerAddresses(customer.getId());
        // The inactive address is excluded from the total as well as from the data: 4 addresses
        // minus 1 inactive gives 3.
        assertEquals(3, all.getTotalCount());
        assertEquals(List.of("road 0", "road 1", "road 3"), lines(all));
        // The arguments 2, 2 select a window that holds only the third active address, "road 3",
        // while the total still counts all 3.
        PagedDataHolder<CustomerAddress> second = addressExpression.getCustomerAddresses(customer.getId(), 2, 2, 10);
        assertEquals(3, second.getTotalCount());
        assertEquals(List.of("road 3"), lines(second));

        refreshService.refresh(null);
        // With no authenticated customer, the current-customer variant returns null instead of an
        // empty page.
        assertNull(addressExpression.getCurrentCustomerAddresses());
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(
                "addresses@example.com", null, AuthorityUtils.createAuthorityList("ROLE_USER")));
        refreshService.refresh(null);
        assertEquals(List.of("road 0", "road 1", "road 3"), lines(addressExpression.getCurrentCustomerAddresses()));
    }

    @Test
    void theLoginFilterReadsTheConfiguredParameterNames() {
        // Must be set before the filter is constructed, because the username parameter name is
        // read then and exposed through a static getter.
        System.setProperty("platform.config.security.parameter.username", "loginId");
        try {
            // The authentication manager returns the token unchanged, so the name of the result is
            // the username the filter parsed from "loginId".
            CustomerUsernamePasswordAuthenticationFilter filter = new CustomerUsernamePasswordAuthenticationFilter(authentication -> authentication);
            MockHttpServletRequest request = new MockHttpServletRequest("POST", "/login");
            request.addParameter("loginId", "ann@example.com");
            request.addParameter("password", "Secret123");
            assertEquals("ann@example.com", filter.attemptAuthentication(request, new MockHttpServletResponse()).getName());
            assertEquals("loginId", CustomerUsernamePasswordAuthenticationFilter.getCustomerUserNameParameter());
        } finally {
            System.clearProperty("platform.config.security.parameter.username");
            // Constructing a filter after clearing the property makes the static parameter name
            // read again, so later tests do not see "loginId".
            new CustomerUsernamePasswordAuthenticationFilter();
        }
    }

    @Test
    void socialConfigsAndWebSettingsComeFromTheSettings() {
        assertEquals("social_config", socialExpression.getName());
        // Each config renders as id|name|client id, in the order the settings define.
        assertEquals(List.of("kakao|Kakao|kakao-client-id", "naver|Naver|naver-client-id"),
                socialExpression.getSocialLoginConfigs().stream().map(Object::toString).collect(Collectors.toList()));
        // Under these settings the session-fixation module returns its input unchanged in both
        // directions.
        assertEquals("session-id-123", encryptionModule.encrypt("session-id-123"));
        assertEquals("session-id-123", encryptionModule.decrypt("session-id-123"));
        assertEquals(List.of("/js/", "/assets/", "/img/", "/images/", "/font/", "/fonts/", "/external/"), excludeFilterUrl);
    }
}
