// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.auth.domain;

import io.lanrara.common.auth.service.type.AuthType;

import java.io.Serializable;

/**
 * A request to prove who someone is (find an account, look up a guest order): the username it
 * is for, where the notice goes (target) and the link the notice carries (encodedUrl).
 */
public interface RequestAuth extends Serializable {

    Long getId();

    String getUserName();

    void setUserName(String userName);

    String getTarget();

    void setTarget(String target);

    String getEncodedUrl();

    void setEncodedUrl(String encodedUrl);

    AuthType getAuthType();
}
