/*
 * Models the outcomes of a registration attempt as EnumType constants. The four-argument
 * constructor marks a success with no error type. The five-argument constructor marks a failure
 * and links a CustomerErrorType, so isSucceed and getCustomerErrorType agree for each constant.
 * REGISTERED is the only success, and every constant passes order 100.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

public class RegisterStateType extends EnumType<RegisterStateType> {

    public static final RegisterStateType REGISTERED = new RegisterStateType("REGISTERED", "Registered", "등록 완료", "registered");
    public static final RegisterStateType DUPLICATED = new RegisterStateType("DUPLICATED", "Duplicated", "중복됨", "duplicated", CustomerErrorType.ALREADY_REGISTERED);
    public static final RegisterStateType VALIDATION_ERROR = new RegisterStateType("VALIDATION_ERROR", "Validation Error", "Validation error", "validation.error", CustomerErrorType.VALIDATION_ERROR);
    public static final RegisterStateType SYNC_ERROR = new RegisterStateType("SYNC_ERROR", "Sync Error", "동기화 에러", "sync.error", CustomerErrorType.SYNC_ERROR);
    public static final RegisterStateType NO_CUSTOMER = new RegisterStateType("NO_CUSTOMER", "No Customer", "회원 없음", "no.customer", CustomerErrorType.CUSTOMER_NOT_FOUNDED);

    /**
     * Set only by the failure constructor, so it is null for REGISTERED.
     */
    protected CustomerErrorType customerErrorType;
    /**
     * Both constructors assign this field, so the initializer never decides the final value.
     */
    protected boolean succeed = false;

    /**
     * The constants here pass short message keys such as no.customer, unlike the full keys used by
     * sibling types, and this override supplies a fixed prefix.
     */
    @Override
    protected String getPrefix() {
        return "global.type.register.state.type.";
    }

    /**
     * Failure path: pair each non-success constant with the error type it reports.
     */
    public RegisterStateType(String type, String friendlyType, String description, String messageKey, CustomerErrorType customerErrorType) {
        super(100, type, friendlyType, description, messageKey);
        this.succeed = false;
        this.customerErrorType = customerErrorType;
    }

    public RegisterStateType(String type, String friendlyType, String description, String messageKey) {
        super(100, type, friendlyType, description, messageKey);
        this.succeed = true;
    }

    public CustomerErrorType getCustomerErrorType() {
        return customerErrorType;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
