/*
 * Video page callback that does not extend Callbacks.Callback2. It gathers separate results: a
 * comment topic id and response, the play bean and play detail, a related film list, a boolean
 * flag, and two message methods.
 */
package fenrelin.com.cctv6.ui.contract;

import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.List;

import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.bean.VideoPlayBean;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;

public interface RelatedVideoContract {
    interface RelatedVideoCallback {
        void onId(long id);

        void onTopic(TopicLoadResp resp);

        void onVideoPlay(VideoPlayBean bean);

        void onRelates(List<CCTV6FilmRelate> list);

        void onFlag(boolean flag);

        void onMessage(String msg);

        void onError2(String msg);

        void onVideoDetail(VideoPlayDetail detail);
    }
}
