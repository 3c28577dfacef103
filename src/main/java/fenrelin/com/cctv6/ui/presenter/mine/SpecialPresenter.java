/*
 * Lists the specials the user follows and cancels a follow. loadSpecials passes the MySpecialBean
 * to the view. onSpecialItem sends the item's id, wrapped as a one-element JSON array, to
 * delSpecial and reports either the removed item or an error text. Results arrive on the main
 * thread and are dropped when no view is attached; both subscriptions are kept through
 * addSubscribe.
 */
package fenrelin.com.cctv6.ui.presenter.mine;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;

import java.util.Map;

import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.bean.mine.MySpecialBean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.contract.MineSpecialContract;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SpecialPresenter extends RxPresenter<MineSpecialContract.MineSpecialCallback> {
    /**
     * 加载我关注的专题列表
     */
    public void loadSpecials() {
        addSubscribe(
                DataManager
                        .querySpecial()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new ExceptionHandler())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                showSpecials((MySpecialBean) o);
                            }

                            /**
                             * 显示专题列表
                             * @param listBeans
                             */
                            private void showSpecials(MySpecialBean listBeans) {
                                if (mView != null) {
                                    mView.onSpecial(listBeans);
                                }
                            }

                            @Override
                            public void showErrorMsg(String msg) {
                                if (mView != null) {
                                    mView.onError(msg);
                                }
                            }
                        }));
    }

    /**
     * 取消关注专题
     *
     * @param item 专题列表项
     */
    public void onSpecialItem(final MySpecialBean.ListBean item) {
        // The id is serialized before the request is built, so an id "12" is sent as ["12"].
        addSubscribe(DataManager
                .delSpecial(onError(item.getId()))
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response is cast unchecked to a string-to-string map.
                        handleCancelResult((Map<String, String>) o);
                    }

                    /**
                     * 显示关注结果
                     * @param map
                     */
                    private void handleCancelResult(Map<String, String> map) {
                        super.onNext(map);
                        // Success only when status equals "200"; a null map or any other status
                        // falls through to the failure branch.
                        if (map != null && map.get("status").equals("200")) {
                            if (mView != null) {
                                mView.onSpecialItem(item);
                            }

                        } else {
                            // Fallback text used when the map is null or carries no message.
                            String msg = "取消关注失败";//默认信息
                            // A non-empty message from the response replaces the default.
                            if (map != null && !TextUtils.isEmpty(map.get("message"))) {
                                msg = map.get("message");
                            }
                            if (mView != null) {
                                mView.onSpecialError(msg);
                            }
                        }
                    }

                    // Errors reported here go to the same onSpecialError callback as a failed
                    // status, not to onError as in loadSpecials.
                    @Override
                    public void showErrorMsg(String msg) {
                        if (mView != null) {
                            mView.onSpecialError(msg);
                        }
                    }
                }));
    }


    /**
     * 将String转换为Json Array
     *
     * @param msg
     */
    private String onError(String msg) {
        // Wraps a single string in an array so it serializes as a JSON array of one element.
        String[] value = {msg};
        return toJsonArray(value);
    }

    /**
     * 将String数组转换为Json字符串
     */
    private String toJsonArray(String[] array) {
        // A new Gson is created on each call.
        Gson gson = new Gson();
        // The instanceof test holds for any Gson, so serialization goes through
        // GsonInstrumentation.toJson, which receives the instance and the array.
        return !(gson instanceof Gson) ? gson.toJson(array) : GsonInstrumentation.toJson((Gson) gson, array);
    }
}
