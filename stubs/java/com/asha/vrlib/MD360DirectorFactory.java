/* Stand-in for the MD360Player VR library (com.asha.vrlib): makes the camera of each eye. */
package com.asha.vrlib;

public abstract class MD360DirectorFactory {

    public abstract MD360Director createDirector(int index);
}
