/*
 * Refreshes customer state by running the current web request, taken from the static request
 * context, through the customer-state request processor.
 */
package io.lanrara.profile.web.core.service;

import javax.annotation.Resource;

import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.web.core.security.CustomerStateRequestProcessor;
import org.springframework.stereotype.Service;

@Service("rcmCustomerStateRefreshService")
public class CustomerStateRefreshServiceImpl implements CustomerStateRefreshService {

    @Resource(name = "blCustomerStateRequestProcessor")
    protected CustomerStateRequestProcessor customerStateRequestProcessor;

    @Override
    public void refresh(Customer customer) {
        BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
        // With no request context or no web request, as outside an HTTP request, the call returns
        // without doing anything.
        if (brc != null && brc.getWebRequest() != null) {
            customerStateRequestProcessor.process(brc.getWebRequest());
        }
    }
}
