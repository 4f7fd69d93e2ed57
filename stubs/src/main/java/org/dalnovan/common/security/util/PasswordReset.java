// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.security.util;

import java.io.Serializable;

/**
 * A password set anew for a customer who could not give the old one.
 */
public class PasswordReset implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String username;

    protected String newPassword;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
