/*
 * Extends the shared customer form with the password pair, an external id and a map of personal
 * codes used at sign-up. Codes can be added one at a time through addPersonalCode or replaced as a
 * whole map through setPersonalCodes.
 */
package io.lanrara.profile.core.service.dto;

import java.util.HashMap;
import java.util.Map;

/**
 * 회원가입시 필요한 정보를 담고 있는 데이터모델 객체
 */
public class CustomerRegisterForm extends ManageCustomerForm {

    protected static final long serialVersionUID = 1L;

    protected String password;

    /**
     * Stored next to password; nothing in this class compares the two values.
     */
    protected String passwordConfirm;

    /**
     * 외부 고객정보가 존재할 경우 설정.
     */
    protected String externalId;

    /**
     * 고객고유 정보를 저장하기 위함 codeType:code 조합
     */
    protected Map<String, String> personalCodes = new HashMap<>();

    /**
     * Puts the entry into the current map, so a repeated codeType overwrites the earlier value.
     * After setPersonalCodes(null), this call throws NullPointerException.
     */
    public CustomerRegisterForm addPersonalCode(String codeType, String value) {
        personalCodes.put(codeType, value);
        return this;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPasswordConfirm() {
        return this.passwordConfirm;
    }

    public String getExternalId() {
        return this.externalId;
    }

    public Map<String, String> getPersonalCodes() {
        return this.personalCodes;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPasswordConfirm(final String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
    }

    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    /**
     * Replaces the map reference rather than merging into it, so codes added earlier are dropped.
     */
    public void setPersonalCodes(final Map<String, String> personalCodes) {
        this.personalCodes = personalCodes;
    }

}
