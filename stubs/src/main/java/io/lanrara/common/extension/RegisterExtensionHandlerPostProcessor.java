// Stand-in for the maker's common library, written for this project.
package io.lanrara.common.extension;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.annotation.AnnotatedElementUtils;

/**
 * Registers every bean whose class carries {@link RegisterExtensionHandler} with the named manager,
 * looked up when the handler bean is ready.
 */
public class RegisterExtensionHandlerPostProcessor implements BeanPostProcessor, BeanFactoryAware {

    private BeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        RegisterExtensionHandler registration = AnnotatedElementUtils.findMergedAnnotation(
                AopUtils.getTargetClass(bean), RegisterExtensionHandler.class);
        if (registration == null) {
            return bean;
        }
        if (!(bean instanceof ExtensionHandler)) {
            throw new BeanInitializationException("Bean '" + beanName + "' is annotated with @RegisterExtensionHandler"
                    + " but is not an ExtensionHandler");
        }
        ExtensionManager manager = beanFactory.getBean(registration.manager(), ExtensionManager.class);
        manager.registerHandler((ExtensionHandler) bean, registration.priority());
        return bean;
    }
}
