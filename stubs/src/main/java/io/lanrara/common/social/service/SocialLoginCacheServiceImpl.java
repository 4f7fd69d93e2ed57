// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.social.service;

import io.lanrara.common.social.service.dto.SocialLoginConfigDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Reads the social logins from the setting platform.config.social.login.configs, a comma
 * separated list of provider|name|clientId entries, once, and keeps the parsed list.
 */
@Service("rcmSocialLoginCacheService")
public class SocialLoginCacheServiceImpl implements SocialLoginCacheService {

    @Value("${platform.config.social.login.configs:}")
    protected String socialLoginConfigs;

    private volatile List<SocialLoginConfigDTO> cache;

    @Override
    public List<SocialLoginConfigDTO> getSocialLoginConfigs() {
        List<SocialLoginConfigDTO> configs = cache;
        if (configs == null) {
            configs = Collections.unmodifiableList(parse(socialLoginConfigs));
            cache = configs;
        }
        return configs;
    }

    // Entries without a provider are skipped; a missing name falls back to the provider.
    protected List<SocialLoginConfigDTO> parse(String value) {
        List<SocialLoginConfigDTO> configs = new ArrayList<>();
        for (String entry : StringUtils.split(StringUtils.defaultString(value), ',')) {
            String[] parts = StringUtils.splitPreserveAllTokens(entry, '|');
            String provider = StringUtils.trimToNull(parts[0]);
            if (provider == null) {
                continue;
            }
            String name = parts.length > 1 ? StringUtils.trimToNull(parts[1]) : null;
            String clientId = parts.length > 2 ? StringUtils.trimToNull(parts[2]) : null;
            configs.add(new SocialLoginConfigDTO(provider, name == null ? provider : name, clientId));
        }
        return configs;
    }
}
