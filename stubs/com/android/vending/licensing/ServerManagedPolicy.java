/*
 * Stand-in for the market licensing library's policy; the checker stand-in never consults it.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    /**
     * Empty, unlike the library's policy, which loads saved licence state.
     */
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
