/*
 * Gives static code access to the current customer and to customer service beans without
 * injection. The current customer comes from the request context and its customer resolver.
 * Service beans are fetched by name from the application context. The transform and rule-parameter
 * services are cached in static fields after their first lookup, while the customer service is
 * looked up on every call.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.dto.CustomerDTO;

import org.dalnovan.common.util.ApplicationContextHolder;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;

/**
 *
 * Customer
 *
 */
@SuppressWarnings("WeakerAccess")
public class CustomerUtil {

    /**
     * Filled lazily on first use. The check-then-set is unsynchronized, so concurrent first calls
     * may each perform the lookup.
     */
    private static CustomerTransformService customerTransformService;
    private static CustomerUtilService customerUtilService;

    public static boolean isCustomerRegistered() {
        Customer customer = getCustomer();
        // Having no resolved customer counts as not registered.
        return customer != null ? customer.isRegistered() : false;
    }

    public static boolean isCustomerLoggedIn() {
        Customer customer = getCustomer();
        return customer != null && customer.isLoggedIn();
    }

    /**
     * Returns null when there is no request context or no web request, and also for admin
     * requests.
     */
    public static Customer getCustomer() {
        if (BroadleafRequestContext.getBroadleafRequestContext() == null || BroadleafRequestContext.getBroadleafRequestContext().getWebRequest() == null) {
            return null;
        }
        if (BroadleafRequestContext.getBroadleafRequestContext().isAdmin()) {
            return null;
        }

        return (Customer) BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();
    }

    /**
     * A customer who is not an active user is returned as-is. An active one is re-read by id, and
     * the old instance's transient fields are carried over to the new one.
     */
    public static Customer refresh() {
        Customer oldCustomer = getCustomer();
        if (! oldCustomer.isActiveUser()) {
            return oldCustomer;
        }
        Customer customer = getCustomerService().readCustomerById(oldCustomer.getId());
        customer.resetTransientFields(oldCustomer);
        return customer;
    }

    private static CustomerService getCustomerService() {
        return (CustomerService) ApplicationContextHolder.getApplicationContext().getBean("blCustomerService");
    }

    private static CustomerTransformService getCustomerTransformService() {
        if (customerTransformService == null) {
            customerTransformService = (CustomerTransformService) ApplicationContextHolder.getApplicationContext().getBean("rcmCustomerTransformService");
        }
        return customerTransformService;
    }

    private static CustomerUtilService getCustomerUtilService() {
        if (customerUtilService == null) {
            customerUtilService = (CustomerUtilService) ApplicationContextHolder.getApplicationContext().getBean("rcmCustomerUtilService");
        }
        return customerUtilService;
    }

    /**
     * Converts the customer entity into a {@link CustomerDTO}.
     *
     * @param customer
     */
    public static CustomerDTO transform(Customer customer) {
        return getCustomerTransformService().createCustomerDTO(customer);
    }

    public static Customer setRuleParametersAndReturnCustomer(Customer customer) {
        return getCustomerUtilService().setRuleParametersAndReturnCustomer(customer);
    }
}
