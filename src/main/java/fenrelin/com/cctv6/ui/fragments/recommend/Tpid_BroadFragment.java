/*
 * Forwards this fragment's lifecycle to a monitoring agent: pause and resume go to AnalysisModule,
 * and start and stop are reported to ApplicationStateMonitor as activity start and stop. The class
 * has no view or logic of its own beyond these calls made after each super call.
 */
package fenrelin.com.cctv6.ui.fragments.recommend;

import android.support.v4.app.Fragment;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.instrumentation.Instrumented;
import com.oneapm.agent.android.core.background.ApplicationStateMonitor;
import com.oneapm.agent.android.module.analysis.AnalysisModule;

@Instrumented
public class Tpid_BroadFragment extends Fragment implements TraceFieldInterface {


    @Override
    public void onPause() {
        super.onPause();
        AnalysisModule.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalysisModule.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
