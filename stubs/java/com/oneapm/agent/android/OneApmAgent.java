/* Stand-in for the OneAPM agent (com.oneapm.agent.android): set up with the app token; measures and sends nothing. */
package com.oneapm.agent.android;

import android.content.Context;

public class OneApmAgent {

    private String token;

    private OneApmAgent() {
    }

    public static OneApmAgent init(Context context) {
        return new OneApmAgent();
    }

    public OneApmAgent setToken(String token) {
        this.token = token;
        return this;
    }

    public void start() {
    }
}
