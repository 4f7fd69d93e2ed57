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
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.dalnovan.common.copy.CreateResponse;
import org.dalnovan.common.copy.MultiTenantCopyContext;

@Entity
@Table(name = "T_CUSTOMER_ATTRIBUTE",
    uniqueConstraints = @UniqueConstraint(columnNames = {"CUSTOMER_ID", "ATTRIBUTE_NAME"}))
@NamedQuery(
    name = "BC_CLEAR_CUSTOMER_ATTR_BY_CUSTOMER",
    query = "DELETE FROM org.dalnovan.profile.core.domain.CustomerAttributeImpl attr WHERE attr.customer = :customer"
)
public class CustomerAttributeImpl implements CustomerAttribute {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "CUSTOMER_ATTR_ID")
    protected Long id;

    // CustomerImpl keys its attribute map by this property.
    @Column(name = "ATTRIBUTE_NAME", nullable = false)
    protected String name;

    @Column(name = "ATTRIBUTE_VALUE", length = 4000)
    protected String value;

    @ManyToOne(targetEntity = CustomerImpl.class, optional = false)
    @JoinColumn(name = "CUSTOMER_ID")
    @JsonBackReference
    protected Customer customer;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    // A new, unsaved copy; the caller sets the customer.
    @Override
    public CustomerAttribute clone() {
        CustomerAttributeImpl clone = new CustomerAttributeImpl();
        clone.setName(name);
        clone.setValue(value);
        return clone;
    }

    @Override
    public <G extends CustomerAttribute> CreateResponse<G> createOrRetrieveCopyInstance(MultiTenantCopyContext context) throws CloneNotSupportedException {
        CreateResponse<G> createResponse = context.createOrRetrieveCopyInstance(this);
        if (createResponse.isAlreadyPopulated()) {
            return createResponse;
        }
        CustomerAttribute cloned = createResponse.getClone();
        cloned.setName(name);
        cloned.setValue(value);
        cloned.setCustomer(customer);
        return createResponse;
    }
}
