// Stand-in for the nexage MRAID library (org.nexage.sourcekit): its global settings.
package org.nexage.sourcekit;

public class Settings {
    public static String mediatorVersion;
}
