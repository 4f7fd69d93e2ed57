/*
 * Declares the withdrawal record contract: a serializable record tied to a customer. It keeps the
 * username and personal code as separate strings, along with a reason code and free-text detail.
 * Its creation time comes from AuditCreated.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.AuditCreated;

import java.io.Serializable;

import org.dalnovan.profile.core.domain.Customer;

/*
 * 고객 탈퇴 이력.
 * 탈퇴 사유(reason)는 사유 코드 값으로 입력
 */
public interface CustomerWithdrawal extends Serializable, AuditCreated {
    
    Long getId();
    
    void setId(Long id);
    
    Customer getCustomer();
    
    void setCustomer(Customer customer);

    String getUsername();

    void setUsername(String username);

    String getPersonalCode();

    void setPersonalCode(String code);

    String getReason();

    void setReason(String reason);
    
    String getReasonDetail();

    void setReasonDetail(String reasonDetail);

}
