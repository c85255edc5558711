// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what MyApp uses.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface.
 */
public interface Ad {
}
