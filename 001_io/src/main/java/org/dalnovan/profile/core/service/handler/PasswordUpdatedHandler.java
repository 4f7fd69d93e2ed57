/*
 * Contract for reacting to a changed password, given the reset details, the customer and the new
 * password.
 */
package org.dalnovan.profile.core.service.handler;

import org.dalnovan.common.security.util.PasswordReset;
import org.dalnovan.profile.core.domain.Customer;

public interface PasswordUpdatedHandler {

    void passwordChanged(PasswordReset reset, Customer customer, String newPassword);


}
