// Stand-in for the MoPub SDK (com.mopub): load errors.
package com.mopub.mobileads;

public enum MoPubErrorCode {NO_FILL}
