// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.notification.service.dto;

import io.lanrara.common.notification.service.type.NotificationType;

import java.io.Serializable;

/**
 * Who a message goes to: a name and an address on the channel (e-mail address or phone number).
 */
public class RecipientDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final String name;

    protected final String address;

    public RecipientDTO(NotificationType notificationType, String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return name == null ? String.valueOf(address) : name + " <" + address + ">";
    }
}
