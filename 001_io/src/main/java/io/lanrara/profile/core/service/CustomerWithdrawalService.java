/*
 * Declares the withdrawal operations: withdrawing a customer from a submitted form, and looking up
 * a withdrawal record either by customer or by clear-text personal code.
 */
package io.lanrara.profile.core.service;

import io.lanrara.profile.core.domain.CustomerWithdrawal;
import io.lanrara.profile.core.service.dto.CustomerWithdrawalForm;
import io.lanrara.profile.core.service.dto.WithdrawResultDTO;

import org.dalnovan.profile.core.domain.Customer;

/**
 *
 * Customer Withdrawal service
 *
 */
public interface CustomerWithdrawalService {

    WithdrawResultDTO withdrawCustomer(Customer customer, CustomerWithdrawalForm form);
    CustomerWithdrawal findCustomerWithdrawal(Customer customer);
    CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String clearCodeText);

}
