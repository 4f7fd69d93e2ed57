/*
 * Base for the profile integration tests. Before each test it commits a fresh site, binds a
 * request context holding a mock request and that site, and empties the notify outbox. After each
 * test it unbinds the context and drops any overridden settings. Subclasses run work through
 * inTransaction and override properties with setting. They register customers through the
 * registration service with registerForm, register and registerCustomer; the last of these reads
 * the saved customer back by the id the registration returns.
 */
package io.lanrara.profile;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.notification.service.NotifyServiceImpl;
import io.lanrara.profile.core.service.RegisterCustomerService;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;

import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Resource;

import org.dalnovan.common.config.PlatformConfiguration;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * Starts the module the way the platform does and binds the platform's request context around
 * each test. All test classes share one context and one database, so each uses its own customers.
 */
@SpringJUnitConfig(classes = {PlatformConfiguration.class, ProfileSettings.class, SendEmailSettings.class})
public abstract class ProfileTestSupport {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmRegisterCustomerService")
    protected RegisterCustomerService registerCustomerService;

    @Resource(name = "rcmNotifyService")
    protected NotifyServiceImpl notifyService;

    @Resource(name = "platformEntityManager")
    protected PlatformEntityManager em;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    @Resource
    protected ConfigurableEnvironment environment;

    protected MockHttpServletRequest request;

    protected SiteImpl site;

    @BeforeEach
    void bindRequestContext() {
        // Persisted in its own committed transaction, so the site row exists for the later
        // transactions of the test.
        site = inTransaction(() -> {
            SiteImpl s = new SiteImpl();
            s.setName("Test site");
            em.persist(s);
            return s;
        });
        request = new MockHttpServletRequest();
        request.setServerName("shop.example.com");
        MockHttpServletResponse response = new MockHttpServletResponse();
        BroadleafRequestContext brc = new BroadleafRequestContext();
        brc.setRequest(request);
        brc.setWebRequest(new ServletWebRequest(request, response));
        brc.setSite(site);
        // Bound before the test body runs; unbindRequestContext clears it so no later test sees
        // this site.
        BroadleafRequestContext.setBroadleafRequestContext(brc);
        // Emptied for each test so notices from earlier tests are not counted.
        notifyService.clearOutbox();
    }

    @AfterEach
    void unbindRequestContext() {
        BroadleafRequestContext.setBroadleafRequestContext(null);
        // Removing the source ends every override made with setting; removing it when absent does
        // nothing.
        environment.getPropertySources().remove("test-settings");
    }

    protected <T> T inTransaction(Supplier<T> work) {
        // TransactionTemplate commits when the work returns and rolls back when it throws a
        // runtime exception; the supplier's value is passed back.
        return new TransactionTemplate(transactionManager).execute(status -> work.get());
    }

    /**
     * Overrides settings until the end of the test.
     */
    protected void setting(String key, Object value) {
        MapPropertySource source = (MapPropertySource) environment.getPropertySources().get("test-settings");
        // Created on the first override in a test and added first, so its values win over every
        // other property source.
        if (source == null) {
            source = new MapPropertySource("test-settings", new java.util.HashMap<>());
            environment.getPropertySources().addFirst(source);
        }
        ((Map<String, Object>) source.getSource()).put(key, value);
    }

    /**
     * A register form with every site agreement agreed (login type EMAIL_ADDRESS).
     */
    protected CustomerRegisterForm registerForm(String email, String password) {
        CustomerRegisterForm form = new CustomerRegisterForm();
        // The initialiser fills the form, including its agreements map, which the next step marks
        // as all agreed.
        registerCustomerService.initialCustomerRegisterForm(null, form);
        form.getAgreements().values().forEach(agreement -> agreement.withAgree(true));
        form.setEmailAddress(email);
        form.setPassword(password);
        form.setPasswordConfirm(password);
        return form;
    }

    protected CustomerRegisterResultDTO register(CustomerRegisterForm form) {
        // Each call registers a newly created customer that already has its id; validation errors
        // go to a binding result named after the form.
        return registerCustomerService.register(customerService.createNewCustomer(), form, new BeanPropertyBindingResult(form, "customerRegisterForm"));
    }

    protected Customer registerCustomer(String email) {
        // Uses a fixed password and reads the customer back by the id in the registration result.
        return customerService.readCustomerById(register(registerForm(email, "Secret123")).getCustomerId());
    }
}
