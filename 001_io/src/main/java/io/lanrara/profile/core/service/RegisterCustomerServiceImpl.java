/*
 * Registers a new customer as a Spring service inside one transaction. register first normalises
 * the form. It then runs local validation and an external validation hook, and saves the customer
 * with agreements, phone and personal codes. Only after that save does it call the external sync
 * hook. State flows through the caller's Customer and CustomerRegisterForm, which are changed in
 * place, and through the BindingResult, which gathers both local and external errors.
 * setRedirectUrl and initialCustomerRegisterForm prepare the form, and setRedirectUrl reads the
 * request from the context bound to the current thread.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.profile.core.service.dto.CustomerRegisterForm;
import io.lanrara.profile.core.service.dto.CustomerRegisterResultDTO;
import io.lanrara.profile.core.service.dto.RegisterStateDTO;
import io.lanrara.profile.core.service.exception.CustomerOperationException;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionManager;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.service.type.RegisterStateType;
import io.lanrara.profile.core.service.validator.RegisterCustomerValidator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerPhoneService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

/**
 * 회원 가입 서비스 구현체
 * 기본 회원 가입 및 확장 포인트를 통한 외부 회원과 연동
 * 외부 회원 아이디 중복 처리
 * 회원 아이디 중복 처리
 * 기본 회원 가입 처리
 * -> 외부 회원이나 타 회원사의 연동을 위한 외부 시스템 연동
 */
@Service("rcmRegisterCustomerService")
public class RegisterCustomerServiceImpl extends AbstractManageCustomerService implements RegisterCustomerService {

    private static final Logger log = LoggerFactory.getLogger(RegisterCustomerServiceImpl.class);

    /**
     * Runs the form-level checks in validate against the store's login user name type; its errors
     * land in the caller's BindingResult.
     */
    @Resource(name = "rcmRegisterCustomerValidator")
    protected RegisterCustomerValidator validator;

    /**
     * Its proxy is the hook to external systems: validateRegister during validation and
     * registerExternalCustomer after the local save; a NOT_HANDLED status or a null result means
     * the hook took no part.
     */
    @Resource(name = "rcmCustomerSyncExtensionManager")
    protected CustomerSyncExtensionManager syncManager;

    /**
     * Adds the sign-up phone number as a phone record for the newly saved customer.
     */
    @Resource(name="blCustomerPhoneService")
    protected CustomerPhoneService customerPhoneService;

    /**
     * Failures are returned as a result rather than thrown; a failure after the local save marks
     * the transaction rollback-only, so the locally saved customer is undone.
     */
    @Override
    @Transactional(value = "rcmTransactionManager", rollbackFor = CustomerOperationException.class)
    public CustomerRegisterResultDTO register(Customer customer, CustomerRegisterForm form, BindingResult errors) {
        // The outer try turns every CustomerOperationException into an error result carrying the
        // error and any external customer, whether it comes from validation, from a duplicate
        // found externally or from the inner block.
        try {

            //-- 0. 가입 폼 정보 ARRANGE
            arrangeCustomerRegisterForm(form);

            log.info("5. Customer Form 정보 Arrange : " + form.toString());


            //-- 1. 회원 가입 유호성 검증
            validate(customer, form, errors);

            log.info("6. Customer Form Validation Error 여부 : " + errors.hasErrors() );

            //-- 2. Validation Error 발생
            if (errors.hasErrors()) {

                // When only field errors exist, a generic VALIDATION_ERROR global error is added,
                // so the errors object always holds a global error before ErrorDTO is built from
                // it.
                if( !errors.hasGlobalErrors() ) {
                    errors.reject( CustomerErrorType.VALIDATION_ERROR.getTranslatedType() );
                }
                ErrorDTO error = new ErrorDTO( errors );
                // This throw comes before anything is saved, so no rollback mark is needed; the
                // outer catch turns it into the result.
                throw new CustomerOperationException( error.getMessage(), error );
            }
            log.info("7. Customer Form Validation Error 없음");


            //-- 3. 중복 가입 및 회원 가입 정보 검증
            try {

                //-- 3-1. 기본 회원 가입 처리
                registerCustomer( customer, form );

                //-- 3-2. 외부 시스템과 연동
                ExtensionResultHolder<RegisterStateDTO> erh = new ExtensionResultHolder<> ();

                log.info("8. Customer 가입 외부 연동 시작");
                // The external sync runs after the local registerCustomer save, so an external
                // failure rolls back the local customer (see the catch below).
                ExtensionResultStatusType status = syncManager.getProxy().registerExternalCustomer( erh, customer, form );

                log.info("9. Customer 가입 외부 연동 끝");
                //-- 3-3. 외부 시스템 가입 정보 확인
                CustomerRegisterResultDTO result = new CustomerRegisterResultDTO(customer, form);

                // With NOT_HANDLED or no result, the plain local result is returned; otherwise the
                // external register state is merged in and, if it is an error, the external
                // customer travels with the exception.
                if( !status.equals( ExtensionResultStatusType.NOT_HANDLED) && erh.getResult() != null) {
                    result = result.withRegisterState( erh.getResult() );
                    if (result.isError()) throw new CustomerOperationException( result.getError() ).withCustomer( result.getExternalCustomer() );
                }

                //-- 3-4. 정상 처리
                return result;

            } catch (Exception e) {

                // The mark is what makes the rollback happen, because the exception is caught by
                // the outer catch and never leaves the transactional method, so rollbackFor alone
                // would not apply.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                if( e instanceof CustomerOperationException) throw (CustomerOperationException)e ;
                else {
                    // Any other exception, such as a failure inside
                    // customerService.registerCustomer, is wrapped so the outer catch handles it
                    // the same way.
                    throw new CustomerOperationException( new ErrorDTO(e) );
                }
            }

        } catch (CustomerOperationException e) {

            return new CustomerRegisterResultDTO(customer, form).withError(e.getError()).withExternalCustomer(e.getCustomer());
        }

    }

    /**
     * Fills the login ID and its matching contact field from each other, so the user may enter
     * only one of them; other login types leave the form unchanged. defaultString replaces only
     * null, not blank, values. Example with EMAIL_ADDRESS: username null and email X give username
     * X and email X; if both are null, both stay null.
     */
    protected void arrangeCustomerRegisterForm(CustomerRegisterForm form) {

        LoginUsernameType usernameType = customerService.getLoginUserNameType();

        //-- 아이디 타입이 "Email"일 경우
        if( usernameType.equals(LoginUsernameType.EMAIL_ADDRESS) ) {

            //-- 사용자 아이디 또는 이메일 주소 어느 하나만 입력해도 가능하도록
            form.setUsername(StringUtils.defaultString(form.getUsername(), form.getEmailAddress()));
            // Runs after the username line, so it reads the username that may have just been
            // filled.
            form.setEmailAddress(StringUtils.defaultString(form.getEmailAddress(), form.getUsername()));
        }

        //-- 아이디 타입이 "Phone"일 경우
        else if (usernameType.equals(LoginUsernameType.PHONE_NUMBER)) {

            //-- 사용자 아이디 또는 휴대전화 번호 어느 하나만 입력해도 가능하도록
            form.setUsername(StringUtils.defaultString(form.getUsername(), form.getPhoneNumber()));
            form.setPhoneNumber(StringUtils.defaultString(form.getPhoneNumber(), form.getUsername()));
        }

    }

    /**
     * Customer Validation 확인
     * @param customer
     * @param form CustomerRegisterForm
     */
    protected void validate(Customer customer, CustomerRegisterForm form, BindingResult errors) throws CustomerOperationException {

        // 0. 기본 Customer Form Validation 체크
        validator.validate( form, errors, customerService.getLoginUserNameType() );

        // 1. Validation 에러가 존재하지 않으면 외부 시스템과 연동
        if( !errors.hasErrors() ) {

            ExtensionResultHolder<RegisterStateDTO> erh = new ExtensionResultHolder<> ();

            // The external check is asked only after the local validator passed, so forms with
            // local errors never reach external systems.
            ExtensionResultStatusType status = syncManager.getProxy().validateRegister( erh, customer, form );

            // 2. 결과를 받으면 파라미터 처리
            if( !status.equals( ExtensionResultStatusType.NOT_HANDLED ) && erh.getResult() != null ) {

                RegisterStateDTO dto = erh.getResult();

                // Every non-success state adds errors: field errors and then the global error
                // below for VALIDATION_ERROR, an exception for DUPLICATED, and only the global
                // error for any other state.
                if( !dto.getRegisterStateType().isSucceed() ) {

                    if ( dto.getRegisterStateType().equals( RegisterStateType.VALIDATION_ERROR ) ) {

                        if (MapUtils.isNotEmpty(dto.getValidationError())) {

                            for ( Map.Entry<String, String> entry : dto.getValidationError().entrySet() ) {

                                // Each map entry is a field name and an error code for that field.
                                errors.rejectValue( entry.getKey(), entry.getValue() );
                            }
                        }
                    }

                    //-- 기가입 회원
                    else if ( dto.getRegisterStateType().equals( RegisterStateType.DUPLICATED )) {

                        // A duplicate bypasses the BindingResult and goes straight to register's
                        // outer catch, which puts this external customer into the result.
                        throw new CustomerOperationException( dto.getExternalCustomer() );
                    }

                    // This global error also makes register's hasGlobalErrors check true, so no
                    // generic VALIDATION_ERROR is added there.
                    errors.reject( dto.getRegisterStateType().getTranslatedType() );
                }
            }
        } else {

            // Local errors are only logged here; register turns them into the error result.
            List<ObjectError> objErrors = errors.getAllErrors();

            log.info("============ RegisterCustomerService Validation Error =============");
            for ( ObjectError objError : objErrors) {
                log.info(objError.getObjectName()+" : "+objError.getDefaultMessage());
            }
        }
    }

    /**
     * Customer 기본 가입 절차
     *
     * @param customer
     * @param form
     * @throws Exception
     */
    private void registerCustomer(Customer customer, CustomerRegisterForm form) throws Exception {

        // Copies the form onto the caller's Customer; these fields, the agreements and the site
        // are all set before the save below.
        log.debug("회원 가입 로직 확인 시작");
        //-- 기본 Customer 정보 설정
        customer.setUsername(getValidUserNameValue(form));
        customer.setEmailAddress(form.getEmailAddress());
        customer.setFirstName(form.getFirstName());
        customer.setLastName(form.getLastName());
        customer.setExternalId(form.getExternalId());
        customer.setPhoneNumber(form.getPhoneNumber());
        customer.setGender(form.getGender());
        customer.setBirthDay(form.getBirthDay());

        log.debug("회원 가입:: 기본 정보 저장 완료");

        try {
            // Device and UTM source are copied on a best-effort basis; any exception here is
            // ignored and sign-up goes on without them.
            customer.setRegisteredDeviceType(  customer.getCurrentDevice() );
            customer.setRegisteredUtmSource( customer.getUtmSource() );
        } catch (Exception e) {
        }


        //-- 약관 정보 설정
        //-- 기본 약관 동의 정보트 삭제 및 설정
        customer.getCustomerAgreements().clear();
        // The existing maps are cleared and then refilled, so only the form's agreements remain on
        // the new customer.
        customer.getCustomerAgreements().putAll(createCustomerAgreements(customer, form.getAgreements()));

        //-- 추가 약관 동의 정보 삭제 및 설정
        customer.getCustomerReceiveAgreements().clear();
        customer.getCustomerReceiveAgreements().putAll( createCustomerReceiveAgreements( customer, form.getReceiveAgreements() ) );

        //-- 로그인 회수 초기화
        customer.setLoginCount(0);
        log.debug("회원 가입:: 약관 정보 저장 완료");

        // The site is read from the request context bound to the current thread.
        log.debug("회원 가입:: 사이트 정보 설정");
        //-- 사이트 저장
        customer.setSite( BroadleafRequestContext.getBroadleafRequestContext().getSite() );

        //-- 기본 Customer 저장
        Customer newCustomer = customerService.registerCustomer( customer, form.getPassword(), form.getPasswordConfirm() );
        assert (newCustomer != null);

        log.debug("회원 가입:: 가입 처리 완료");

        //-- 전화 번호 여부 등록
        if (StringUtils.isNotBlank(customer.getPhoneNumber())) {
            // The phone record and the personal codes are attached to newCustomer, the instance
            // returned by the save, so they have to come after it; a blank phone number adds no
            // record.
            customerPhoneService.addCustomerPhone(newCustomer, null, customer.getPhoneNumber(), false);
        }

        log.debug("회원 가입:: 전화번호 설정 완료");
        //-- 개인 코드 등록
        if( MapUtils.isNotEmpty( form.getPersonalCodes() ) ) {

            // Each personal code key is attached with its value; a null or empty map attaches
            // none.
            for( String key : form.getPersonalCodes().keySet() ) {

                customerPersonalCodeService.attachCustomerPersonalCode( newCustomer, key, form.getPersonalCodes().get( key ) );
            }
        }

        log.debug("회원 가입:: 본인인증 정보 설정 완료");
    }

    @Override
    public void setRedirectUrl(CustomerRegisterForm customerRegisterForm) {

        // The request comes from the thread-bound request context, not from a parameter.
        HttpServletRequest request = BroadleafRequestContext.getBroadleafRequestContext().getRequest();

        String redirectUrl = request.getParameter( "successUrl" );

        // Example: a successUrl of /mypage passes and is kept, while a missing, blank or off-host
        // URL falls back to the context path.
        if (StringUtils.isNotBlank(redirectUrl) && isSameOriginUrl(request, redirectUrl)) {
            customerRegisterForm.setRedirectUrl( redirectUrl );
        } else {
            customerRegisterForm.setRedirectUrl( request.getContextPath() );
        }

    }

    private boolean isSameOriginUrl(HttpServletRequest request, String url) {
        try {
            // A URL with neither a scheme nor an authority, such as /mypage or mypage, counts as
            // same-origin; //host/x has an authority but no scheme, so it fails the check below.
            URI uri = new URI(url);
            if (uri.getScheme() == null && uri.getRawAuthority() == null) {
                return true;
            }
            String scheme = uri.getScheme();
            // Only http or https URLs whose host equals request.getServerName(), ignoring case,
            // pass; the port is not compared. A string that URI cannot parse returns false.
            return scheme != null
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null
                    && uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    @Override
    public void initialCustomerRegisterForm(Customer customer, CustomerRegisterForm form) {

        // Without a customer, only the two agreement maps are filled; with one, its phone and
        // email also prefill the form.
        if(customer != null) {

            //-- 기본 회원 정보
            form.setPhoneNumber( customer.getPhoneNumber() );

            form.setEmailAddress( customer.getEmailAddress() );

        }

        //-- 회원 가입 폼 약관 설정
        form.setAgreements( getCustomerAgreements(null) );

        //-- 추가 약관 설정
        form.setReceiveAgreements( getCustomerReceiveAgreements(null) );
    }
}
