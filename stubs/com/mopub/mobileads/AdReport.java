// Stand-in for the MoPub SDK (com.mopub): what a loaded ad keeps of its response (as a view's controller or an ad's report).
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

class AdReport {
    private final AdResponse mAdResponse = new AdResponse();
}
