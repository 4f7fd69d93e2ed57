// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.security.util;

import java.io.Serializable;

/**
 * A customer's request to change a known password.
 */
public class PasswordChange implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String username;

    protected String currentPassword;

    protected String newPassword;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
