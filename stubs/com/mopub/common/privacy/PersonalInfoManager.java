// Stand-in for the MoPub SDK (com.mopub): the consent manager; the stand-in serves no region that needs consent.
package com.mopub.common.privacy;

import standin.StandIn;

public class PersonalInfoManager {
    /**
     * Always false here, whatever the user's region or consent state.
     */
    public boolean shouldShowConsentDialog() {
        return false;
    }

    public boolean showConsentDialog() {
        return false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        StandIn.post(listener::onConsentDialogLoaded);
    }
}
