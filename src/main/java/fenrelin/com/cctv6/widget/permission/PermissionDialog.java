/*
 * Builds its view in code: a close mark, an icon and name for the current permission, and Deny and
 * Allow buttons side by side. The constructor binds the first item of the list. Each Allow tap
 * asks the system for the current permission through RxPermissions. A grant removes the permission
 * from the shared list and moves to the next item, while a refusal turns the button into a
 * settings link. The caller's list is edited in place, so it always holds what is still missing.
 * Back and outside touches are disabled, so the dialog ends only through a button.
 */
package fenrelin.com.cctv6.widget.permission;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import fenrelin.com.cctv6.utils.DensityUtils;
import io.reactivex.functions.Consumer;

/**
 * Asks for the given permissions (the caller's list, from which granted ones are removed) one at
 * a time, each with its icon and name. "Allow" asks the system; when every permission is granted
 * the listener hears onGranted. After a refusal the button leads to the app's settings
 * (onGoSetting). "Deny" gives onDeny and the close button onClose.
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

    public interface PermissionDialogListener {
        void onGranted();

        void onClose();

        void onDeny();

        void onGoSetting();
    }

    /**
     * View ids of the three controls; onClick switches on them.
     */
    private static final int ID_CLOSE = 1;
    private static final int ID_DENY = 2;
    private static final int ID_ALLOW = 3;

    private final FragmentActivity activity;
    /**
     * The caller's list, not a copy: granted items are removed from it directly, and item 0 is
     * always the next one shown.
     */
    private final List<PermissionItem> permissions;
    private final PermissionDialogListener listener;
    private final RxPermissions rxPermissions;

    private final ImageView iconView;
    private final TextView nameView;
    private final Button allowButton;
    /**
     * The item on screen; only bind sets it.
     */
    private PermissionItem current;
    /**
     * The current permission was refused in the system dialog.
     */
    private boolean needSetting;

    public PermissionDialog(FragmentActivity activity, List<PermissionItem> permissions, PermissionDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.permissions = permissions;
        this.listener = listener;
        this.rxPermissions = new RxPermissions(activity);
        // Only the buttons can close the dialog, so every exit goes through a listener call.
        setCancelable(false);

        int padding = DensityUtils.dp2px(20f);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding / 2, padding, padding);

        TextView closeView = new TextView(activity);
        closeView.setId(ID_CLOSE);
        closeView.setText("✕");
        closeView.setOnClickListener(this);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        content.addView(closeView, closeParams);

        iconView = new ImageView(activity);
        int iconSize = DensityUtils.dp2px(48f);
        content.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        nameView = new TextView(activity);
        nameView.setGravity(Gravity.CENTER);
        nameView.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(nameView);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button denyButton = new Button(activity);
        denyButton.setId(ID_DENY);
        denyButton.setText("拒绝");
        denyButton.setOnClickListener(this);
        // Zero width with weight 1 makes the two buttons share the row equally.
        buttons.addView(denyButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        allowButton = new Button(activity);
        allowButton.setId(ID_ALLOW);
        allowButton.setOnClickListener(this);
        buttons.addView(allowButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);

        // With an empty list nothing is bound, and current stays null until showNextPermission is
        // called.
        if (!permissions.isEmpty()) {
            bind(permissions.get(0));
        }
    }

    /**
     * Shows item as the permission asked for now, showing the dialog again if it was closed.
     */
    public void showNextPermission(PermissionItem item) {
        bind(item);
        // After Close or Deny the dialog is no longer showing, so binding alone would not bring it
        // back. A finishing activity is skipped because its window can no longer host a dialog.
        if (!isShowing() && !activity.isFinishing()) {
            show();
        }
    }

    private void bind(PermissionItem item) {
        current = item;
        // A newly bound permission always starts with a system request, not with the settings
        // path.
        needSetting = false;
        iconView.setImageResource(item.PermissionIconRes);
        nameView.setText(item.PermissionName);
        allowButton.setText("允许");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_CLOSE:
                dismiss();
                listener.onClose();
                break;
            case ID_DENY:
                dismiss();
                listener.onDeny();
                break;
            case ID_ALLOW:
                // After a refusal, the tap hands over to the listener for settings, and the dialog
                // stays open with the same item.
                if (needSetting) {
                    listener.onGoSetting();
                } else {
                    requestCurrent();
                }
                break;
        }
    }

    private void requestCurrent() {
        // Captured so the answer removes the item that was asked for, even if another item is
        // bound before the answer arrives.
        final PermissionItem item = current;
        // requestEach emits one Permission for each requested name, here just one.
        rxPermissions.requestEach(item.Permission).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Example: with [camera, storage], granting camera leaves [storage], which is
                    // shown next; granting storage then empties the list, closes the dialog and
                    // reports onGranted.
                    permissions.remove(item);
                    if (permissions.isEmpty()) {
                        dismiss();
                        listener.onGranted();
                    } else {
                        showNextPermission(permissions.get(0));
                    }
                } else {
                    // Refused in the system dialog: the settings screen can still grant it.
                    needSetting = true;
                    // From now on an Allow tap takes the needSetting branch in onClick.
                    allowButton.setText("去设置");
                }
            }
        });
    }
}
