// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.social.service;

import io.lanrara.common.social.service.dto.SocialLoginConfigDTO;

import java.util.List;

public interface SocialLoginCacheService {

    /**
     * The social logins the site offers, in the configured order.
     */
    List<SocialLoginConfigDTO> getSocialLoginConfigs();
}
