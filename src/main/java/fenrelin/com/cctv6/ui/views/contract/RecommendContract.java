/*
 * Declares RecommendCallback on Callback2, which delivers a RecommendV5Bean and, through a
 * separate call, a list of vlayout DelegateAdapter.Adapter instances.
 */
package fenrelin.com.cctv6.ui.views.contract;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface RecommendContract {

    interface RecommendCallback extends Callbacks.Callback2 {

        void onRecommendLoaded(RecommendV5Bean cctvHome);

        void onAdaptersLoaded(List<DelegateAdapter.Adapter> list);
    }
}
