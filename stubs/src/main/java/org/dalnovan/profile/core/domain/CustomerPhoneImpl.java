// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

@Entity
@Table(name = "T_CUSTOMER_PHONE")
public class CustomerPhoneImpl implements CustomerPhone {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CUSTOMER_PHONE_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class, optional = false)
    @JoinColumn(name = "CUSTOMER_ID")
    @JsonBackReference
    protected Customer customer;

    @Column(name = "PHONE_NAME")
    protected String phoneName;

    @Column(name = "PHONE_NUMBER", nullable = false)
    protected String phoneNumber;

    @Column(name = "IS_DEFAULT")
    protected boolean isDefault = false;

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    // A new, unsaved copy; the caller sets the customer.
    @Override
    public CustomerPhone clone() {
        CustomerPhoneImpl clone = new CustomerPhoneImpl();
        clone.setPhoneName(phoneName);
        clone.setPhoneNumber(phoneNumber);
        clone.setDefault(isDefault);
        return clone;
    }

    @Override
    public <G extends CustomerPhone> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        if (createResponse.isAlreadyPopulated()) {
            return createResponse;
        }
        CustomerPhone cloned = createResponse.getClone();
        cloned.setPhoneName(phoneName);
        cloned.setPhoneNumber(phoneNumber);
        cloned.setDefault(isDefault);
        cloned.setCustomer(customer);
        return createResponse;
    }
}
