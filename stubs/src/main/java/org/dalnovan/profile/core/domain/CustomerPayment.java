// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

/**
 * A saved payment method of a customer, kept as the gateway's token.
 */
public interface CustomerPayment extends Serializable {

    void setCustomer(Customer customer);

    void setPaymentToken(String paymentToken);

    CustomerPayment clone();

    <G extends CustomerPayment> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException;
}
