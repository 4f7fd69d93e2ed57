// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.auth.domain;

import io.lanrara.common.auth.service.type.AuthType;
import io.lanrara.common.util.EnumTypeUtil;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_REQUEST_AUTH")
public class RequestAuthImpl implements RequestAuth {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "REQUEST_AUTH_ID")
    protected Long id;

    @Column(name = "USER_NAME")
    protected String userName;

    // An e-mail address or phone number given with the request.
    @Column(name = "TARGET")
    protected String target;

    @Column(name = "ENCODED_URL", length = 2000)
    protected String encodedUrl;

    // Stored as the type's code.
    @Column(name = "AUTH_TYPE")
    protected String authType;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getTarget() {
        return target;
    }

    @Override
    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public String getEncodedUrl() {
        return encodedUrl;
    }

    @Override
    public void setEncodedUrl(String encodedUrl) {
        this.encodedUrl = encodedUrl;
    }

    @Override
    public AuthType getAuthType() {
        return EnumTypeUtil.getEnumType(AuthType.class, authType);
    }
}
