package io.lanrara.profile.core.domain;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * One change of a customer's receive agreement, with the date of the answer it replaced.
 */
public interface CustomerReceiveAgreementHistory extends Serializable {

    CustomerReceiveAgreement getCustomerReceiveAgreement();

    void setCustomerReceiveAgreement(CustomerReceiveAgreement customerReceiveAgreement);

    Boolean getAgree();

    void setAgree(Boolean agree);

    LocalDateTime getPreviousAgreeDate();

    void setPreviousAgreeDate(LocalDateTime previousAgreeDate);
}
