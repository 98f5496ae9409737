// Stand-in for the MoPub SDK (com.mopub): the log switch.
package com.mopub.common.logging;

import java.util.logging.Level;

public class MoPubLog {
    public static void setSdkHandlerLevel(Level level) {
    }
}
