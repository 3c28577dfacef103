/* Stand-in for the m1905 video player library (com.m1905.videolib): helper for small players in lists. */
package com.m1905.videolib.utils;

public class VideoHelper {

    /** Settings of a list player; the app creates one and sets nothing. */
    public static class ZVideoHelperBuilder {
    }
}
