/*
 * Declares persistence for password history: fetching a customer's latest entry, saving one,
 * counting entries that match an encoded password and creating a new instance.
 */
package io.lanrara.profile.core.dao;

import io.lanrara.profile.core.domain.CustomerPasswordHistory;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerPasswordDao {

	public CustomerPasswordHistory findCustomerPasswordHistory(Customer customer);

	public CustomerPasswordHistory saveCustomerPasswordHistory(CustomerPasswordHistory history);

    public Integer getCustomerPasswordHistoryCount(Customer customer, String encodedPassword);
	
	public CustomerPasswordHistory create();
}
