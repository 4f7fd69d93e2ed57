/*
 * Registers two Spring beans: an empty, mutable list of address verification providers and a
 * BCrypt password encoder that other beans can inject.
 */
package io.lanrara.profile;

import java.util.ArrayList;
import java.util.List;

import org.dalnovan.common.address.service.AddressVerificationProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@Configuration
public class ProfileSettings {

	@Bean
	public List<AddressVerificationProvider> blAddressVerificationProviders() {
		return new ArrayList<>();
	}

	@Bean
	public PasswordEncoder blPasswordEncoder() {
		// Strength 10 makes BCrypt run 2^10 key-expansion rounds per hash, so raising it slows
		// every encode and match call.
		return new BCryptPasswordEncoder(10);
	}

}
