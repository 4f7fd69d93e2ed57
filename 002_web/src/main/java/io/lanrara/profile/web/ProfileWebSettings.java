/*
 * Spring configuration that supplies two beans: a passthrough encryption module for session
 * fixation, and the rcmExcludeFilterUrl list of URL path prefixes. The list combines fixed
 * static-resource paths with one segment taken from the asset.server.url.prefix.internal property,
 * which Spring injects before the bean method runs.
 */
package io.lanrara.profile.web;

import io.lanrara.common.util.CollectionUtil;

import java.util.List;

import org.dalnovan.common.encryption.EncryptionModule;
import org.dalnovan.common.encryption.PassthroughEncryptionModule;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ProfileWebSettings {

    /**
     * There is no default value, so startup fails if the property cannot be resolved.
     */
    @Value("${asset.server.url.prefix.internal}")
    protected String assetServerUrlPrefixInternal;

    /**
     * Disables Session Fixation encryption.
     *
     * @return the encryption module for session fixation
     */
    @Bean
    public EncryptionModule blSessionFixationEncryptionModule() {
        return new PassthroughEncryptionModule();
    }

    @Bean("rcmExcludeFilterUrl")
    public List<String> excludedRequestPatterns() {
        // The property value is wrapped in slashes. For a value of assets the entry is /assets/,
        // so the value itself should carry no leading or trailing slash.
        return CollectionUtil.list("/js/", "/" + assetServerUrlPrefixInternal + "/", "/img/", "/images/", "/font/", "/fonts/", "/external/");
    }

}
