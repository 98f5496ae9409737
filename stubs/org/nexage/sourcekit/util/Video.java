// Stand-in for the nexage VAST library's Video (outside code).
package org.nexage.sourcekit.util;

public class Video {
    public enum Type { NON_REWARDED, REWARDED }
}
