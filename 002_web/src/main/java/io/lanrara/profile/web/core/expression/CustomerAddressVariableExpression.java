/*
 * Builds paged holders of a customer's active addresses for template use under the name
 * customer_address. Each lookup fetches one page from the address service through a Paging object,
 * counts all active addresses in a separate call, and wraps the list, paging and total together.
 * The current-customer variant takes the customer from CustomerState and uses the default paging.
 */
package io.lanrara.profile.web.core.expression;

import io.lanrara.common.web.response.PagedDataHolder;
import io.lanrara.common.web.response.Paging;

import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerAddress;
import org.dalnovan.profile.core.service.CustomerAddressService;
import org.dalnovan.profile.web.core.CustomerState;
import org.springframework.stereotype.Component;

/**
 * Exposes active customer addresses to templates.
 */
@Component("rcmCustomerAddressVariableExpression")
public class CustomerAddressVariableExpression implements BroadleafVariableExpression {

    @Resource(name = "blCustomerAddressService")
    protected CustomerAddressService customerAddressService;

    private static final String EXPRESSION = "customer_address";

    @Override
    public String getName() {
        return EXPRESSION;
    }

    public PagedDataHolder<CustomerAddress> getCustomerAddresses(Long customerId) {
        // A no-argument Paging is used, so page and size come from its defaults.
        Paging paging = new Paging();
        List<CustomerAddress> customerAddresses = customerAddressService.readActiveCustomerAddressesByCustomerId(customerId, paging);
        // The total counts every active address, not just those on this page. With 23 active
        // addresses and a page size of 10, the list holds at most 10 and the total is 23.
        Integer totalCount = customerAddressService.countActiveCustomerAddressesByCustomerId(customerId);

        return new PagedDataHolder<>(customerAddresses, paging, totalCount);
    }

    public PagedDataHolder<CustomerAddress> getCustomerAddresses(Long customerId, int page, int pageSize, int pageListSize) {
        Paging paging = new Paging(page, pageSize, pageListSize);
        List<CustomerAddress> customerAddresses = customerAddressService.readActiveCustomerAddressesByCustomerId(customerId, paging);
        Integer totalCount = customerAddressService.countActiveCustomerAddressesByCustomerId(customerId);

        return new PagedDataHolder<>(customerAddresses, paging, totalCount);
    }

    public PagedDataHolder<CustomerAddress> getCurrentCustomerAddresses() {
        Customer customer = CustomerState.getCustomer();

        // Customers that are not active users get null rather than an empty holder, so callers
        // must check for null.
        if (customer.isActiveUser()) {
            return getCustomerAddresses(CustomerState.getCustomer().getId());
        }

        return null;
    }
}
