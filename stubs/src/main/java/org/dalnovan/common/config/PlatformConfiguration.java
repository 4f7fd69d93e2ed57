// Stand-in for the hosting platform's Spring set-up, written for this project.
package org.dalnovan.common.config;

import io.lanrara.common.extension.RegisterExtensionHandlerPostProcessor;
import io.lanrara.common.jpa.PlatformEntityManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.dalnovan.common.persistence.EntityConfiguration;
import org.dalnovan.common.util.ApplicationContextHolder;
import org.dalnovan.common.util.StreamingTransactionCapableUtil;
import org.h2.jdbcx.JdbcConnectionPool;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.SharedEntityManagerCreator;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * What the platform's Spring set-up provided: settings, the H2 database, JPA over the
 * io.lanrara and org.dalnovan entities, the "rcmTransactionManager" and the platform beans the
 * profile module injects by name.
 */
@Configuration
@PropertySource("classpath:profile.properties")
@ComponentScan(basePackages = {"io.lanrara.profile", "org.dalnovan.profile", "io.lanrara.common", "org.dalnovan.common"},
        excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = PlatformConfiguration.class))
@EnableTransactionManagement(proxyTargetClass = true)
public class PlatformConfiguration {

    public static final String DEFAULT_DATASOURCE_URL = "jdbc:h2:mem:profile;DB_CLOSE_DELAY=-1";

    @Bean
    public static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

    /**
     * Lets @Value turn a comma-separated setting into a List.
     */
    @Bean(name = "conversionService")
    public static ConversionService conversionService() {
        return new DefaultConversionService();
    }

    @Bean
    public static RegisterExtensionHandlerPostProcessor registerExtensionHandlerPostProcessor() {
        return new RegisterExtensionHandlerPostProcessor();
    }

    @Bean
    public ApplicationContextHolder applicationContextHolder() {
        return new ApplicationContextHolder();
    }

    @Bean(destroyMethod = "dispose")
    public DataSource dataSource(Environment environment) {
        JdbcConnectionPool pool = JdbcConnectionPool.create(
                environment.getProperty("platform.datasource.url", DEFAULT_DATASOURCE_URL),
                environment.getProperty("platform.datasource.username", "sa"),
                environment.getProperty("platform.datasource.password", ""));
        pool.setMaxConnections(environment.getProperty("platform.datasource.max.connections", Integer.class, 20));
        return pool;
    }

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource, Environment environment) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setPersistenceUnitName("profile");
        factory.setDataSource(dataSource);
        factory.setPackagesToScan("io.lanrara", "org.dalnovan");
        factory.setMappingResources("META-INF/orm.xml");
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());

        Map<String, Object> properties = new HashMap<>();
        // The schema is made from the mappings by default.
        properties.put("hibernate.hbm2ddl.auto", environment.getProperty("hibernate.hbm2ddl.auto", "create-drop"));
        properties.put("hibernate.show_sql", environment.getProperty("hibernate.show_sql", "false"));
        properties.put("hibernate.cache.use_second_level_cache", "false");
        properties.put("hibernate.cache.use_query_cache", "false");
        factory.setJpaPropertyMap(properties);
        return factory;
    }

    @Bean(name = "rcmTransactionManager")
    public JpaTransactionManager rcmTransactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }

    @Bean(name = "blEntityConfiguration")
    public EntityConfiguration blEntityConfiguration(EntityManagerFactory entityManagerFactory) {
        return new EntityConfiguration(entityManagerFactory);
    }

    /**
     * Spring's shared transactional EntityManager, with create(..) answered by the entity
     * configuration.
     */
    @Bean(name = "platformEntityManager")
    public PlatformEntityManager platformEntityManager(EntityManagerFactory entityManagerFactory) {
        EntityManager shared = SharedEntityManagerCreator.createSharedEntityManager(entityManagerFactory);
        EntityConfiguration entityConfiguration = blEntityConfiguration(entityManagerFactory);
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == PlatformEntityManager.class) {
                Object type = args[0];
                String name = type instanceof Class ? ((Class<?>) type).getName() : (String) type;
                return entityConfiguration.createEntityInstance(name);
            }
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "PlatformEntityManager over " + shared;
                }
            }
            try {
                return method.invoke(shared, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        };
        return (PlatformEntityManager) Proxy.newProxyInstance(PlatformEntityManager.class.getClassLoader(),
                new Class<?>[] {PlatformEntityManager.class}, handler);
    }

    @Bean(name = "blStreamingTransactionCapableUtil")
    public StreamingTransactionCapableUtil blStreamingTransactionCapableUtil(EntityManagerFactory entityManagerFactory) {
        return new StreamingTransactionCapableUtil(entityManagerFactory);
    }
}
