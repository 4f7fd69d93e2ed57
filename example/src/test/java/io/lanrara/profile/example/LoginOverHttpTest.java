/*
 * Starts the example application once on a free local port and posts its /login form over HTTP
 * with chosen User-Agent headers, checking where each login redirects. It then reads back the
 * customer's login counts, login records, device traces and notification outbox through Spring
 * beans, each read inside its own transaction. All tests share the static context, port and
 * SETTINGS map, so each one registers its own address, and the map and outbox are emptied after
 * every test. start must run before any helper, because every helper reads context or port.
 */
package io.lanrara.profile.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.notification.service.NotifyServiceImpl;
import io.lanrara.common.notification.service.dto.MessageDTO;
import io.lanrara.profile.core.dao.CustomerPasswordDao;
import io.lanrara.profile.core.domain.CustomerLogin;
import io.lanrara.profile.core.domain.CustomerPasswordHistory;
import io.lanrara.profile.core.domain.CustomerLoginTrace;
import io.lanrara.profile.web.core.service.CustomerLoginHistoryService;

import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs the example's start and logs in over HTTP as a browser would.
 */
class LoginOverHttpTest {

    static ConfigurableApplicationContext context;
    /**
     * Set once in start; login builds every request URL from it.
     */
    static int port;
    /**
     * A client from newHttpClient does not follow redirects by default, so login sees the 302
     * itself rather than the page it points to.
     */
    static final HttpClient CLIENT = HttpClient.newHttpClient();
    /**
     * Backs the highest-precedence property source, which holds this map and reads it live. A put
     * during a test therefore applies to every property lookup after it without registering the
     * source again.
     */
    static final Map<String, Object> SETTINGS = new HashMap<>();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the operating system pick a free port, and closing the socket frees that
        // port so the application can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        context = ProfileExample.start(port);
        // addFirst places these keys ahead of every other source, so a key put in SETTINGS
        // overrides the same key set elsewhere.
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test-settings", SETTINGS));
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @AfterEach
    void resetSettings() {
        // Without this a setting put by one test, such as a forcing flag, would still apply during
        // the next test.
        SETTINGS.clear();
        // This keeps templates() to the notices sent during the current test.
        notifyService().clearOutbox();
    }

    static NotifyServiceImpl notifyService() {
        return context.getBean("rcmNotifyService", NotifyServiceImpl.class);
    }

    static String login(String username, String password, String userAgent) throws Exception {
        // Each value is URL-encoded so characters such as '@' or '&' cannot split the form fields,
        // for example "@" becomes "%40".
        String body = "username=" + URLEncoder.encode(username, StandardCharsets.UTF_8) + "&password=" + URLEncoder.encode(password, StandardCharsets.UTF_8);
        HttpResponse<Void> response = CLIENT.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + "/login"))
                .header("Content-Type", "application/x-www-form-urlencoded").header("User-Agent", userAgent)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.discarding());
        // Both success and refusal are expected to answer 302, so the outcome is read only from
        // the Location path.
        assertEquals(302, response.statusCode());
        String location = response.headers().firstValue("Location").orElseThrow();
        return location.substring(location.indexOf('/', "http://".length()));
    }

    /**
     * The work runs in one transaction on rcmTransactionManager, so collections reached from a
     * customer are read while it is open. A setter called on a customer read there is committed
     * when the work ends, which setLastLogin relies on instead of an explicit save.
     */
    static <T> T inTransaction(Function<CustomerService, T> work) {
        CustomerService customerService = context.getBean("blCustomerService", CustomerService.class);
        return new TransactionTemplate(context.getBean("rcmTransactionManager", PlatformTransactionManager.class))
                .execute(status -> work.apply(customerService));
    }

    static void setLastLogin(String username, LocalDateTime when) {
        inTransaction(customers -> {
            customers.readCustomerByUsername(username).setLastLoginDate(when);
            return null;
        });
    }

    /**
     * Template aliases of the queued notices in outbox order; an empty outbox gives an empty list.
     */
    static List<String> templates() {
        return notifyService().getOutbox().stream().map(MessageDTO::getTemplateAlias).collect(Collectors.toList());
    }

    @Test
    void aRegisteredCustomerLogsInAndTheLoginHistoryIsKept() throws Exception {
        // register hands back a result whose error flag is false when registration succeeded.
        assertFalse(ProfileExample.register(context, "http-login@example.com", "Secret123").getError().isError());

        // One wrong password gives the plain error path with no captcha flag.
        assertEquals("/login?error=true", login("http-login@example.com", "Wrong1234", "Mozilla/5.0 (X11; Linux x86_64)"));
        setLastLogin("http-login@example.com", LocalDateTime.now().minusHours(1));
        assertEquals("/", login("http-login@example.com", "Secret123", "Mozilla/5.0 (X11; Linux x86_64)"));
        assertEquals(List.of(), templates());
        // The same customer logging in with a mobile User-Agent is expected to trigger the
        // new-device notice, while the first PC login sent nothing.
        assertEquals("/", login("http-login@example.com", "Secret123", "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) Mobile"));
        assertEquals(List.of("customer_logged_in_new_device"), templates());

        inTransaction(customers -> {
            Customer customer = customers.readCustomerByUsername("http-login@example.com");
            // Two logins succeeded, yet the test expects a login count of 1 and a single succeeded
            // CustomerLogin row.
            assertEquals(1, customer.getLoginCount());
            List<CustomerLogin> succeeded = customer.getCustomerLogins().stream().filter(l -> Boolean.TRUE.equals(l.getSucceed())).collect(Collectors.toList());
            assertEquals(1, succeeded.size());
            // One trace per device in creation order, PC from the Linux agent and MOBILE from the
            // iPhone agent.
            assertEquals(List.of("PC", "MOBILE"), customer.getCustomerLoginTraces().stream()
                    .map(CustomerLoginTrace::getDeviceType).map(Object::toString).collect(Collectors.toList()));
            assertTrue(customer.getCustomerLoginTraces().stream().allMatch(t -> "127.0.0.1".equals(t.getIpAddress())));
            return null;
        });

        // on a later day the PC login replaces its old trace without a new-device notice, the next one reuses it
        Long id = inTransaction(customers -> customers.readCustomerByUsername("http-login@example.com").getId());
        // A bulk JPQL update moves every trace of this customer one day back. executeUpdate's row
        // count serves as the Function's result.
        inTransaction(customers -> context.getBean("platformEntityManager", PlatformEntityManager.class)
                .createQuery("update CustomerLoginTraceImpl t set t.created.createdAt = :at where t.customer.id = :id")
                .setParameter("at", LocalDateTime.now().minusDays(1)).setParameter("id", id).executeUpdate());
        // The new-device notice from the mobile login is still queued, so the outbox is emptied
        // before the next two logins are checked.
        notifyService().clearOutbox();
        assertEquals("/", login("http-login@example.com", "Secret123", "Mozilla/5.0 (X11; Linux x86_64)"));
        assertEquals("/", login("http-login@example.com", "Secret123", "Mozilla/5.0 (X11; Linux x86_64)"));
        assertEquals(List.of(), templates());
        // Boxed so both arguments of assertEquals are Integers. Two traces mean the PC trace was
        // replaced and no new one was added.
        assertEquals(Integer.valueOf(2), inTransaction(customers -> customers.readCustomerById(id).getCustomerLoginTraces().size()));
    }

    @Test
    void failuresPastTheRetryLimitAskForACaptchaAndNotify() throws Exception {
        ProfileExample.register(context, "http-failing@example.com", "Secret123");
        // Five different wrong passwords each redirect to the plain error path without sending a
        // notice.
        for (int attempt = 1; attempt <= 5; attempt++) {
            assertEquals("/login?error=true", login("http-failing@example.com", "Wrong" + attempt + "x", "curl"));
        }
        assertEquals(List.of(), templates());
        // The sixth failure adds captcha=true and sends customer_login_failed.
        assertEquals("/login?error=true&captcha=true", login("http-failing@example.com", "Wrong6x", "curl"));
        assertEquals(List.of("customer_login_failed"), templates());
        // The failure count is expected on the first CustomerLogin of the customer and to include
        // all six failures.
        assertEquals(Integer.valueOf(6), inTransaction(customers -> customers.readCustomerByUsername("http-failing@example.com").getCustomerLogins().get(0).getFailedCount()));

        // An unknown username never gets the captcha flag, even after seven failures.
        for (int attempt = 1; attempt <= 7; attempt++) {
            assertEquals("/login?error=true", login("nobody@example.com", "Wrong1234", "curl"));
        }
        // No failure count is kept for an unknown username, so the lookup gives null.
        assertNull(context.getBean("rcmCustomerLoginHistoryService", CustomerLoginHistoryService.class).traceLoginFailureCount("nobody@example.com"));
    }

    @Test
    void forcingSettingsRefuseTheLogin() throws Exception {
        ProfileExample.register(context, "http-forced@example.com", "Secret123");
        // A password history row holding the current encoded password is saved, so the 91-day
        // shift below has a row to age.
        inTransaction(customers -> {
            Customer customer = customers.readCustomerByUsername("http-forced@example.com");
            CustomerPasswordDao passwordDao = context.getBean("rcmCustomerPasswordDao", CustomerPasswordDao.class);
            CustomerPasswordHistory history = passwordDao.create();
            history.setCustomer(customer);
            history.setEncodedPassword(customer.getPassword());
            passwordDao.saveCustomerPasswordHistory(history);
            return null;
        });
        assertEquals("/", login("http-forced@example.com", "Secret123", "curl"));
        // This update has no customer filter, so it ages every password history row in the shared
        // database.
        inTransaction(customers -> context.getBean("platformEntityManager", PlatformEntityManager.class)
                .createQuery("update CustomerPasswordHistoryImpl h set h.updated.updatedAt = :at")
                .setParameter("at", LocalDateTime.now().minusDays(91)).executeUpdate());
        assertEquals("/", login("http-forced@example.com", "Secret123", "curl"));
        // An aged password alone still let the login through above, and only this flag turns it
        // into a refusal.
        SETTINGS.put("platform.config.profile.customer.change.password.inform.or.force", "true");
        setLastLogin("http-forced@example.com", LocalDateTime.now().minusHours(1));
        Integer loginCount = inTransaction(customers -> customers.readCustomerByUsername("http-forced@example.com").getLoginCount());
        assertEquals("/login?error=REQUIRED_CHANGE_PASSWORD", login("http-forced@example.com", "Secret123", "curl"));
        // the refused login is not recorded as a successful one
        assertEquals(loginCount, inTransaction(customers -> customers.readCustomerByUsername("http-forced@example.com").getLoginCount()));
        // Turning the periodic check off lets the later logins pass despite the aged password.
        SETTINGS.put("platform.config.profile.customer.should.change.password.periodic", "false");

        inTransaction(customers -> {
            // The customer is marked unregistered so the e-mail authentication settings below
            // apply to it.
            customers.readCustomerByUsername("http-forced@example.com").setRegistered(false);
            return null;
        });
        // Requiring e-mail authentication alone still lets the login through.
        SETTINGS.put("platform.config.profile.customer.email.auth.required", "true");
        assertEquals("/", login("http-forced@example.com", "Secret123", "curl"));
        // Adding the inform-or-force flag turns the same login into a REQUIRED_EMAIL_AUTH refusal.
        SETTINGS.put("platform.config.profile.customer.email.auth.inform.or.force", "true");
        assertEquals("/login?error=REQUIRED_EMAIL_AUTH", login("http-forced@example.com", "Secret123", "curl"));
    }
}
