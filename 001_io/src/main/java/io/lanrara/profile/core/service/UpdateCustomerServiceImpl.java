/*
 * Updates a signed-in customer's profile in one transaction. It validates the form first, then
 * copies the editable fields and agreements onto the customer and saves it. After the save, the
 * external sync hook is given the saved customer and the form. Whichever field serves as the login
 * ID, email or phone, is not copied from the form. Every failure is returned inside a
 * CustomerUpdateResultDTO, and failures after the save also mark the transaction rollback-only.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.jpa.domain.type.LoginUsernameType;
import io.lanrara.profile.core.service.dto.CustomerUpdateForm;
import io.lanrara.profile.core.service.dto.CustomerUpdateResultDTO;
import io.lanrara.profile.core.service.dto.UpdateStateDTO;
import io.lanrara.profile.core.service.exception.CustomerOperationException;
import io.lanrara.profile.core.service.extension.CustomerSyncExtensionManager;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.service.validator.UpdateAccountValidator;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerPhoneService;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.BindingResult;

@Service("rcmCustomerFormService")
public class UpdateCustomerServiceImpl extends AbstractManageCustomerService implements UpdateCustomerService {

    /**
     * Supplies the login user name type and performs the save in updateAccount.
     */
    @Resource( name = "blCustomerService" )
    protected CustomerService customerService;

    /**
     * Records the form's phone number for the customer before the save, whatever the login type.
     */
    @Resource( name = "blCustomerPhoneService" )
    protected CustomerPhoneService customerPhoneService;

    /**
     * Its proxy's updateCustomer is the external hook, called only after the local save.
     */
    @Resource( name = "rcmCustomerSyncExtensionManager" )
    protected CustomerSyncExtensionManager syncManager;

    /**
     * Checks the update form against the login user name type; its errors fill the caller's
     * BindingResult.
     */
    @Resource( name = "blUpdateAccountValidator" )
    protected UpdateAccountValidator updateAccountValidator;

    /**
     * 로그인 사용자 정보 수정
     * 1. 정보 수정시 Validation 처리
     * @param customer
     * @param form
     * @param errors
     * @return
     */
    @Override
    @Transactional(value = "rcmTransactionManager", rollbackFor = CustomerOperationException.class)
    public CustomerUpdateResultDTO updateAccount(Customer customer, CustomerUpdateForm form, BindingResult errors) {

        try {

            updateAccountValidator.validate( form, errors, customerService.getLoginUserNameType() );

            if( errors.hasErrors() ) {
                // A generic VALIDATION_ERROR is added only when every error is a field error, so a
                // global error is present before ErrorDTO is built; nothing has been saved yet, so
                // no rollback is marked.
                if( !errors.hasGlobalErrors() ) errors.reject( CustomerErrorType.VALIDATION_ERROR.getTranslatedType() );
                ErrorDTO error = new ErrorDTO( errors );

                throw new CustomerOperationException( error.getMessage(), error );
            }

            try {

                // The login ID field stays unchanged: with EMAIL_ADDRESS the email is not copied,
                // with PHONE_NUMBER the phone is not copied, and any other type copies both.
                LoginUsernameType loginUserNameType = customerService.getLoginUserNameType();
                //-- 이메일을 기본 아이디(ID)로 사용할 경우 => 이메일 수정 불가
                if (! loginUserNameType.equals( LoginUsernameType.EMAIL_ADDRESS )) {

                    customer.setEmailAddress( form.getEmailAddress() );
                }

                //-- 핸드폰 번호를 기본 아이디(ID)로 사용할 경우 => 핸드폰 번호 수정 불가
                if ( ! loginUserNameType.equals( LoginUsernameType.PHONE_NUMBER ) ) {
                    customer.setPhoneNumber( form.getPhoneNumber() );
                }

                customer.setFirstName( form.getFirstName() );
                customer.setLastName( form.getLastName() );
                customer.setGender( form.getGender() );

                customer.setBirthDay( form.getBirthDay() );

                //-- 기본 약관 처리
                customer.setCustomerAgreements(updateCustomerAgreements( customer, form.getAgreements() ) );

                //-- 추가 약관 동의 처리
                customer.setCustomerReceiveAgreements( updateCustomerReceiveAgreements( customer, form.getReceiveAgreements() ) );

                //-- 핸드폰 번호 등록
                customerPhoneService.addCustomerPhone( customer, null, form.getPhoneNumber(), false );

                // The saved instance replaces the parameter, so the result and the external hook
                // both see what updateCustomer returned.
                customer = customerService.updateCustomer( customer );

                //-- 정상적으로 처리
                CustomerUpdateResultDTO result = new CustomerUpdateResultDTO( customer, form );

                ExtensionResultHolder<UpdateStateDTO> erh = new ExtensionResultHolder<>();
                // The external sync runs after the local save; an error from it rolls back the
                // transaction (see the catch below).
                ExtensionResultStatusType status = syncManager.getProxy().updateCustomer( erh, customer, form );

                // NOT_HANDLED or a null result leaves the local result as it is; otherwise the
                // external update state is merged in, and an error state is thrown into the catch
                // below.
                if( !status.equals( ExtensionResultStatusType.NOT_HANDLED) && erh.getResult() != null) {

                    result = result.withUpdateState( erh.getResult() );

                    //-- 에러가 있을 경우 : 예외 처리에서 처리하도록
                    if (result.isError() ) throw new CustomerOperationException( result.getError() );

                }

                //-- 정상 처리
                return result;

            } catch (Exception e) {
                // The local save is undone; an external error keeps its detail, any other
                // exception becomes CUSTOMER_UPDATE_EXCEPTION.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                if( e instanceof CustomerOperationException) throw (CustomerOperationException)e ;
                throw new CustomerOperationException( CustomerErrorType.CUSTOMER_UPDATE_EXCEPTION );
            }

        } catch (CustomerOperationException e) {

            // The result carries the failure's own error: validation, external or update.
            return new CustomerUpdateResultDTO( customer, form ).withError( e.getError() );
        }
    }
}
