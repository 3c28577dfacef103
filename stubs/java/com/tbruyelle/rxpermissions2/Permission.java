/* Stand-in for the RxPermissions 2 library (com.tbruyelle.rxpermissions2): the answer for one permission, written from this app's calls. */
package com.tbruyelle.rxpermissions2;

/**
 * Lacks the library's shouldShowRequestPermissionRationale field.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted + '}';
    }
}
