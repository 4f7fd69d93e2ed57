/*
 * Carries the account, contact and profile fields of a customer form, plus three keyed maps,
 * through bean-style getters and setters. The maps start empty, so callers can put entries without
 * a null check. setAgreements and setReceiveAgreements replace their maps outright. The attribute
 * map has no setter and is filled only through its getter. toString prints the plain fields and
 * only the keys of the two agreement maps.
 */
package io.lanrara.profile.core.service.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields shared by the register and update forms. The agreement, receive-agreement and attribute
 * maps are filled from indexed request parameters (see AbstractManageCustomerService.initializeForm).
 */
public class ManageCustomerForm implements Serializable {

    /**
     * Pins the serialization version instead of letting the JVM derive one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    protected String username;

    protected String emailAddress;

    protected String phoneNumber;

    protected String firstName;

    protected String lastName;

    protected String gender;

    /**
     * yyyyMMdd.
     */
    protected String birthDay;

    protected String redirectUrl;

    protected Map<String, CustomerAgreementDTO> agreements = new HashMap<>();

    protected Map<String, CustomerReceiveAgreementDTO> receiveAgreements = new HashMap<>();

    /**
     * Attribute values are plain strings, unlike the two agreement maps, which hold DTOs.
     */
    protected Map<String, String> attributes = new HashMap<>();

    public String getUsername() {
        return username;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public Map<String, CustomerAgreementDTO> getAgreements() {
        return agreements;
    }

    public Map<String, CustomerReceiveAgreementDTO> getReceiveAgreements() {
        return receiveAgreements;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public void setBirthDay(final String birthDay) {
        this.birthDay = birthDay;
    }

    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setAgreements(final Map<String, CustomerAgreementDTO> agreements) {
        this.agreements = agreements;
    }

    public void setReceiveAgreements(final Map<String, CustomerReceiveAgreementDTO> receiveAgreements) {
        this.receiveAgreements = receiveAgreements;
    }

    /**
     * Leaves passwords out, since the form is logged.
     */
    @Override
    public String toString() {
        // getSimpleName prints the runtime class, so a subclass shows its own name. For example,
        // username u1 and one agreement keyed terms give ManageCustomerForm(username=u1, ...,
        // agreements=[terms], receiveAgreements=[]).
        return getClass().getSimpleName() + "(username=" + username + ", emailAddress=" + emailAddress + ", phoneNumber=" + phoneNumber
                + ", firstName=" + firstName + ", lastName=" + lastName + ", agreements=" + agreements.keySet()
                + ", receiveAgreements=" + receiveAgreements.keySet() + ")";
    }
}
