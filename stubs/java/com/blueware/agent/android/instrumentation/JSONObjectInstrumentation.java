/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): JSONObject.toString passed straight through. */
package com.blueware.agent.android.instrumentation;

import org.json.JSONObject;

public class JSONObjectInstrumentation {

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
