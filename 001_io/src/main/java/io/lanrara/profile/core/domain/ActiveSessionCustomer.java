/*
 * Contract for one customer's session row: a customer id, a registered-customer flag and a device
 * type, plus the availability-time and site templates. ActiveSessionCustomerImpl implements it.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SiteMarker;

public interface ActiveSessionCustomer extends AvailableDatetime, SiteAware, SiteMarker {

    Long getCustomerId();

    void setCustomerId(Long customerId);

    Boolean isRegisteredCustomer();

    void setRegisteredCustomer(Boolean registeredCustomer);

    String getDeviceType();

    void setDeviceType(String deviceType);
}
