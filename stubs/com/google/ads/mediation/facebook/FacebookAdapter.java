// Stand-in for a Google Mobile Ads mediation adapter (not served): only its class names a bundle
// of network extras.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
