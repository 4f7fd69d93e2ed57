// Stand-in for the hosting platform, written for this project.
package org.dalnovan.common.encryption;

/**
 * Encryption switched off: values pass unchanged both ways.
 */
public class PassthroughEncryptionModule implements EncryptionModule {

    @Override
    public String encrypt(String plainText) {
        return plainText;
    }

    @Override
    public String decrypt(String cipherText) {
        return cipherText;
    }
}
