/* Stand-in for Login with Amazon (not served by any registry): a plain sign-in service with no Amazon account on this device. */
package com.amazon.identity.auth.device.api.authorization;

public class AuthCancellation {
    private final String description;

    public AuthCancellation(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
