// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.web;

import org.springframework.web.context.request.WebRequest;

/**
 * Reads and writes the customer of a request, kept as a request attribute.
 */
public class BroadleafRequestCustomerResolverImpl {

    public static final String CUSTOMER_REQUEST_ATTRIBUTE = "customer";

    private static final BroadleafRequestCustomerResolverImpl INSTANCE = new BroadleafRequestCustomerResolverImpl();

    public static BroadleafRequestCustomerResolverImpl getRequestCustomerResolver() {
        return INSTANCE;
    }

    /**
     * The customer of the request bound to the current thread; null without one.
     */
    public Object getCustomer() {
        return getCustomer(currentWebRequest());
    }

    public Object getCustomer(WebRequest request) {
        return request == null ? null : request.getAttribute(CUSTOMER_REQUEST_ATTRIBUTE, WebRequest.SCOPE_REQUEST);
    }

    // A null customer removes the attribute.
    public void setCustomer(Object customer, WebRequest request) {
        if (request == null) {
            return;
        }
        if (customer == null) {
            request.removeAttribute(CUSTOMER_REQUEST_ATTRIBUTE, WebRequest.SCOPE_REQUEST);
        } else {
            request.setAttribute(CUSTOMER_REQUEST_ATTRIBUTE, customer, WebRequest.SCOPE_REQUEST);
        }
    }

    protected WebRequest currentWebRequest() {
        BroadleafRequestContext context = BroadleafRequestContext.getBroadleafRequestContext();
        return context == null ? null : context.getWebRequest();
    }
}
