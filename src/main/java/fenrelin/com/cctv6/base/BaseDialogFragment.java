package fenrelin.com.cctv6.base;

import android.support.v4.app.DialogFragment;

/**
 * @class:BaseDialogFragment
 * Base of the app's dialog fragments (privacy, update). Each subclass sets its own style, view and
 * show/dismiss behaviour.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
