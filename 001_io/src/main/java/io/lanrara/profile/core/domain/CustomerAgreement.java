/*
 * Contract for one customer's consent to an agreement named by a string key, with a null-safe
 * agree check and a copy method for new records.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;

import org.dalnovan.profile.core.domain.Customer;

/**
 * 고객의 동의 정보
 */
public interface CustomerAgreement extends EssentialEntity {
    Customer getCustomer();

    void setCustomer(Customer customer);

    String getAgreementKey();

    void setAgreementKey(String agreementKey);

    boolean isAgree();

    void setAgree(Boolean agree);

    CustomerAgreement clone();
}
