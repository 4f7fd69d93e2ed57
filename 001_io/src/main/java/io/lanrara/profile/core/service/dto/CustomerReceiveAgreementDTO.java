/*
 * Copies a customer's consent for one marketing message type out of the domain entity into a
 * serializable carrier. The entity constructor reads the message type, the agreement flag and the
 * owning customer's id. The no-argument constructor plus the fluent with* methods build one by
 * hand instead.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.jpa.domain.type.MarketingMessageType;
import io.lanrara.profile.core.domain.CustomerReceiveAgreement;

import java.io.Serializable;

/**
 * {@link CustomerReceiveAgreement} 정보를 제공하기 위한 데이터모델 객체
 */
public class CustomerReceiveAgreementDTO implements Serializable {

    /**
     * Reaches through agreement.getCustomer() to read its id, so the entity must have a customer
     * attached. A null agreement or a null customer fails with NullPointerException.
     */
    public CustomerReceiveAgreementDTO(CustomerReceiveAgreement agreement) {
        this.marketingMessageType = agreement.getMarketingMessageType();
        this.agree = agreement.isAgree();
        this.customerId = agreement.getCustomer().getId();
    }

    protected MarketingMessageType marketingMessageType;

    protected Boolean agree;

    protected Long customerId;

    public CustomerReceiveAgreementDTO withMarketingMessageType(MarketingMessageType marketingMessageType) {
        this.marketingMessageType = marketingMessageType;
        return this;
    }

    public CustomerReceiveAgreementDTO withAgree(Boolean agree) {
        this.agree = agree;
        return this;
    }

    public CustomerReceiveAgreementDTO withCustomerId(Long customerId) {
        this.customerId = customerId;
        return this;
    }

    public CustomerReceiveAgreementDTO() {
    }

    public MarketingMessageType getMarketingMessageType() {
        return this.marketingMessageType;
    }

    public Boolean getAgree() {
        return this.agree;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    /**
     * Lists the three fields by hand, unlike the JSON-based toString in the other DTOs, so any new
     * field must be added here as well.
     */
    @Override
    public String toString() {
        return "CustomerReceiveAgreementDTO(marketingMessageType=" + this.getMarketingMessageType() + ", agree=" + this.getAgree() + ", customerId=" + this.getCustomerId() + ")";
    }
}
