// Stand-in for the Tapjoy SDK (not served here): called members only, nothing is kept.
package com.tapjoy;

public class Tapjoy {
    public static void setUserConsent(String consent) {
    }
}
