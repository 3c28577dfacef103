/* Stand-in for the OneAPM/Blueware agent (com.blueware.agent.android): marker of a traced class. */
package com.blueware.agent.android.api.v2;

public interface TraceFieldInterface {
}
