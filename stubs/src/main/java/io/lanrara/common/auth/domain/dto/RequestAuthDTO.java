// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.auth.domain.dto;

import io.lanrara.common.auth.domain.RequestAuth;
import io.lanrara.common.util.EnumTypeUtil;

import java.io.Serializable;

/**
 * A detached copy of a request auth; the auth type as its code. A null request auth gives an
 * empty DTO.
 */
public class RequestAuthDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected Long id;

    protected String userName;

    protected String target;

    protected String encodedUrl;

    protected String authType;

    public RequestAuthDTO(RequestAuth requestAuth) {
        if (requestAuth != null) {
            this.id = requestAuth.getId();
            this.userName = requestAuth.getUserName();
            this.target = requestAuth.getTarget();
            this.encodedUrl = requestAuth.getEncodedUrl();
            this.authType = EnumTypeUtil.getType(requestAuth.getAuthType());
        }
    }

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getTarget() {
        return target;
    }

    public String getEncodedUrl() {
        return encodedUrl;
    }

    public String getAuthType() {
        return authType;
    }
}
