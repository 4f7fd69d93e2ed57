// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.social.service.dto;

import java.io.Serializable;

/**
 * A social login the storefront offers: provider key (e.g. kakao), display name and the
 * client id registered with the provider.
 */
public class SocialLoginConfigDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String provider;

    protected String name;

    protected String clientId;

    public SocialLoginConfigDTO(String provider, String name, String clientId) {
        this.provider = provider;
        this.name = name;
        this.clientId = clientId;
    }

    public String getProvider() {
        return provider;
    }

    public String getName() {
        return name;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return provider + "|" + name + "|" + clientId;
    }
}
