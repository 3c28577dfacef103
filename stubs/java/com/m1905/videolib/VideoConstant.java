/* Stand-in for the m1905 video player library (com.m1905.videolib): player-wide settings. */
package com.m1905.videolib;

public class VideoConstant {

    /** Whether playing over mobile data is allowed without asking. */
    public static boolean isAlowUseFlow = false;
}
