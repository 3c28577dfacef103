/*
 * Film detail callback on Callbacks.Callback2, delivering a film detail bean, a loaded comment
 * topic response, a long id and a boolean flag.
 */
package fenrelin.com.cctv6.ui.contract;

import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.ui.contract.common.Callbacks;

public interface FilmContract {
    interface FilmCallback extends Callbacks.Callback2 {
        void onId(long id);

        void onTopicLoaded(TopicLoadResp resp);

        void onFilmLoaded(FilmDetailBean bean);

        void onFlag(boolean flag);
    }
}
