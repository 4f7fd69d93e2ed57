/*
 * Defines a fixed catalogue of customer-profile error kinds as public static constants. Each
 * constant carries five values: an error code string, a short English text, a Korean text for
 * users, a message key and a numeric HTTP status. Every constant is built through the one
 * constructor, which hands the first four values and a fixed 100 to EnumType and keeps only the
 * status in this class, where getStatus exposes it. The constants are created once, in declaration
 * order, when the class is first initialized. HttpStatus from Spring is used only to obtain the
 * integer code at that moment.
 */
package io.lanrara.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Extends EnumType typed with itself and implements ErrorType, so each instance serves both as an
 * enum-like value and as an error descriptor; unlike a Java enum, the public constructor lets code
 * outside this class create further instances beyond the constants below.
 */
public class CustomerErrorType extends EnumType<CustomerErrorType> implements ErrorType {
    /**
     * The only constant with status 401; every other constant here uses 400, 404 or 500, so a
     * handler branching on status alone sees 401 only for this case.
     */
    public static final CustomerErrorType CUSTOMER_NEED_LOGGED_IN = new CustomerErrorType(
            "CUSTOMER_NEED_LOGGED_IN", "Customer is needed to logged in",
            "로그인한 회원만 이용가능합니다.",
            "platform.message.profile.core.customer.need.logged.in",
            HttpStatus.UNAUTHORIZED.value()
    );

    /**
     * Status 500 is used for failures while an operation runs, as with the register, update,
     * address, identity-verify, sync, anonymous-order and withdrawal entries, while problems with
     * the caller's input are reported with 400.
     */
    public static final CustomerErrorType PASSWORD_CHANGE_EXCEPTION = new CustomerErrorType(
            "PASSWORD_CHANGE_EXCEPTION", "Password change exception",
            "비밀번호를 변경하는 중 에러가 발생하였습니다.",
            "platform.message.profile.core.password.change.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );

    /**
     * Returns 404, whereas CUSTOMER_ID_NOT_FOUNDED below returns 400: the two have similar texts
     * but reach the client with different statuses, 404 versus 400.
     */
    public static final CustomerErrorType CUSTOMER_NOT_FOUNDED = new CustomerErrorType(
            "CUSTOMER_NOT_FOUNDED", "Customer has not founded",
            "회원 정보를 찾을 수 없습니다.",
            "platform.message.profile.core.customer.not.founded",
            HttpStatus.NOT_FOUND.value()
    );

    /**
     * Reported as 400 rather than 401, so callers that branch on status treat it as an ordinary
     * bad request.
     */
    public static final CustomerErrorType CUSTOMER_ALREADY_LOGGED_IN = new CustomerErrorType(
            "CUSTOMER_ALREADY_LOGGED_IN", "Customer is already logged in",
            "이미 로그인 된 회원입니다.",
            "platform.message.profile.core.customer.already.logged.in",
            HttpStatus.BAD_REQUEST.value()
    );

    /**
     * Its friendly text reads "Customer Id hans not founded"; that string is stored exactly as
     * written, so any text matching on friendly values must use it as is.
     */
    public static final CustomerErrorType CUSTOMER_ID_NOT_FOUNDED = new CustomerErrorType(
            "CUSTOMER_ID_NOT_FOUNDED", "Customer Id hans not founded",
            "회원 아이디를 찾을 수 없습니다.",
            "platform.message.profile.core.customer.id.not.founded",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Status 404, like the other NOT_FOUNDED constants in this block, except
     * IDENTIFIER_NOT_FOUNDED, which uses 400.
     */
    public static final CustomerErrorType REQUEST_AUTH_NOT_FOUNDED = new CustomerErrorType(
            "REQUEST_AUTH_NOT_FOUNDED", "Request auth has not founded",
            "인증 정보를 찾을 수 없습니다.",
            "platform.message.profile.core.request.auth.not.founded",
            HttpStatus.NOT_FOUND.value()
    );
    public static final CustomerErrorType REQUEST_AUTH_CREATE_EXCEPTION = new CustomerErrorType(
            "REQUEST_AUTH_CREATE_EXCEPTION", "Request auth create exception",
            "인증 정보 생성 중 에러가 발생하였습니다.",
            "platform.message.profile.core.request.auth.create.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    public static final CustomerErrorType IDENTIFIER_NOT_FOUNDED = new CustomerErrorType(
            "IDENTIFIER_NOT_FOUNDED", "Identifier has not founded",
            "입력값이 존재하지 않습니다.",
            "platform.message.profile.core.identifier.not.founded",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Its message key ends in provider.not.exist while the type string says NOT_FOUNDED; lookups
     * use the key string verbatim, so it cannot be rebuilt from the constant's name.
     */
    public static final CustomerErrorType IDENTITY_VERIFICATION_PROVIDER_NOT_FOUNDED = new CustomerErrorType(
            "IDENTITY_VERIFICATION_PROVIDER_NOT_FOUNDED", "Identity verification provider has not founded",
            "본인 인증 프로바이더가 존재하지 않습니다.",
            "platform.message.profile.core.identity.verification.provider.not.exist",
            HttpStatus.NOT_FOUND.value()
    );
    /**
     * Keys above this line use the platform.message.profile.core. prefix; from here on they use
     * platform.message.profile. without core, so a key's prefix depends on the constant and must
     * be copied exactly when adding or renaming entries.
     */
    public static final CustomerErrorType USER_NAME_REQUIRED = new CustomerErrorType(
            "USER_NAME_REQUIRED", "Username is required",
            "아이디를 입력하세요.",
            "platform.message.profile.user.name.required",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * The DUPLICATED_* constants all report 400 and each has its own key, so a client can show a
     * field-specific message while handling them all under one status.
     */
    public static final CustomerErrorType DUPLICATED_PERSONAL_CODE = new CustomerErrorType(
            "DUPLICATED_PERSONAL_CODE", "Personal Code is duplicated",
            "고객 고유 인증 번호가 이미 존재합니다.",
            "platform.message.profile.duplicated.personal.code",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Unlike the other DUPLICATED_* entries, its Korean description says the customer is already
     * verified instead of naming a duplicated value.
     */
    public static final CustomerErrorType DUPLICATED_PERSONAL_CODE_TYPE = new CustomerErrorType(
            "DUPLICATED_PERSONAL_CODE_TYPE", "Personal Code Type is duplicated",
            "이미 인증된 회원입니다.",
            "platform.message.profile.duplicated.personal.code.type",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType DUPLICATED_USER_NAME = new CustomerErrorType(
            "DUPLICATED_USER_NAME", "Username is duplicated",
            "해당 회원 아이디는 이미 사용중입니다.",
            "platform.message.profile.duplicated.username",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType DUPLICATED_EMAIL_ADDRESS = new CustomerErrorType(
            "DUPLICATED_EMAIL_ADDRESS", "Email Address is duplicated",
            "해당 이메일 주소로 등록된 계정이 존재합니다.",
            "platform.message.profile.duplicated.email.address",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType DUPLICATED_PHONE_NUMBER = new CustomerErrorType(
            "DUPLICATED_PHONE_NUMBER", "Phone number is duplicated",
            "해당 전화번호로 등록된 계정이 존재합니다.",
            "platform.message.profile.duplicated.phone.number",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * SITE_AGREEMENT_REQUIRED and AGREE_AGREEMENT_REQUIRED below both return 400 and differ only
     * in texts and key.
     */
    public static final CustomerErrorType SITE_AGREEMENT_REQUIRED = new CustomerErrorType(
            "SITE_AGREEMENT_REQUIRED", "Site Agreement Required",
            "사이트 약관 정보에 동의를 해야합니다.",
            "platform.message.profile.site.agreement.required",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType AGREE_AGREEMENT_REQUIRED = new CustomerErrorType(
            "AGREE_AGREEMENT_REQUIRED", "Agree Agreement Required",
            "필수 약관 정보에 동의를 해야합니다.",
            "platform.message.profile.agree.agreement.required",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * The *_FIELD_REQUIRED constants each name one input field; REQUIRED_FIELD_REQUIRED further
     * down is the generic form, whose texts name no field.
     */
    public static final CustomerErrorType PASSWORD_FIELD_REQUIRED = new CustomerErrorType(
            "PASSWORD_FIELD_REQUIRED", "Password field is required",
            "패스워드 필드에 값을 입력하세요.",
            "platform.message.profile.password.field.required",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType PASSWORD_CONFIRM_FIELD_REQUIRED = new CustomerErrorType(
            "PASSWORD_CONFIRM_FIELD_REQUIRED", "Password confirm field is required",
            "패스워드 확인 필드에 값을 입력하세요.",
            "platform.message.profile.password.confirm.field.required",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType FIRST_NAME_FIELD_REQUIRED = new CustomerErrorType(
            "FIRST_NAME_FIELD_REQUIRED", "First name field is required",
            "이름 필드에 값을 입력하세요.",
            "platform.message.profile.first.name.field.required",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType LAST_NAME_FIELD_REQUIRED = new CustomerErrorType(
            "LAST_NAME_FIELD_REQUIRED", "Last name field is required",
            "이름(성) 필드에 값을 입력하세요.",
            "platform.message.profile.last.name.field.required",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Generic counterpart of the field-specific constants around it, still 400, for a required
     * input the specific entries do not cover.
     */
    public static final CustomerErrorType REQUIRED_FIELD_REQUIRED = new CustomerErrorType(
            "REQUIRED_FIELD_REQUIRED", "Required field is required",
            "반드시 입력해야 하는 필드에 정보를 입력하지 않았습니다.",
            "platform.message.profile.required.field.required",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType EMAIL_ADDRESS_FIELD_REQUIRED = new CustomerErrorType(
            "EMAIL_ADDRESS_FIELD_REQUIRED", "Email Address field is required",
            "이메일 주소 필드에 값을 입력하세요.",
            "platform.message.profile.email.address.field.required",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType PHONE_NUMBER_FIELD_REQUIRED = new CustomerErrorType(
            "PHONE_NUMBER_FIELD_REQUIRED", "Phone number field is required",
            "전화번호 필드에 값을 입력하세요.",
            "platform.message.profile.phone.number.field.required",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * The INVALID_*_TYPE constants report a value in a format that isn't accepted, all as 400;
     * they carry no detail of which rule failed.
     */
    public static final CustomerErrorType INVALID_USER_NAME_TYPE = new CustomerErrorType(
            "INVALID_USER_NAME_TYPE", "Username is invalid type",
            "허용되지 않는 회원 아이디 형식입니다.",
            "platform.message.profile.invalid.username.type",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType INVALID_PASSWORD_TYPE = new CustomerErrorType(
            "INVALID_PASSWORD_TYPE", "Password is invalid type",
            "허용되지 않는 패스워드 형식입니다.",
            "platform.message.profile.invalid.password.type",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType INVALID_EMAIL_ADDRESS_TYPE = new CustomerErrorType(
            "INVALID_EMAIL_ADDRESS_TYPE", "Email Address is invalid type",
            "허용되지 않는 이메일 형식입니다.",
            "platform.message.profile.invalid.email.address.type",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Its text says the two password entries differ, whereas NOT_MATCHED_CURRENT_PASSWORD below
     * says the current password is wrong; both use 400.
     */
    public static final CustomerErrorType NOT_MATCHED_PASSWORD_CONFIRM = new CustomerErrorType(
            "NOT_MATCHED_PASSWORD_CONFIRM", "Not matched password confirm",
            "패스워드가 일치하지 않습니다.",
            "platform.message.profile.not.matched.password.confirm",
            HttpStatus.BAD_REQUEST.value()
    );

    public static final CustomerErrorType NOT_MATCHED_CURRENT_PASSWORD = new CustomerErrorType(
            "NOT_MATCHED_CURRENT_PASSWORD", "Not matched current password",
            "현재 패스워드가 일치하지 않습니다.",
            "platform.message.profile.not.matched.current.password",
            HttpStatus.BAD_REQUEST.value()
    );

    /**
     * CUSTOMER_REGISTER_EXCEPTION and CUSTOMER_UPDATE_EXCEPTION below are 500 entries whose texts
     * describe a failure during sign-up and during member update.
     */
    public static final CustomerErrorType CUSTOMER_REGISTER_EXCEPTION = new CustomerErrorType(
            "CUSTOMER_REGISTER_EXCEPTION", "Customer register exception",
            "회원 가입 중 에러가 발생하였습니다.",
            "platform.message.profile.customer.register.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );

    public static final CustomerErrorType CUSTOMER_UPDATE_EXCEPTION = new CustomerErrorType(
            "CUSTOMER_UPDATE_EXCEPTION", "Customer update exception",
            "회원 수정 중 에러가 발생하였습니다.",
            "platform.message.profile.customer.update.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    /**
     * The three address operation constants, create, update and remove, are all 500 and share the
     * same message pattern with different keys.
     */
    public static final CustomerErrorType ADDRESS_CREATE_EXCEPTION = new CustomerErrorType(
            "ADDRESS_CREATE_EXCEPTION", "Address create exception",
            "주소를 추가하는 중 에러가 발생했습니다.",
            "platform.message.profile.address.create.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    public static final CustomerErrorType ADDRESS_UPDATE_EXCEPTION = new CustomerErrorType(
            "ADDRESS_UPDATE_EXCEPTION", "Address update exception",
            "주소를 수정하는 중 에러가 발생했습니다.",
            "platform.message.profile.address.update.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    public static final CustomerErrorType ADDRESS_REMOVE_EXCEPTION = new CustomerErrorType(
            "ADDRESS_REMOVE_EXCEPTION", "Address remove exception",
            "주소를 삭제하는 중 에러가 발생했습니다.",
            "platform.message.profile.address.remove.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    /**
     * ADDRESS_NOT_FOUNDED and NOT_OWNED_ADDRESS below both return 404, so a client cannot tell
     * them apart by status and has to read the type or key; CUSTOMER_ADDRESS_NOT_MATCHED uses 400.
     */
    public static final CustomerErrorType ADDRESS_NOT_FOUNDED = new CustomerErrorType(
            "ADDRESS_NOT_FOUNDED", "Address has not founded",
            "회원 주소를 찾을 수 없습니다.",
            "platform.message.profile.address.not.founded",
            HttpStatus.NOT_FOUND.value()
    );
    public static final CustomerErrorType NOT_OWNED_ADDRESS = new CustomerErrorType(
            "NOT_OWNED_ADDRESS", "the Address is not owned",
            "고객의 주소 정보가 아닙니다.",
            "platform.message.profile.not.owned.address",
            HttpStatus.NOT_FOUND.value()
    );
    public static final CustomerErrorType CUSTOMER_ADDRESS_NOT_MATCHED = new CustomerErrorType(
            "CUSTOMER_ADDRESS_NOT_MATCHED", "Customer and address are not matched",
            "회원 주소가 일치하지 않습니다.",
            "platform.message.profile.customer.address.not.matched",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Status 500 for a failure during identity verification; the cert-related entries after it
     * report 400.
     */
    public static final CustomerErrorType IDENTITY_VERIFY_EXCEPTION = new CustomerErrorType(
            "IDENTITY_VERIFY_EXCEPTION", "Identity verify exception",
            "본인 인증 처리중 에러가 발생하였습니다.",
            "platform.message.profile.identity.verify.exception",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    /**
     * The key ends in cert.number.not.match while the type string ends in NOT_MATCHED; the key is
     * used exactly as written.
     */
    public static final CustomerErrorType CERT_NUMBER_NOT_MATCHED = new CustomerErrorType(
            "CERT_NUMBER_NOT_MATCHED", "Cert number not matched",
            "본인 인증 번호가 일치하지 않습니다.",
            "platform.message.profile.cert.number.not.match",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType AGE_RESTRICTION = new CustomerErrorType(
            "AGE_RESTRICTION", "Age restriction",
            "해당 사이트에 방문 가능한 나이가 아닙니다.",
            "platform.message.profile.age.restriction",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType ALREADY_HAS_CERT_INFO = new CustomerErrorType(
            "ALREADY_HAS_CERT_INFO", "Already has cert info",
            "본인 인증 정보가 이미 존재합니다.",
            "platform.message.profile.already.has.cert.info",
            HttpStatus.BAD_REQUEST.value()
    );

    /**
     * The only key starting with platform.core.cert.error. instead of a profile prefix, and its
     * Korean description ends with a trailing space that is part of the stored value.
     */
    public static final CustomerErrorType CODE_PASSED_FROM_CERT_AGENCY = new CustomerErrorType(
            "CODE_PASSED_FROM_CERT_AGENCY", "Code passed from cert agency",
            "본인 인증이 정상적으로 처리되지 않았습니다. ",
            "platform.core.cert.error.code.passed.from.cert.agency",
            HttpStatus.BAD_REQUEST.value()
    );

    /**
     * Status 400, same as the DUPLICATED_* entries, though its texts speak of an existing
     * registration as a whole and not of one field.
     */
    public static final CustomerErrorType ALREADY_REGISTERED = new CustomerErrorType(
            "ALREADY_REGISTERED", "Already registered customer",
            "이미 회원가입 된 정보가 존재합니다.",
            "platform.message.profile.already.registered.customer",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Generic 400 entry whose texts name no field, next to the more specific input constants
     * above.
     */
    public static final CustomerErrorType VALIDATION_ERROR = new CustomerErrorType(
            "VALIDATION_ERROR", "Validation error found",
            "입력 정보 중 오류가 있습니다.",
            "platform.message.profile.validation.error",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Status 500; its Korean text refers to a failure while syncing with an external member
     * system.
     */
    public static final CustomerErrorType SYNC_ERROR = new CustomerErrorType(
            "SYNC_ERROR", "Sync error found",
            "외부 회원 시스템과의 정보를 연동하는 중 오류가 발생했습니다.",
            "platform.message.profile.sync.error",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    /**
     * Status 400; the text says a past password cannot be reused, which separates it from
     * INVALID_PASSWORD_TYPE.
     */
    public static final CustomerErrorType ALREADY_USED_PASSWORD = new CustomerErrorType(
            "ALREADY_USED_PASSWORD", "Already used password",
            "과거 사용하던 비밀번호는 재사용할 수 없습니다.",
            "platform.message.profile.already.used.password",
            HttpStatus.BAD_REQUEST.value()
    );
    /**
     * Status 404, while DUPLICATED_PERSONAL_CODE covers the opposite case with 400.
     */
    public static final CustomerErrorType CUSTOMER_PERSONAL_CODE_NOT_EXIST = new CustomerErrorType(
            "CUSTOMER_PERSONAL_CODE_NOT_EXIST", "Personal code is not exist",
            "해당 고객 인증 정보가 존재하지 않습니다.",
            "platform.message.profile.customer.personal.code.is.not.exist",
            HttpStatus.NOT_FOUND.value()
    );
    /**
     * The three anonymous-order constants split by status: 400 when the order number is missing
     * here, 500 for a failure during the lookup, and 404 when no such order exists.
     */
    public static final CustomerErrorType REQUIRED_ORDER_NUMBER = new CustomerErrorType(
            "REQUIRED_ORDER_NUMBER", "OrderNumber is not exist",
            "비회원 주문 조회를 위해 주문번호가 필요합니다.",
            "platform.message.profile.customer.order.number.is.not.exist",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType ERROR_ANONYMOUS_ORDER = new CustomerErrorType(
            "ERROR_ANONYMOUS_ORDER", "Error occurred during inspect anonymous order",
            "비회원 주문 조회 중 오류가 발생했습니다.",
            "platform.message.profile.customer.error.anonymous.order",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );
    public static final CustomerErrorType NO_ANONYMOUS_ORDER = new CustomerErrorType(
            "NO_ANONYMOUS_ORDER", "There is no anonymous order",
            "해당 주문 번호를 가진 비회원 주문이 존재하지 않습니다.",
            "platform.message.profile.customer.anonymous.order.is.not.exist"
            , HttpStatus.NOT_FOUND.value()
    );

    /**
     * Status 400; the Korean text says the password period cannot be extended because no password
     * change record exists.
     */
    public static final CustomerErrorType CANNOT_EXTEND_PASSWORD = new CustomerErrorType(
            "CANNOT_EXTEND_PASSWORD", "Cannot extend password period",
            "비밀번호 변경 정보가 없어 비밀번호를 연장할 수 없습니다.",
            "platform.message.profile.customer.cannot.extend.password",
            HttpStatus.BAD_REQUEST.value()
    );

    /**
     * REQUIRED_WITHDRAW_REASON and REQUIRED_WITHDRAW_AGREE are both 400 and differ only in which
     * withdrawal input the text asks for.
     */
    public static final CustomerErrorType REQUIRED_WITHDRAW_REASON = new CustomerErrorType(
            "REQUIRED_WITHDRAW_REASON", "Withdraw reason required",
            "탈퇴 사유를 선택해 주세요.",
            "platform.message.profile.customer.withdraw.reason.required",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType REQUIRED_WITHDRAW_AGREE = new CustomerErrorType(
            "REQUIRED_WITHDRAW_AGREE", "Withdraw agreement required",
            "탈퇴 안내 사항에 동의해 주세요.",
            "platform.message.profile.customer.withdraw.agree.required",
            HttpStatus.BAD_REQUEST.value()
    );

    /**
     * Status 400 for a customer whose withdrawal was already processed, while
     * WITHDRAWAL_PROCESS_ERROR below uses 500 for a failure during processing.
     */
    public static final CustomerErrorType WITHDRAWAL_CUSTOMER_ALREADY_EXIST = new CustomerErrorType(
            "WITHDRAWAL_CUSTOMER_ALREADY_EXIST", "Already withdrawal customer",
            "해당 고객은 이미 탈퇴 처리 되었습니다.",
            "platform.message.profile.customer.already.withdrawal",
            HttpStatus.BAD_REQUEST.value()
    );
    public static final CustomerErrorType WITHDRAWAL_PROCESS_ERROR = new CustomerErrorType(
            "WITHDRAWAL_PROCESS_ERROR", "Error occurred during process withdrawal customer",
            "탈퇴 처리 중 오류가 발생했습니다.",
            "platform.message.profile.customer.withdrawal.process.error",
            HttpStatus.INTERNAL_SERVER_ERROR.value()
    );

    /**
     * Held as a plain int, not an HttpStatus, so any integer can be stored; it is protected and
     * not final, and nothing in this class checks its range.
     */
    protected int status;

    /**
     * Passes the same fixed 100 as EnumType's first argument for every instance, then stores
     * status. The assignment runs only after super returns, so status is still 0 during EnumType's
     * constructor. Example: CUSTOMER_NOT_FOUNDED calls this with HttpStatus.NOT_FOUND.value(), so
     * its status becomes 404.
     */
    public CustomerErrorType(String type, String friendlyType, String description, String messageKey, int status) {
        super(100, type, friendlyType, description, messageKey);
        this.status = status;
    }

    /**
     * Returns the integer stored by the constructor unchanged, e.g. 500 for SYNC_ERROR and 401 for
     * CUSTOMER_NEED_LOGGED_IN.
     */
    public int getStatus() {
        return status;
    }
}
