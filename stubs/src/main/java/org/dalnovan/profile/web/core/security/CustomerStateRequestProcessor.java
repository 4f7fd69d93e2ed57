// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.web.core.security;

import javax.annotation.Resource;

import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.security.authentication.AuthenticationTrustResolver;
import org.springframework.security.authentication.AuthenticationTrustResolverImpl;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.WebRequest;

/**
 * Resolves the customer of a request: the stored customer of the authenticated user, marked
 * logged in, or else an anonymous customer (the one already on the request, or a new one).
 */
@Component("blCustomerStateRequestProcessor")
public class CustomerStateRequestProcessor {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    protected final AuthenticationTrustResolver trustResolver = new AuthenticationTrustResolverImpl();

    public void process(WebRequest request) {
        BroadleafRequestCustomerResolverImpl resolver = BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver();
        Customer customer = null;

        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null && authentication.isAuthenticated() && !trustResolver.isAnonymous(authentication)) {
            customer = customerService.readCustomerByUsername(authentication.getName());
            if (customer != null) {
                customer.setLoggedIn(true);
            }
        }

        if (customer == null) {
            // An anonymous customer made earlier in this request is kept.
            Object current = resolver.getCustomer(request);
            if (current instanceof Customer && ((Customer) current).isAnonymous()) {
                customer = (Customer) current;
            } else {
                customer = customerService.createNewCustomer();
                customer.setAnonymous(true);
            }
        }

        resolver.setCustomer(customer, request);
    }
}
