/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): how a header or footer moves, written from this app's calls. */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header or footer moves together with the content. */
    Translate
}
