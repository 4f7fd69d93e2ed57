/*
 * Serializable form for a forgot-password request holding an identifier and the kind of identifier
 * it is.
 */
package io.lanrara.profile.core.service.dto;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.profile.core.service.type.IdentifierType;

import java.io.Serializable;

public class ForgotPasswordForm implements Serializable {

    /**
     * Kept as a raw string that starts as the type string of UNSPECIFIED; getIdentifierType
     * converts it to the enum through EnumTypeUtil on each call rather than caching it.
     */
    protected String identifierType = IdentifierType.UNSPECIFIED.getType();
    protected String identifier;

    public IdentifierType getIdentifierType() {
        return EnumTypeUtil.getEnumType(IdentifierType.class, identifierType);
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifierType(final String identifierType) {
        this.identifierType = identifierType;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }
}
