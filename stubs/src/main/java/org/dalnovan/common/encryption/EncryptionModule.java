// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.encryption;

/**
 * Two-way encryption of short strings (e.g. values kept in cookies).
 */
public interface EncryptionModule {

    String encrypt(String plainText);

    String decrypt(String cipherText);
}
