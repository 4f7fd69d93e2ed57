/*
 * Exposes social login configuration under the fixed name social_config, passing each lookup
 * straight to the injected social login cache service.
 */
package io.lanrara.profile.web.core.expression;

import io.lanrara.common.social.service.SocialLoginCacheService;
import io.lanrara.common.social.service.dto.SocialLoginConfigDTO;

import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;

@Component("rcmSocialLoginConfigVariableExpression")
public class SocialLoginConfigVariableExpression implements BroadleafVariableExpression {

    @Resource(name = "rcmSocialLoginCacheService")
    protected SocialLoginCacheService socialLoginCacheService;

    private static final String EXPRESSION = "social_config";

    @Override
    public String getName() {
        return EXPRESSION;
    }

    /**
     * Returns the service's list as it comes; nothing is filtered or copied here.
     */
    public List<SocialLoginConfigDTO> getSocialLoginConfigs() {
        return socialLoginCacheService.getSocialLoginConfigs();
    }

}
