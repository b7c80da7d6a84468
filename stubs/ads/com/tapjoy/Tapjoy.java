// Stand-in for the Tapjoy SDK (not served here): keeps the consent it is given.
package com.tapjoy;

public class Tapjoy {
    private static String userConsent;

    public static void setUserConsent(String consent) {
        userConsent = consent;
    }
}
