/*
 * Composite primary key for the customer session rows: a customer id plus year, month, day and
 * hour strings. Two keys are equal exactly when all five values match. hashCode combines the same
 * five values, so keys behave consistently in hash-based collections and in the JPA persistence
 * context. JPA requires composite keys to be Serializable.
 */
package io.lanrara.profile.core.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.client.VisibilityEnum;

@Embeddable
public class ActiveSessionCustomerPK implements Serializable {

    @Column(name = "CUSTOMER_ID")
    protected Long customerId;

    /**
     * Stored as text of at most 4 characters. Keys compare by String.equals, so the exact
     * formatting matters.
     */
    @Column(name = "PERIODIC_YEAR", length = 4)
    @Description(name = "기간 정보 - 년도", comment = "레코드가 생성된 시각의 yyyy 값")
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    protected String periodicYear;

    /**
     * Values are compared as strings, so "7" and "07" would be different keys.
     */
    @Column(name = "PERIODIC_MONTH", length = 2)
    @Description(name = "기간 정보 - 월", comment = "레코드가 생성된 시각의 mm 값")
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    protected String periodicMonth;

    @Column(name = "PERIODIC_DAY", length = 2)
    @Description(name = "기간 정보 - 일", comment = "레코드가 생성된 시각의 dd 값")
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    protected String periodicDay;

    /**
     * Its IndexField names the four period columns together, from year down to hour. All four
     * period fields are hidden in every admin view.
     */
    @Column(name = "PERIODIC_HOUR", length = 2)
    @Description(name = "기간 정보 - 시간대", comment = "레코드가 생성된 시각의 HH 값")
    @IndexField(columnNames = {"PERIODIC_YEAR", "PERIODIC_MONTH", "PERIODIC_DAY", "PERIODIC_HOUR"})
    @AdminPresentation(visibility = VisibilityEnum.HIDDEN_ALL)
    protected String periodicHour;

    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        // Using instanceof rather than getClass() lets a subclass instance equal a base key with
        // the same five values. A null argument returns false here.
        if (!(o instanceof ActiveSessionCustomerPK)) return false;
        ActiveSessionCustomerPK other = (ActiveSessionCustomerPK) o;
        return Objects.equals(getCustomerId(), other.getCustomerId()) &&
                Objects.equals(getPeriodicYear(), other.getPeriodicYear()) &&
                Objects.equals(getPeriodicMonth(), other.getPeriodicMonth()) &&
                Objects.equals(getPeriodicDay(), other.getPeriodicDay()) &&
                Objects.equals(getPeriodicHour(), other.getPeriodicHour());
    }

    @Override
    public int hashCode(){
        final int prime = 31;
        int result = 1;
        // Each step multiplies by 31 and adds the field hash, with null counting as 0. With all
        // five fields null, the result is 1 × 31^5 = 28629151.
        result = prime * result + ((getCustomerId() == null) ? 0 : getCustomerId().hashCode());
        result = prime * result + ((getPeriodicYear() == null) ? 0 : getPeriodicYear().hashCode());
        result = prime * result + ((getPeriodicMonth() == null) ? 0 : getPeriodicMonth().hashCode());
        result = prime * result + ((getPeriodicDay() == null) ? 0 : getPeriodicDay().hashCode());
        result = prime * result + ((getPeriodicHour() == null) ? 0 : getPeriodicHour().hashCode());
        return result;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getPeriodicYear() {
        return periodicYear;
    }

    public String getPeriodicMonth() {
        return periodicMonth;
    }

    public String getPeriodicDay() {
        return periodicDay;
    }

    public String getPeriodicHour() {
        return periodicHour;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    public void setPeriodicYear(final String periodicYear) {
        this.periodicYear = periodicYear;
    }

    public void setPeriodicMonth(final String periodicMonth) {
        this.periodicMonth = periodicMonth;
    }

    public void setPeriodicDay(final String periodicDay) {
        this.periodicDay = periodicDay;
    }

    public void setPeriodicHour(final String periodicHour) {
        this.periodicHour = periodicHour;
    }
}
