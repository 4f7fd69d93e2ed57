package io.lanrara.profile.core.service;

import io.lanrara.profile.core.service.dto.CustomerUpdateForm;
import io.lanrara.profile.core.service.dto.CustomerUpdateResultDTO;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.validation.BindingResult;

/**
 * Update service for the logged-in customer; it inherits the agreement lookups used to build the
 * update form.
 */
public interface UpdateCustomerService extends ManageCustomerService {

    /**
     * 로그인 된 사용자 정보 수정
     * 수정 가능 정보
     * 핸드폰 번호, 이메일 주소(아이디가 아닐 경우)
     * 약관 동의 정보, 추가 수신 정보
     *
     * @param customer
     * @param form
     * @param errors
     * @return
     */
    public CustomerUpdateResultDTO updateAccount(Customer customer, CustomerUpdateForm form, BindingResult errors);

}
