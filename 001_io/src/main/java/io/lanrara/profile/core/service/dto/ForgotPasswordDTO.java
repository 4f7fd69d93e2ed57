/*
 * Serializable record of one customer account found by a forgot-password lookup: id, contact
 * details, name, username, creation time and linked social provider ids. Fields are filled through
 * setters and read back unchanged, and nothing is computed or checked.
 */
package io.lanrara.profile.core.service.dto;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

public class ForgotPasswordDTO implements Serializable {

    protected Long customerId;
    protected String emailAddress;
    protected String phoneNumber;
    protected String fullName;
    protected String username;
    /**
     * LocalDateTime carries no time zone, so whoever fills this and whoever reads it must agree on
     * the zone it was taken in.
     */
    protected LocalDateTime dateCreated;
    protected List<String> socialProviderId;

    public Long getCustomerId() {
        return customerId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUsername() {
        return username;
    }

    public LocalDateTime getDateCreated() {
        return dateCreated;
    }

    public List<String> getSocialProviderId() {
        return socialProviderId;
    }

    public void setCustomerId(final Long customerId) {
        this.customerId = customerId;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setDateCreated(final LocalDateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show through
     * getSocialProviderId; null is accepted and returned as is.
     */
    public void setSocialProviderId(final List<String> socialProviderId) {
        this.socialProviderId = socialProviderId;
    }
}
