/*
 * Exposes five EmailInfo beans, all built on one NullEmailInfo. The four per-purpose beans get
 * their value by calling blNullEmailInfo rather than constructing their own.
 */
package io.lanrara.profile;

import java.io.IOException;

import org.dalnovan.common.email.service.info.EmailInfo;
import org.dalnovan.common.email.service.info.NullEmailInfo;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SendEmailSettings {

	@Bean
	public EmailInfo blNullEmailInfo() throws IOException {
		return new NullEmailInfo();
	}

	@Bean
	public EmailInfo blForgotPasswordEmailInfo() throws IOException {
		// In a proxied @Configuration class this call returns the container's singleton, so all
		// four per-purpose beans share the one NullEmailInfo instance.
		return blNullEmailInfo();
	}

	@Bean
	public EmailInfo blRegistrationEmailInfo() throws IOException {
		return blNullEmailInfo();
	}

	@Bean
	public EmailInfo blChangePasswordEmailInfo() throws IOException {
		return blNullEmailInfo();
	}

	@Bean
	public EmailInfo blForgotUsernameEmailInfo() throws IOException {
		return blNullEmailInfo();
	}

}
