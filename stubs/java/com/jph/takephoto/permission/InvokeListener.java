/* Stand-in for the TakePhoto library (com.jph.takephoto): permission check before each TakePhoto call, written from this app's calls. */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
