/*
 * Declares persistence for customer withdrawal records: creating, saving and deleting one, and
 * finding a single record either by its customer or by its personal code.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.profile.core.domain.CustomerWithdrawal;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerWithdrawalDao {

	public CustomerWithdrawal saveCustomerWithdrawal(CustomerWithdrawal customerWithdrawal);

	public CustomerWithdrawal findCustomerWithdrawal(Customer customer);
	
	public CustomerWithdrawal create();

	public CustomerWithdrawal findCustomerWithdrawalByPersonalCode(String personalCode);

	public void delete(CustomerWithdrawal customerWithdrawal);

}
