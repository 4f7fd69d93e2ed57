/*
 * Withdraws a logged-in customer. The form is validated, an existing withdrawal record blocks a
 * repeat, and extension handlers may veto. A withdrawal record is then saved, and the customer's
 * personal data is cleared and saved. A clone and a DTO are taken before the data changes: the
 * clone goes to post-processing handlers and the webhook event, and the DTO goes to the
 * notification. Errors are written into the returned WithdrawResultDTO, not thrown. Failed steps
 * are compensated by deleting the saved record, and by restoring the clone's data when
 * post-processing fails.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.notification.service.ReservedNotificationHelper;
import io.lanrara.common.notification.service.type.NotificationTemplateType;
import io.lanrara.profile.core.dao.CustomerWithdrawalDao;
import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.service.dto.CustomerDTO;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;
import io.lanrara.profile.core.service.exception.CustomerOperationException;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;
import io.lanrara.profile.core.service.type.CustomerErrorType;
import io.lanrara.profile.core.webhook.event.WebhookProfileEvent;
import io.lanrara.profile.core.webhook.event.type.CustomerEndpointType;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * Customer Withdrawal Service Impl
 *
 */
@Service("rcmCustomerWithdrawalService")
public class CustomerWithdrawalServiceImpl implements CustomerWithdrawalService {

    @Resource(name = "rcmCustomerWithdrawalDao")
    protected CustomerWithdrawalDao customerWithdrawalDao;

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "rcmCustomerExtensionManager")
    protected CustomerExtensionManager extensionManager;

    @Resource(name = "rcmCustomerPersonalCodeService")
    protected CustomerPersonalCodeService customerPersonalCodeService;

    protected PasswordEncoder passwordEncoderNew;

    /**
     * Injected as a plain object; checked to be a {@link PasswordEncoder} in {@link #setupPasswordEncoder()}.
     */
    @Resource(name = "blPasswordEncoder")
    protected Object passwordEncoderBean;

    private static final String ERROR_WITHDRAWAL_CUSTOMER_ALREADY_EXIST = "platform.message.profile.core.withdrawal.customer.already.exist";
    private static final String ERROR_WITHDRAWAL_CUSTOMER_INFO_INIT = "platform.message.profile.core.withdrawal.customer.info.init";

    /**
     * Checks run in a fixed order, so a missing customer is reported before a missing form, and a
     * missing reason before a missing agreement. An empty reason string fails the same way as a
     * null one.
     */
    private void validateForm(Customer customer, CustomerWithdrawalForm form) throws CustomerOperationException {
        if (customer == null || customer.isAnonymous()) {
            throw new CustomerOperationException(CustomerErrorType.CUSTOMER_NEED_LOGGED_IN);
        }

        if (form == null || StringUtils.isEmpty(form.getReason())) {
            throw new CustomerOperationException(CustomerErrorType.REQUIRED_WITHDRAW_REASON);
        }

        if (!form.isAgree()) {
            throw new CustomerOperationException(CustomerErrorType.REQUIRED_WITHDRAW_AGREE);
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public WithdrawResultDTO withdrawCustomer(Customer customer, CustomerWithdrawalForm form) {
        // Copies the submitted reason and contact fields before validation, so a rejected request
        // still returns what was sent.
        WithdrawResultDTO result = new WithdrawResultDTO();
        if (form != null) {
            result.setReason(form.getReason());
            result.setReasonDetail(form.getReasonDetail());
        }
        if (customer != null) {
            result.setEmailAddress(customer.getEmailAddress());
            result.setPhoneNumber(customer.getPhoneNumber());
            result.setUsername(customer.getUsername());
        }

        try {
            validateForm(customer, form);
            result = processWithdrawal(result, customer, form);
            // The redirect URL is set only when the result reports success. defaultString turns a
            // null URL into an empty string. The form is non-null at this point because
            // validateForm passed.
            if (result.getSuccess()) {
                result.setRedirectUrl(StringUtils.defaultString(form.getRedirectUrl()));
            }
        } catch (CustomerOperationException e) {
            result.setError(new ErrorDTO(e));
        }

        return result;
    }

    /**
     * Returns the same result object. Vetoes, post-processing failures and
     * CustomerOperationExceptions all become its error field.
     */
    protected WithdrawResultDTO processWithdrawal(WithdrawResultDTO result, Customer customer, CustomerWithdrawalForm form) {
        try {
            // One withdrawal record per customer: an existing record stops the process before any
            // change is made.
            CustomerWithdrawal withdrawal = findCustomerWithdrawal(customer);
            if (withdrawal != null) {
                throw new CustomerOperationException(CustomerErrorType.WITHDRAWAL_CUSTOMER_ALREADY_EXIST);
            }
            //@formatter:off
            // let extension handlers veto the withdrawal
            ExtensionResultHolder<ErrorDTO> erh = new ExtensionResultHolder<>();
            ExtensionResultStatusType status = extensionManager.getProxy()
                    .verifyCustomerWithdrawalProcess(customer, form, erh);
            // A veto needs both a status other than NOT_HANDLED and an error in the holder. A
            // handled status with no error lets the withdrawal continue.
            if (!status.equals(ExtensionResultStatusType.NOT_HANDLED) && erh.getResult() != null) {
                result.setError(erh.getResult());
                return result;
            }
            //@formatter:on
            CustomerWithdrawal retWithdrawal = null;

            // keep a copy and a DTO of the customer before the personal data is removed
            Customer clonedCustomer = customer.clone(null);
            // Built before anonymization, so the notification variables carry the pre-withdrawal
            // contact data.
            CustomerDTO dto = customer.transform();
            try {
                // The record is saved first, then the customer is anonymized and saved. An
                // exception in any of these steps deletes the record if it was saved, and is
                // rethrown as a process error that the outer catch stores in the result.
                retWithdrawal = saveCustomerWithdrawal(customer, form);
                makeAnonymousCustomer(customer);
                customerService.saveCustomer(customer);
            } catch (Exception e) {
                if (retWithdrawal != null) {
                    // undo the saved withdrawal record
                    delete(retWithdrawal);
                }
                throw new CustomerOperationException(CustomerErrorType.WITHDRAWAL_PROCESS_ERROR);
            }

            //@formatter:off
            try {
                // Handlers receive the clone, which still holds the original personal data.
                extensionManager.getProxy().postProcessWithdrawalCustomer(clonedCustomer, result);
            } catch (Exception e) {
                // restore the customer's original data and undo the saved withdrawal record
                if (!clonedCustomer.getUsername().equals(customer.getUsername())) {
                    // A changed username shows the anonymized data is in place. For example, id 42
                    // with username jdoe was changed to 42, so the clone's data is applied and
                    // saved. The record is then removed, so a later attempt is not rejected as a
                    // duplicate.
                    customer = clonedCustomer.clone(customer);
                    customerService.saveCustomer(customer);
                }
                delete(retWithdrawal);
                result.setError(new ErrorDTO(e));
                return result;
            }
            //@formatter:on
            WebhookProfileEvent.event(CustomerEndpointType.CUSTOMER_SECEDED, clonedCustomer).addEntity("withdrawal", retWithdrawal).raise();

            // Reached only when every earlier step succeeded.
            sendReservedNotifications(retWithdrawal, dto);
        } catch (CustomerOperationException e) {
            result.setError(new ErrorDTO(e));
        }

        return result;
    }

    /**
     * The customer DTO is always in the variables; the withdrawal record is added only when it is
     * non-null.
     */
    protected void sendReservedNotifications(CustomerWithdrawal retWithdrawal, CustomerDTO dto) {
        Map<String, Object> vars = new HashMap<>();
        vars.put("customer", dto);
        if (retWithdrawal != null) {
            vars.put("customerWithdrawal", retWithdrawal);
        }
        ReservedNotificationHelper.sendToCustomer(NotificationTemplateType.CUSTOMER_SECEDED, dto, null, vars);
    }

    @Override
    public CustomerWithdrawal findCustomerWithdrawal(Customer customer) {
        return customerWithdrawalDao.findCustomerWithdrawal(customer);
    }

    @Override
    public CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String clearCodeText) {
        // personal code to hash
        String securedCodeText = customerPersonalCodeService.getSecuredCode(clearCodeText);
        // Only the secured form of the code is passed to the DAO for matching; the clear text is
        // not.
        return customerWithdrawalDao.findCustomerWithdrawalByPersonalCode(securedCodeText);
    }

    /**
     * Runs before makeAnonymousCustomer, so the record keeps the original username and personal
     * code.
     */
    protected CustomerWithdrawal saveCustomerWithdrawal(Customer customer, CustomerWithdrawalForm form) {
        CustomerWithdrawal withdrawal = customerWithdrawalDao.create();
        withdrawal.setCustomer(customer);
        withdrawal.setUsername(customer.getUsername());
        withdrawal.setPersonalCode(customer.getPersonalCode());
        withdrawal.setReason(form.getReason());
        withdrawal.setReasonDetail(form.getReasonDetail());
        return customerWithdrawalDao.saveCustomerWithdrawal(withdrawal);
    }

    // removes the personal data and deactivates the customer
    protected void makeAnonymousCustomer(Customer customer) {
        customer.setDeactivated(true);
        customer.setRegistered(false);
        // Email and username both become the id's string form, for example 42 for id 42, so
        // neither is left null.
        customer.setEmailAddress(customer.getId().toString());
        customer.setUsername(customer.getId().toString());
        customer.setFirstName(null);
        customer.setPassword(null);
        customer.setBirthDay(null);
        customer.setGender(null);
        customer.setPhoneNumber(null);
        // attributes
        customer.getCustomerAttributes().clear();
        // personal codes
        customer.getCustomerPersonalCodes().clear();
    }

    /**
     * Used by processWithdrawal to undo a saved record when a later step fails.
     */
    protected void delete(CustomerWithdrawal customerWithdrawal) {
        customerWithdrawalDao.delete(customerWithdrawal);
    }

    /**
     * Fails startup when the blPasswordEncoder bean is not a Spring Security PasswordEncoder.
     */
    @PostConstruct
    protected void setupPasswordEncoder() {
        // Cleared first, so a failed check leaves no encoder. Anything that is not a
        // PasswordEncoder, including null, fails bean initialization.
        passwordEncoderNew = null;
        if (passwordEncoderBean instanceof PasswordEncoder) {
            passwordEncoderNew = (PasswordEncoder)passwordEncoderBean;
        } else {
            throw new NoSuchBeanDefinitionException("No PasswordEncoder bean is defined");
        }
    }
}
