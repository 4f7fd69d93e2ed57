/*
 * Runs the profile module in a standalone host. It builds a Spring context from the platform,
 * profile, e-mail and web settings, persists a site, and serves requests through embedded Jetty
 * with three filters in a fixed order. The first filter binds a request context, the second
 * restores the session's security context and handles the login, and the third resolves the
 * request's customer. The customer processor reads the request context that the first filter
 * bound, so that filter has to come first. main can register a customer before blocking on the
 * server; closing the context stops Jetty through a listener.
 */
package io.lanrara.profile.example;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.profile.ProfileSettings;
import io.lanrara.profile.SendEmailSettings;
import io.lanrara.profile.core.service.RegisterCustomerService;
import io.lanrara.profile.core.service.dto.CustomerAgreementDTO;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;
import io.lanrara.profile.web.ProfileWebSettings;
import io.lanrara.profile.web.core.filter.CustomerUsernamePasswordAuthenticationFilter;
import io.lanrara.profile.web.core.service.login.extension.LoginServiceExtensionManager;

import java.net.InetSocketAddress;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dalnovan.common.config.PlatformConfiguration;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.dalnovan.profile.web.core.security.CustomerStateRequestProcessor;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.DefaultSecurityFilterChain;
import org.springframework.security.web.FilterChainProxy;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.security.web.context.SecurityContextPersistenceFilter;
import org.springframework.security.web.util.matcher.AnyRequestMatcher;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.web.context.request.ServletWebRequest;

/**
 * The host's part: starts the platform configuration with the module's settings and serves the
 * module's login on 127.0.0.1 with embedded Jetty. POST /login with username and password
 * redirects to / on success and to /login?error=... otherwise.
 */
public class ProfileExample {

    private static final Logger log = LoggerFactory.getLogger(ProfileExample.class);

    public static final int DEFAULT_PORT = 8080;

    public static final String FAILURE_URL = "/login?error=true";

    public static final String SUCCESS_URL = "/";

    /**
     * Arguments: [port] [e-mail password]. With an e-mail and password, that customer is registered
     * before the login is served.
     */
    public static void main(String[] args) throws Exception {
        // The first argument is the port; registration needs both e-mail and password, so with
        // only two arguments the e-mail is ignored.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ConfigurableApplicationContext context = start(port);
        if (args.length > 2) {
            CustomerRegisterResultDTO result = register(context, args[1], args[2]);
            // The error type and field errors are appended only when registration reports an
            // error.
            System.out.println("Registered " + args[1] + ": customer id " + result.getCustomerId()
                    + (result.getError().isError() ? ", error " + result.getError().getType() + " " + result.getError().getFieldErrors() : ""));
        }
        System.out.println("Serving POST http://127.0.0.1:" + port + "/login");
        // Blocks the main thread until the server stops.
        context.getBean(Server.class).join();
    }

    /**
     * Starts the context and the HTTP server, which stops when the context is closed.
     */
    public static ConfigurableApplicationContext start(int port) throws Exception {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
                PlatformConfiguration.class, ProfileSettings.class, SendEmailSettings.class, ProfileWebSettings.class);
        // The persisted site is registered as the "exampleSite" bean so that register() can look
        // it up later by name.
        Site site = createSite(context);
        context.getBeanFactory().registerSingleton("exampleSite", site);

        // Sessions are enabled because HttpSessionSecurityContextRepository keeps the
        // authentication in the HTTP session between requests.
        ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        EnumSet<DispatcherType> dispatch = EnumSet.of(DispatcherType.REQUEST);
        // Filters run in the order they are added, and the customer state filter relies on the
        // request context bound by the first filter.
        handler.addFilter(new FilterHolder(requestContextFilter(site)), "/*", dispatch);
        handler.addFilter(new FilterHolder(securityFilterChain(context)), "/*", dispatch);
        handler.addFilter(new FilterHolder(customerStateFilter(context)), "/*", dispatch);

        // Binds to the loopback address only, so the server is reachable just from this machine.
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        server.setHandler(handler);
        server.start();
        context.getBeanFactory().registerSingleton("exampleServer", server);
        // Stops Jetty when the context closes; a failure to stop is logged as a warning rather
        // than thrown.
        context.addApplicationListener(new ApplicationListener<ContextClosedEvent>() {
            @Override
            public void onApplicationEvent(ContextClosedEvent event) {
                try {
                    server.stop();
                } catch (Exception e) {
                    log.warn("Jetty did not stop cleanly", e);
                }
            }
        });
        return context;
    }

    /**
     * Registers a customer through rcmRegisterCustomerService, agreeing to every site agreement.
     */
    public static CustomerRegisterResultDTO register(ApplicationContext context, String emailAddress, String password) {
        RegisterCustomerService registerService = context.getBean("rcmRegisterCustomerService", RegisterCustomerService.class);
        CustomerService customerService = context.getBean("blCustomerService", CustomerService.class);
        // Registration runs outside any HTTP request, so a context carrying only the example site
        // is bound for the call and cleared in finally, leaving the calling thread without it.
        BroadleafRequestContext brc = new BroadleafRequestContext();
        brc.setSite(context.getBean("exampleSite", Site.class));
        BroadleafRequestContext.setBroadleafRequestContext(brc);
        try {
            CustomerRegisterForm form = new CustomerRegisterForm();
            // Fills the form's agreements, which the loop then marks as agreed.
            registerService.initialCustomerRegisterForm(null, form);
            for (CustomerAgreementDTO agreement : form.getAgreements().values()) {
                agreement.withAgree(true);
            }
            form.setEmailAddress(emailAddress);
            form.setPassword(password);
            form.setPasswordConfirm(password);
            // The binding result is named after the form and receives its validation errors.
            return registerService.register(customerService.createNewCustomer(), form, new BeanPropertyBindingResult(form, "customerRegisterForm"));
        } finally {
            BroadleafRequestContext.setBroadleafRequestContext(null);
        }
    }

    protected static Site createSite(ApplicationContext context) {
        PlatformEntityManager em = context.getBean("platformEntityManager", PlatformEntityManager.class);
        // Persists the site in a transaction of rcmTransactionManager and returns the persisted
        // instance.
        return new TransactionTemplate(context.getBean("rcmTransactionManager", PlatformTransactionManager.class)).execute(status -> {
            SiteImpl site = new SiteImpl();
            site.setName("Example site");
            em.persist(site);
            return site;
        });
    }

    /**
     * Binds the platform's request context (request, WebRequest, site) for each request.
     */
    protected static Filter requestContextFilter(Site site) {
        // Each request gets a new context with request, WebRequest and site, which is cleared in
        // finally even when a later filter throws.
        return (request, response, chain) -> {
            BroadleafRequestContext brc = new BroadleafRequestContext();
            brc.setRequest((HttpServletRequest) request);
            brc.setWebRequest(new ServletWebRequest((HttpServletRequest) request, (HttpServletResponse) response));
            brc.setSite(site);
            BroadleafRequestContext.setBroadleafRequestContext(brc);
            try {
                chain.doFilter(request, response);
            } finally {
                BroadleafRequestContext.setBroadleafRequestContext(null);
            }
        };
    }

    /**
     * Resolves the request's customer once the security context is known.
     */
    protected static Filter customerStateFilter(ApplicationContext context) {
        CustomerStateRequestProcessor processor = context.getBean("blCustomerStateRequestProcessor", CustomerStateRequestProcessor.class);
        return (request, response, chain) -> {
            // getWebRequest() comes from the context bound by requestContextFilter; the processor
            // runs before the rest of the chain.
            processor.process(BroadleafRequestContext.getBroadleafRequestContext().getWebRequest());
            chain.doFilter(request, response);
        };
    }

    /**
     * The chain the platform would hold: the security context kept in the session, and the
     * module's login filter on POST /login over blCustomerService and blPasswordEncoder.
     */
    protected static Filter securityFilterChain(ApplicationContext context) {
        CustomerService customerService = context.getBean("blCustomerService", CustomerService.class);
        LoginServiceExtensionManager loginManager = context.getBean("rcmLoginServiceExtensionManager", LoginServiceExtensionManager.class);

        // Loads the login's customer by username; a missing customer, or one without a password
        // (as after a withdrawal), is reported as not found.
        UserDetailsService userDetailsService = username -> {
            Customer customer = customerService.readCustomerByUsername(username);
            if (customer == null || customer.getPassword() == null) {
                throw new UsernameNotFoundException(username);
            }
            // A deactivated customer becomes a disabled user, which the DAO provider rejects.
            return User.withUsername(customer.getUsername()).password(customer.getPassword())
                    .disabled(customer.isDeactivated()).authorities("ROLE_USER").build();
        };
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        provider.setUserDetailsService(userDetailsService);
        provider.setPasswordEncoder(context.getBean("blPasswordEncoder", PasswordEncoder.class));

        CustomerUsernamePasswordAuthenticationFilter login = new CustomerUsernamePasswordAuthenticationFilter(new ProviderManager(provider));
        // On success the customer is read again and the postLogin handlers run; a throwable in the
        // holder means a handler refused the login.
        login.setAuthenticationSuccessHandler((request, response, authentication) -> {
            Customer customer = customerService.readCustomerByUsername(authentication.getName());
            ExtensionResultHolder<Customer> holder = new ExtensionResultHolder<>();
            loginManager.getProxy().postLogin(request, response, customer, holder);
            if (holder.getThrowable() != null) {
                // A handler refused the login: forget the authentication before the redirect saves it.
                SecurityContextHolder.clearContext();
                // The redirect carries the refusal's error code, produced by errorCode.
                response.sendRedirect("/login?error=" + errorCode(holder.getThrowable()));
                return;
            }
            response.sendRedirect(SUCCESS_URL);
        });
        // Failure handlers may choose the redirect target through the holder; FAILURE_URL is used
        // when none does.
        login.setAuthenticationFailureHandler((request, response, exception) -> {
            ExtensionResultHolder<String> holder = new ExtensionResultHolder<>();
            loginManager.getProxy().postProcessAuthenticationFailure(request, response, exception, FAILURE_URL, holder);
            response.sendRedirect(holder.getResult() != null ? holder.getResult() : FAILURE_URL);
        });

        // The chain matches every request; the persistence filter restores and saves the session's
        // security context around the login filter.
        return new FilterChainProxy(new DefaultSecurityFilterChain(AnyRequestMatcher.INSTANCE,
                new SecurityContextPersistenceFilter(new HttpSessionSecurityContextRepository()), login));
    }

    /**
     * Returns the error type string for an ErrorTypeException that has a type, and otherwise the
     * simple class name, for example "IllegalStateException".
     */
    private static String errorCode(Throwable throwable) {
        if (throwable instanceof ErrorTypeException && ((ErrorTypeException) throwable).getErrorType() != null) {
            return ((ErrorTypeException) throwable).getErrorType().getType();
        }
        return throwable.getClass().getSimpleName();
    }
}
