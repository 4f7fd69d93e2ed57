/*
 * Contract for a customer's consent to receive one MarketingMessageType, shaped like
 * CustomerAgreement: a nullable agree setter, a boolean check and a clone returning the same type.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.type.MarketingMessageType;

import org.dalnovan.profile.core.domain.Customer;

/**
 * 고객의 동의 정보 (수신 동의)
 */
public interface CustomerReceiveAgreement extends EssentialEntity {
    Customer getCustomer();

    void setCustomer(Customer customer);

    MarketingMessageType getMarketingMessageType();

    void setMarketingMessageType(MarketingMessageType marketingMessageType);

    boolean isAgree();

    void setAgree(Boolean agree);

    CustomerReceiveAgreement clone();
}
