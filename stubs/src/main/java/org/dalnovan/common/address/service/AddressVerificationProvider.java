// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.address.service;

/**
 * Marks a service that checks addresses against an outside source; the project declares none.
 */
public interface AddressVerificationProvider {
}
