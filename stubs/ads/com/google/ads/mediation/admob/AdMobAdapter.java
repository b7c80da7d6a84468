// Stand-in for the AdMob mediation adapter (not served here): only the class that a request's
// extras are filed under.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
