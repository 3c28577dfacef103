package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;

public interface VideoContract {
    /**
     * onTitle and onSummary both take only a message; which one is called is the only difference.
     * onFlags passes two independent booleans.
     */
    interface VideoCallback {
        void onPlay(VideoPlay videoPlay);

        void onDetail(VideoDetail detail);

        void onUrl(String url);

        void onFlag(boolean flag);

        void onPosition(int num);

        void onTime(long time);

        void onFlags(boolean first, boolean second);

        void onCount(int count);

        void onTitle(String msg);

        void onCategory(String category);

        void onSummary(String summary);
    }
}
