/*
 * A value holder for one runtime permission request, keeping the permission string, its display
 * name and an icon resource id in public fields.
 */
package fenrelin.com.cctv6.widget.permission;

import java.io.Serializable;

/**
 * One runtime permission to ask for: its Android name, the name shown to the user and an icon.
 */
public class PermissionItem implements Serializable {
    public String PermissionName;
    public String Permission;
    public int PermissionIconRes;

    /**
     * The constructor takes the permission string first and the display name second, which is the
     * reverse of the field order, so check the argument order when calling it.
     */
    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }
}
