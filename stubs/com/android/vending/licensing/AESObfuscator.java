/*
 * Stand-in for the market licensing library's obfuscator; nothing is stored through it here.
 */
package com.android.vending.licensing;

public class AESObfuscator {
    /**
     * Empty, unlike the library's constructor, which derives an AES key from these.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
