// Stand-in for the MoPub SDK (com.mopub): marks members visible for tests.
package com.mopub.common;

public @interface VisibleForTesting {
}
