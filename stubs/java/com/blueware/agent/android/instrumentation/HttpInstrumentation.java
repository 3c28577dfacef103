/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): connections passed straight through, unmeasured. */
package com.blueware.agent.android.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
