// Stand-in for Facebook Audience Network's AdError (the SDK is not served here).
package com.facebook.ads;

/**
 * Empty here, unlike the SDK's AdError, which reports an error code and message.
 */
public class AdError {
}
