/*
 * Models the outcomes of a customer update with the same success and failure split as
 * registration. UPDATED is the only success, and each failure constant carries a
 * CustomerErrorType. Its constructors use EnumType's three-argument form rather than the ordered,
 * message-keyed form.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;

public class UpdateStateType extends EnumType<UpdateStateType> {

    public static final UpdateStateType UPDATED = new UpdateStateType("UPDATED", "Updated", "수정 완료", "updated");
    public static final UpdateStateType SYNC_ERROR = new UpdateStateType("SYNC_ERROR", "Sync error", "시스템 연동 오류", "sync.error", CustomerErrorType.SYNC_ERROR);
    public static final UpdateStateType NO_CUSTOMER = new UpdateStateType("NO_CUSTOMER", "No Customer", "해당 회원 정보가 존재하지 않습니다.", "no.customer", CustomerErrorType.CUSTOMER_NOT_FOUNDED);

    protected CustomerErrorType customerErrorType;
    /**
     * There is no initializer here, and each constructor assigns it explicitly.
     */
    protected boolean succeed;

    @Override
    protected String getPrefix() {
        return "global.type.updated.state.type.";
    }

    /**
     * Success constructor: customerErrorType stays null, so getCustomerErrorType returns null for
     * UPDATED.
     */
    public UpdateStateType(String type, String friendlyType, String description, String translateType) {
        super(type, friendlyType, description);
        this.succeed = true;
    }

    public UpdateStateType(String type, String friendlyType, String description, String translateType, CustomerErrorType errorType) {
        super(type, friendlyType, description);
        this.succeed = false;
        this.customerErrorType = errorType;
    }

    public CustomerErrorType getCustomerErrorType() {
        return customerErrorType;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
