// Stand-in for the nexage MRAID library (org.nexage.sourcekit): its log switch.
package org.nexage.sourcekit.mraid.internal;

public class MRAIDLog {
    public enum LOG_LEVEL {verbose, none}

    /**
     * Ignores the level, which the library keeps.
     */
    public static void setLoggingLevel(LOG_LEVEL level) {
    }
}
