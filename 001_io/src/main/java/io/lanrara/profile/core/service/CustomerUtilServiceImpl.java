/*
 * Fills in rule-related customer attributes through extension hooks, retrying once on a freshly
 * loaded customer if the first attempt throws. setRuleParameters skips customers already flagged
 * as handled. Otherwise it opens a new transaction and runs resolveAdditionalAttributes with the
 * current web request, then calculateAccumulatedOrder. After each hook it adopts the holder's
 * result unless the hook reports NOT_HANDLED.
 */
package io.lanrara.profile.core.service;

import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.profile.core.service.extension.CustomerExtensionManager;

import javax.annotation.Resource;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.util.StreamingTransactionCapableUtil;
import org.dalnovan.common.util.TransactionUtils;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

@Service("rcmCustomerUtilService")
public class CustomerUtilServiceImpl implements CustomerUtilService {

    @Resource(name = "blCustomerService")
    protected CustomerService customerService;

    @Resource(name = "blStreamingTransactionCapableUtil")
    protected StreamingTransactionCapableUtil transUtil;

    @Resource(name = "rcmCustomerExtensionManager")
    protected CustomerExtensionManager extensionManager;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    /**
     * Failures of the retry are only printed, and the customer reference assigned last is
     * returned. That is the original, the reloaded one, or the updated one.
     */
    @Override
    public Customer setRuleParametersAndReturnCustomer(Customer customer) {
        try {
            customer = setRuleParameters(customer);
        } catch (Exception e) {
            try {
                // Reloads by id, so the retry works on stored state rather than on the object that
                // failed.
                customer = customerService.readCustomerById(customer.getId());
                customer = setRuleParameters(customer);
            } catch (Exception ee) {
                ExceptionUtil.printStackTrace(ee);
            }
        }
        return customer;
    }

    private Customer setRuleParameters(Customer customer) {
        // A customer already marked as handled is returned unchanged, with no transaction opened.
        if (!customer.isHandledCustomerStateRefresher()) {
            BroadleafRequestContext brc = BroadleafRequestContext.getBroadleafRequestContext();
            // PROPAGATION_REQUIRES_NEW suspends any surrounding transaction, so the hooks' work is
            // finalized apart from the caller's.
            TransactionStatus status = TransactionUtils.createTransaction("CustomerSetRuleParameters", TransactionDefinition.PROPAGATION_REQUIRES_NEW, transactionManager);
            try {
                // Both hooks share this holder, so the second hook sees the first hook's result.
                ExtensionResultHolder<Customer> erh = new ExtensionResultHolder().withResult(customer);
                ExtensionResultStatusType result = extensionManager.getProxy().resolveAdditionalAttributes(brc.getWebRequest(), erh);
                // NOT_HANDLED means the hook left the holder alone, so the current customer is
                // kept.
                if (!result.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                    customer = erh.getResult();
                }
                result = extensionManager.getProxy().calculateAccumulatedOrder(erh);
                if (!result.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                    customer = erh.getResult();
                }
                // This passes false on success and true in the catch below, so the new transaction
                // is finalized whether the hooks succeed or throw.
                TransactionUtils.finalizeTransaction(status, transactionManager, false);
            } catch (Exception e) {
                ExceptionUtil.printException(e);
                TransactionUtils.finalizeTransaction(status, transactionManager, true);
            }
        }
        return customer;
    }
}
