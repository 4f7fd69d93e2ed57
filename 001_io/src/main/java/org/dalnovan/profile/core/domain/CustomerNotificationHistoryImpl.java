/*
 * JPA entity for one customer notice record, and the root of a joined-inheritance hierarchy over
 * the T_CUSTOMER_NOTIFICATION_HISTORY table. The two enum-like properties are kept as String
 * columns and converted through EnumTypeUtil on each get and set, so the entity never holds the
 * enum objects themselves. The sent and received flags are nullable Boolean columns that the
 * getters report as plain booleans. The creation time lives in an embedded audit part that backs
 * getCreatedAt.
 */
package org.dalnovan.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.template.AuditableCreated;
import io.lanrara.common.notification.service.type.NotificationType;
import io.lanrara.common.util.EnumTypeUtil;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.profile.core.service.type.CustomerNotificationType;

/**
 * Types are stored as their type codes; the customer queries read customerNotificationType, sent
 * and created.createdAt.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CUSTOMER_NOTIFICATION_HISTORY")
@AdminPresentationClass(friendlyName = "CustomerNotificationHistoryImpl")
public class CustomerNotificationHistoryImpl implements CustomerNotificationHistory {

    private static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerNotificationHistory", columnName = "HISTORY_ID")
    protected Long id;

    /**
     * Declared with optional = false, so each history row has a customer and setCustomer must be
     * called before persisting; the interface offers no getter for it.
     */
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    protected Customer customer;

    /**
     * Holds the type code, not the enum; getNotificationType converts it back on each call.
     */
    @Column(name = "NOTIFICATION_TYPE")
    @AdminPresentation(friendlyName = "CustomerNotificationHistoryImpl_NotificationType", order = 100, prominent = true, gridOrder = 100)
    protected String notificationType;

    @Column(name = "CUSTOMER_NOTIFICATION_TYPE")
    @IndexField
    @AdminPresentation(friendlyName = "CustomerNotificationHistoryImpl_CustomerNotificationType", order = 200, prominent = true, gridOrder = 200)
    protected String customerNotificationType;

    @Column(name = "TEMPLATE_ALIAS")
    @AdminPresentation(friendlyName = "CustomerNotificationHistoryImpl_TemplateAlias", order = 300)
    protected String templateAlias;

    /**
     * Nullable Boolean so a row can leave the flag unset; isSent still answers false for it.
     */
    @Column(name = "IS_SENT")
    @AdminPresentation(friendlyName = "CustomerNotificationHistoryImpl_Sent", order = 400, prominent = true, gridOrder = 400)
    protected Boolean sent;

    @Column(name = "IS_RECEIVED")
    @AdminPresentation(friendlyName = "CustomerNotificationHistoryImpl_Received", order = 500)
    protected Boolean received;

    /**
     * Initialised here so a new entity already carries the embedded audit part that getCreatedAt
     * reads.
     */
    @Embedded
    protected AuditableCreated created = new AuditableCreated();

    @Override
    public NotificationType getNotificationType() {
        // Converts the stored code back to the enum on every call; the result depends on
        // EnumTypeUtil finding a constant for that code.
        return EnumTypeUtil.getEnumType(NotificationType.class, notificationType);
    }

    @Override
    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = EnumTypeUtil.getType(notificationType);
    }

    @Override
    public CustomerNotificationType getCustomerNotificationType() {
        return EnumTypeUtil.getEnumType(CustomerNotificationType.class, customerNotificationType);
    }

    @Override
    public void setCustomerNotificationType(CustomerNotificationType customerNotificationType) {
        this.customerNotificationType = EnumTypeUtil.getType(customerNotificationType);
    }

    @Override
    public boolean isSent() {
        // BooleanUtils.toBoolean maps null to false, so an unset column reads as not sent.
        return BooleanUtils.toBoolean(sent);
    }

    @Override
    public boolean isReceived() {
        // Same null-to-false rule as isSent.
        return BooleanUtils.toBoolean(received);
    }

    @Override
    public LocalDateTime getCreatedAt() {
        // Returns null instead of throwing when the embedded audit part is null.
        return created == null ? null : created.getCreatedAt();
    }

    @Override
    public String getTemplateAlias() {
        return templateAlias;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setTemplateAlias(final String templateAlias) {
        this.templateAlias = templateAlias;
    }

    @Override
    public void setSent(final Boolean sent) {
        this.sent = sent;
    }

    @Override
    public void setReceived(final Boolean received) {
        this.received = received;
    }
}
