// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.util;

import io.lanrara.common.address.domain.dto.AddressDTO;

import org.dalnovan.profile.core.domain.Address;

public final class AddressUtil {

    private AddressUtil() {
    }

    /**
     * A detached copy of the address; null for a null address.
     */
    public static AddressDTO getAddressDTO(Address address) {
        if (address == null) {
            return null;
        }
        AddressDTO dto = new AddressDTO();
        dto.setFullName(address.getFullName());
        dto.setFirstName(address.getFirstName());
        dto.setLastName(address.getLastName());
        dto.setAddressLine1(address.getAddressLine1());
        dto.setAddressLine2(address.getAddressLine2());
        dto.setCity(address.getCity());
        dto.setPostalCode(address.getPostalCode());
        dto.setPhonePrimary(address.getPhonePrimary());
        dto.setIsDefault(address.isDefault());
        return dto;
    }
}
