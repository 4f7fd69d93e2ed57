package io.lanrara.profile.core.service.dto;

/**
 * 회원정보 수정 요청에 필요한 정보를 담고있는 데이터모델 객체
 */
public class CustomerUpdateForm extends ManageCustomerForm {
}
