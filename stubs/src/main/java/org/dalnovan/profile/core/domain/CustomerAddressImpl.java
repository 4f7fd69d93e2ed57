// Stand-in for the hosting platform, written for this project.
package org.dalnovan.profile.core.domain;

import com.fasterxml.jackson.annotation.JsonBackReference;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

@Entity
@Table(name = "T_CUSTOMER_ADDRESS")
public class CustomerAddressImpl implements CustomerAddress {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CUSTOMER_ADDRESS_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class, optional = false)
    @JoinColumn(name = "CUSTOMER_ID")
    @JsonBackReference
    protected Customer customer;

    @OneToOne(targetEntity = AddressImpl.class, cascade = {CascadeType.ALL})
    @JoinColumn(name = "ADDRESS_ID")
    protected Address address;

    @Column(name = "IS_ACTIVE")
    protected Boolean active = true;

    // CustomerImpl's @Where on its address list reads this column.
    @Column(name = "IS_ARCHIVED")
    protected Boolean archived = false;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public void setAddress(Address address) {
        this.address = address;
    }

    // A null column reads as active.
    @Override
    public boolean isActive() {
        return BooleanUtils.toBooleanDefaultIfNull(active, true);
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    // A new, unsaved copy with a copy of the address; the caller sets the customer.
    @Override
    public CustomerAddress clone() {
        CustomerAddressImpl clone = new CustomerAddressImpl();
        copyValuesTo(clone);
        if (address != null) {
            clone.setAddress(address.clone());
        }
        return clone;
    }

    @Override
    public <G extends CustomerAddress> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        if (createResponse.isAlreadyPopulated()) {
            return createResponse;
        }
        CustomerAddressImpl cloned = (CustomerAddressImpl) createResponse.getClone();
        copyValuesTo(cloned);
        if (address != null) {
            cloned.setAddress(address.clone());
        }
        cloned.setCustomer(customer);
        return createResponse;
    }

    protected void copyValuesTo(CustomerAddressImpl target) {
        target.active = active;
        target.archived = archived;
    }
}
