/*
 * Renders one live-broadcast card whose order button reflects a status code from the bean, and
 * handles taps on the card and on that button. bindItemView loads the poster, picks the button
 * background by status and wires the button to onItemLongClick. onItemLongClick then opens the
 * route, sends the user to login, books an appointment over the network or shows a toast,
 * depending on status. A successful booking switches the stored status to 4, so later binds and
 * taps treat the item as already booked.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.ui.activitys.LoginActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.ImageLoadUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RecommendLiveAdapter extends BaseDelegateAdapter<RecommendV5Bean.DatalistBean.ListBean> implements ItemActionListener, OnItemClickListener {

    /**
     * Holds the order button from the most recent bind, so the booking callback can change its
     * background after the network reply arrives on the main thread.
     */
    private ImageView ivOrder;

    public RecommendLiveAdapter(Context context, RecommendV5Bean.DatalistBean.ListBean data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recommend_live, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        ImageLoadUtils.loadImage(context, data.getThumb(), data.getGif_thumb(), (ImageView) holder.getView(R.id.iv_poster), (ImageView) holder.getView(R.id.iv_poster_gif));
        ivOrder = (ImageView) holder.getView(R.id.iv_order);
        // A status outside 1 to 4 leaves the button background as the view already had it.
        switch (data.getStatus()) {
            case 1://直播中
                ivOrder.setBackgroundResource(R.drawable.btn_live_home);
                break;
            case 2://预约
                ivOrder.setBackgroundResource(R.drawable.btn_order);
                break;
            case 3://预告
                ivOrder.setBackgroundResource(R.drawable.btn_order_disable);
                break;
            case 4://已预约
                ivOrder.setBackgroundResource(R.drawable.btn_order_disable);
                break;
        }
        // The order button is handed to this adapter as an ItemActionListener, whose
        // onItemLongClick holds the button logic.
        holder.setChildClickListener(R.id.iv_order, this);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type shared by every live card, independent of the bean's style.
        return 1060;
    }

    @Override
    public void onItemClick(View view, int position) {
        openRoute(data.getUrl_router());
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Status 1 opens the route directly without a login check; every other status needs a
        // logged-in user first.
        int status = data.getStatus();
        if (status == 1) {
            openRoute(data.getUrl_router());
            return;
        }

        // A logged-out user is sent to the login screen and nothing else happens for this tap.
        if (!isLoggedIn()) {
            LoginActivity.start(context);
            return;
        }

        switch (status) {
            case 2:/*预约*/
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, which the view and toast updates in the callback rely on.
                DataManager.addAppointment(data.getContentid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber() {

                            @Override
                            public void onNext(Object o) {
                                handleResponse((BaseResponse) o);
                            }

                            @Override
                            public void showErrorMsg(String msg) {
                                ToastUtils.showShortToast(msg);
                            }

                            public void handleResponse(BaseResponse data) {
                                // A result code of 0 counts as success: the button turns disabled
                                // and the status becomes 4, so a second tap falls into the
                                // already-booked branch instead of booking again.
                                if (data.getRes().getResult() == 0) {
                                    if (ivOrder != null) {
                                        ivOrder.setBackgroundResource(R.drawable.btn_order_disable);
                                    }
                                    ToastUtils.showShortToast("预约成功");
                                    // The adapter's field is named explicitly because the
                                    // parameter data of handleResponse shadows it.
                                    RecommendLiveAdapter.this.data.setStatus(4);
                                } else {
                                    ToastUtils.showShortToast("预约失败");
                                }
                            }
                        });
                break;
            case 3:/*预告*/
                openRoute(data.getUrl_router());
                break;
            case 4:/*已预约*/
                ToastUtils.showShortToast("您已预约成功，直播开始前通知你");
                break;
        }
    }

    /**
     * Login is judged by a stored user detail being present; null means logged out.
     */
    public static boolean isLoggedIn() {
        return PreferenceUtil.getUserDetail() != null;
    }
}
