/*
 * A bottom-anchored dialog that lists devices found by browsing through the HpplayManager
 * singleton and connects to whichever one the user taps. Each show sizes the window, turns on the
 * spinner, registers this dialog as the browse listener and starts a browse. Found devices reach
 * the adapter through onDevicesFound, and a browse error reveals the refresh button so the user
 * can retry. Every dismissal, whether from cancel, an item tap or elsewhere, goes through the
 * overridden dismiss, which stops the browse and clears the manager's listener.
 */
package fenrelin.com.cctv6.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.adapters.HpplayDialogAdapter;
import fenrelin.com.cctv6.utils.hpplay.OnBrowseListener;
import fenrelin.com.cctv6.utils.a.HpplayManager;
import fenrelin.com.cctv6.utils.ScreenUtils;

/**
 * Hpplay功能-选择设备弹框
 */

public class HpplaySelectDialog extends Dialog implements OnBrowseListener{

    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private Button btnRefresh;
    private TextView tvCancel;
    private ProgressBar loading;

    /**
     * Fraction of the screen height given to the window in show(); on a 1920-pixel-tall screen,
     * 1920 * 0.4 gives a 768-pixel dialog.
     */
    private float heightScale = 0.4f;
    private HpplayDialogAdapter hpplayDialogAdapter;

    public HpplaySelectDialog(@NonNull Context context) {
        this(context, R.style.Theme_Light_Dialog);
    }

    public HpplaySelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Order matters: initListeners attaches a click listener to the adapter created in initList,
     * so calling it first would dereference a null adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hpplay_dialog);
        initViews();
        initList();
        initListeners();
    }

    private void initViews() {
        xRefreshView = (XRefreshView) findViewById(R.id.xf_hpplay_parent);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hpplay_content);
        loading = (ProgressBar) findViewById(R.id.mBufferProgress);
        tvCancel = (TextView) findViewById(R.id.tv_hpplay_cancel);
        btnRefresh = (Button) findViewById(R.id.btn_hpplay_refresh);
    }

    private void initList() {
        // Pull-to-refresh, load-more and auto-load are all switched off, so the refresh view only
        // wraps the list and retrying goes through the refresh button.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        hpplayDialogAdapter = new HpplayDialogAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(hpplayDialogAdapter);
    }

    private void initListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                startSearch();
            }
        });
        hpplayDialogAdapter.setItemClickListener(new HpplayDialogAdapter.OnHpplayItemClickListener() {
            @Override
            public void onItemClick(LelinkServiceInfo info, int position) {
                HpplayManager.getInstance().connectDevice(info);
                dismiss();
            }
        });
    }

    /**
     * super.show() runs first because on the first show it triggers onCreate, which creates the
     * views that showLoading touches; only then are the window gravity and size applied.
     */
    @Override
    public void show() {
        super.show();

        // 设置弹框的大小位置
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = (int)(ScreenUtils.getScreenHeight() * heightScale);
        window.setAttributes(params);

        showLoading();
        startSearch();
    }

    /**
     * Besides closing, stops the browse and unregisters this dialog as listener, so the item-click
     * and cancel paths both end the search.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        stopSearch();
    }

    /**
     * Only a non-empty list hides the spinner and replaces the adapter's data. A null or empty
     * list is ignored, and errorCode is never read, so the spinner keeps spinning until devices
     * arrive or onBrowseError fires.
     */
    @Override
    public void onDevicesFound(int errorCode, List<LelinkServiceInfo> resultList) {
        if( resultList != null && resultList.size()>0){
            hideLoading();
            hpplayDialogAdapter.setDatas(resultList);
        }
    }

    @Override
    public void onBrowseError(String message) {
        // hideLoading sets the refresh button to GONE, so the next line must come after it to
        // leave the button visible for a retry.
        hideLoading();
        btnRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Re-registers the listener on every start because stopSearch clears it; the argument 0 is
     * passed to startBrowse unchanged.
     */
    private void startSearch() {
        HpplayManager.getInstance().setBrowseListener(this);
        HpplayManager.getInstance().startBrowse(0);
    }

    private void stopSearch() {
        HpplayManager.getInstance().stopBrowse();
        HpplayManager.getInstance().setBrowseListener(null);
    }

    /**
     * The refresh button is hidden while the spinner shows, so a second browse cannot be started
     * from it until an error brings it back.
     */
    private void showLoading(){
        loading.setVisibility(View.VISIBLE);
        btnRefresh.setVisibility(View.GONE);
    }

    private void hideLoading(){
        loading.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
    }
}
