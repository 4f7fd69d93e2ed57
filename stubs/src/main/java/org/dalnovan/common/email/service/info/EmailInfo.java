// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.email.service.info;

import java.io.Serializable;

/**
 * What a kind of mail is sent with: subject, sender and template.
 */
public class EmailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String subject;

    protected String fromAddress;

    protected String templateName;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Whether a mail of this kind is sent at all.
     */
    public boolean isSendable() {
        return true;
    }
}
