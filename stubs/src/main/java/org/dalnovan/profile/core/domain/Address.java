// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

/**
 * A postal address with the name and phone of whoever receives at it.
 */
public interface Address extends Serializable {

    Long getId();

    String getFullName();

    void setFullName(String fullName);

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getAddressLine1();

    void setAddressLine1(String addressLine1);

    String getAddressLine2();

    void setAddressLine2(String addressLine2);

    String getCity();

    void setCity(String city);

    String getPostalCode();

    void setPostalCode(String postalCode);

    String getPhonePrimary();

    void setPhonePrimary(String phonePrimary);

    boolean isDefault();

    void setDefault(boolean isDefault);

    Address clone();
}
