// Stand-in for the MoPub SDK (com.mopub): told when initialization ends.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
