package fenrelin.com.cctv6.ui.contract;

import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;

public interface VideoContract {
    /**
     * onError and onFinish both take only a message; which one is called is the only difference.
     * onFlags passes two independent booleans.
     */
    interface VideoCallback {
        void onPlay(VideoPlay videoPlay);

        void onDetail(VideoDetail detail);

        void onType(String type);

        void onFlag(boolean flag);

        void onIndex(int index);

        void onTime(long time);

        void onFlags(boolean first, boolean second);

        void onState(int state);

        void onMessage(String msg);

        void onError(String msg);

        void onFinish(String msg);
    }
}
