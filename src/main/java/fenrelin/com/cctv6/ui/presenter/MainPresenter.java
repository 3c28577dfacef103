/*
 * Themes the main screen's tab bar from a downloaded skin package. checkSkinUpdate asks the server
 * for the current package and compares its pat_sign with the md5 stored under "skin_md5_key". An
 * empty package address deletes the cached config.zip. A differing sign deletes it and passes the
 * server data to the view's applySkin. applySkin here reads config.json and its images from
 * config.zip on the io scheduler and attaches the bitmaps to the parsed SkinConfig. On the main
 * thread it then builds icons, text colors and backgrounds for five tab buttons and a divider
 * line, and posts the home navigation part as a sticky EventBus event.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.RxPresenter;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.model.skin.ServerSkinData;
import fenrelin.com.cctv6.model.skin.SkinConfig;
import fenrelin.com.cctv6.ui.contract.LivePresenter;
import fenrelin.com.cctv6.ui.views.MainView;
import fenrelin.com.cctv6.utils.AppStateUtils;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.StorageUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ZipResourceUtils;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class MainPresenter extends RxPresenter implements LivePresenter {
    /**
     * The one cache location of the skin package: the update check deletes this file, and the
     * loader in applySkin reads every entry from it.
     */
    public static final String configZipPath = StorageUtils.getAppCacheDir() + File.separator + "config.zip";

    public MainPresenter(MainView mainView) {
        this.mainView = ObjectUtils.requireNonNull(mainView);
        mainView.setPresenter(this);
    }

    /**
     * Besides receiving skins, the view supplies the Context whose Resources back every
     * BitmapDrawable built in this class.
     */
    MainView mainView;

    /**
     * Errors from the request are only logged, so a failed check leaves the cached package and the
     * stored md5 exactly as they were.
     */
    public void checkSkinUpdate() {
        DataManager.navSkinPat()
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleServerSkin((ServerSkinData) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug(e.getMessage());
                    }

                    public void handleServerSkin(ServerSkinData serverSkinData) {
                        try {
                            // An empty skin_pat means the server offers no skin: the cached
                            // package and its stored md5 are cleared if the file exists, and
                            // nothing is applied.
                            if (StringUtils.isEmpty(serverSkinData.getSkin_pat())) {
                                File configFile = new File(MainPresenter.configZipPath);
                                if (configFile.exists()) {
                                    configFile.delete();
                                    PreferenceUtil.putString("skin_md5_key", "");
                                    Logger.logDebug("服务端返回的皮肤包地址是空的 删除本地文件");
                                }
                                return;
                            }
                            // The key holds the sign of the package last accepted; it is read
                            // fresh on each check so a value cleared elsewhere in this class is
                            // seen.
                            String local_md5_value = PreferenceUtil.getString("skin_md5_key", "");
                            // A stored md5 equal to the server's pat_sign means the package on
                            // disk is already the one offered, so neither the file nor the view is
                            // touched.
                            if (local_md5_value.equals(serverSkinData.getPat_sign())) {
                                Logger.logDebug("本地md5值一样,不做任何逻辑");
                            } else {
                                //如果有本地文件记得删除
                                File configFile = new File(MainPresenter.configZipPath);
                                // Clearing the old file and its md5 first means the next check
                                // will not find a match unless the md5 is stored again.
                                if (configFile.exists()) {
                                    configFile.delete();
                                    PreferenceUtil.putString("skin_md5_key", "");
                                }
                                mainView.applySkin(serverSkinData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only starts the load and returns at once; the passed views are captured and styled later on
     * the main thread. The package must already be at configZipPath, because every entry is read
     * from there, and any error the loader reports clears the stored md5 in onError below.
     */
    public void applySkin(final View line,
                          final RadioGroup rg_main_tab,
                          final RadioButton rb_home,
                          final RadioButton rb_live,
                          final RadioButton rb_dianying,
                          final RadioButton rb_cctv6,
                          final RadioButton rb_mine) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                loadSkinConfig((Subscriber<? super SkinConfig>) o);
            }

            // Produces one SkinConfig. The text of config.json is parsed with Gson, then each
            // image path it names is read as a Bitmap from the same zip and stored back on the
            // beans, so the main thread only has to wrap ready bitmaps.
            private void loadSkinConfig(Subscriber<? super SkinConfig> subscriber) {
                String json = null;
                // A read failure is reported as an error here and ends the call. An empty json is
                // reported by the check below.
                try {
                    json = ZipResourceUtils.readZipEntryText(configZipPath, "config.json");
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                // Covers both a null and an empty config.json, and turns either into an error so
                // nothing is parsed.
                if (StringUtils.isEmpty(json)) {
                    subscriber.onError(new Exception("config.json is null please check"));
                } else {
                    Gson gson = new Gson();
                    SkinConfig config = (SkinConfig) (!(gson instanceof Gson) ? gson.fromJson(json, SkinConfig.class)
                            : GsonInstrumentation.fromJson((Gson) gson, json, SkinConfig.class));

                    // The ten tab-icon reads share this outer try. The background, shadow and two
                    // navigation images each have their own try, so a missing one only leaves that
                    // bitmap null, and the main thread then falls back to a color or an empty
                    // value.
                    try {

                        //main_tabbar 中各项图片的信息 字符串->bitmap
                        SkinConfig.MainTabbarBean.ItemsBean items = config.getMain_tabbar().getItems();
                        Bitmap home_normal = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getHome().getImage_normal());
                        Bitmap home_selected = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getHome().getImage_selected());

                        Bitmap live_normal = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getLive().getImage_normal());
                        Bitmap live_selected = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getLive().getImage_selected());

                        Bitmap moive_normal = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getMoive().getImage_normal());
                        Bitmap moive_selected = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getMoive().getImage_selected());

                        Bitmap cctv6_normal = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getCctv6().getImage_normal());
                        Bitmap cctv6_selected = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getCctv6().getImage_selected());

                        Bitmap mine_normal = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getMine().getImage_normal());
                        Bitmap mine_selected = ZipResourceUtils.readZipEntryBitmap(configZipPath, items.getMine().getImage_selected());


                        //信息赋值
                        items.getHome().setBitmap_normal(home_normal);
                        items.getHome().setBitmap_selected(home_selected);

                        items.getLive().setBitmap_normal(live_normal);
                        items.getLive().setBitmap_selected(live_selected);

                        items.getMoive().setBitmap_normal(moive_normal);
                        items.getMoive().setBitmap_selected(moive_selected);

                        items.getCctv6().setBitmap_normal(cctv6_normal);
                        items.getCctv6().setBitmap_selected(cctv6_selected);

                        items.getMine().setBitmap_normal(mine_normal);
                        items.getMine().setBitmap_selected(mine_selected);

                        //main_tabbar 中背景图片的信息 字符串->bitmap
                        /**
                         * 背景
                         */
                        SkinConfig.MainTabbarBean.AppearanceBeanX appearance = config.getMain_tabbar().getAppearance();

                        try {
                            // A null background bitmap makes applySkinConfig paint
                            // background_color on the tab group instead.
                            Bitmap mian_tabbar_bg = ZipResourceUtils.readZipEntryBitmap(configZipPath, appearance.getBackground_image());
                            appearance.setBigmap_background(mian_tabbar_bg);

                        } catch (Exception e) {
                            appearance.setBigmap_background(null);
                        }
                        /**
                         * 阴影
                         */
                        try {
                            // A missing shadow image leaves bitmap_shadow null, and the divider
                            // line then gets shadow_image_color.
                            Bitmap line_bg = ZipResourceUtils.readZipEntryBitmap(configZipPath, appearance.getShadow_image());
                            appearance.setBitmap_shadow(line_bg);
                        } catch (Exception e) {
                            appearance.setBitmap_shadow(null);
                        }


                        //Home_navi 图片的信息 字符串->bitmap
                        SkinConfig.HomeNaviBean home_navi = config.getHome_navi();
                        try {
                            // With no appearance block, this line throws. The catch then creates
                            // an empty AppearanceBean so that receivers of the posted home_navi
                            // find a non-null appearance holding a null bitmap.
                            Bitmap home_navi_bg = ZipResourceUtils.readZipEntryBitmap(configZipPath, home_navi.getAppearance().getBackground_image());
                            home_navi.getAppearance().setBitmap_background(home_navi_bg);
                        } catch (Exception e) {
                            if (home_navi.getAppearance() == null)
                                home_navi.setAppearance(new SkinConfig.HomeNaviBean.AppearanceBean());
                            home_navi.getAppearance().setBitmap_background(null);
                        }
                        //MoiveNav 图片的信息 字符串->bitmap
                        try {
                            Bitmap moive_navi_bg = ZipResourceUtils.readZipEntryBitmap(configZipPath, home_navi.getMovie_navi().getBackground_image());
                            home_navi.getMovie_navi().setBitmap_background(moive_navi_bg);
                        } catch (Exception e) {
                            // Same fallback for movie_navi: it is created empty when absent so its
                            // bitmap can be set to null.
                            if (home_navi.getMovie_navi() == null) {
                                home_navi.setMovie_navi(new SkinConfig.HomeNaviBean.AppearanceBean());
                            }
                            home_navi.getMovie_navi().setBitmap_background(null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                    subscriber.onNext(config);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the stored md5 makes the next checkSkinUpdate treat the package
                        // as changed, so the skin is handed to the view's applySkin again.
                        PreferenceUtil.putString("skin_md5_key", "");
                    }

                    @Override
                    public void onNext(Object o) {
                        applySkinConfig((SkinConfig) o);
                    }

                    // Runs on the main thread because of observeOn, as the RadioButtons,
                    // RadioGroup and line view must be changed there.
                    public void applySkinConfig(SkinConfig config) {
                        SkinConfig.MainTabbarBean.ItemsBean items = config.getMain_tabbar().getItems();
                        /**
                         * 字体+图片
                         */
                        setTabIcon(rb_home, items.getHome().getItem_height(), items.getHome().getBitmap_normal(), items.getHome().getBitmap_selected());
                        setTabIcon(rb_live, items.getLive().getItem_height(), items.getLive().getBitmap_normal(), items.getLive().getBitmap_selected());
                        setTabIcon(rb_dianying, items.getMoive().getItem_height(), items.getMoive().getBitmap_normal(), items.getMoive().getBitmap_selected());
                        setTabIcon(rb_cctv6, items.getCctv6().getItem_height(), items.getCctv6().getBitmap_normal(), items.getCctv6().getBitmap_selected());
                        setTabIcon(rb_mine, items.getMine().getItem_height(), items.getMine().getBitmap_normal(), items.getMine().getBitmap_selected());

                        setTabTitle(rb_home, items.getHome().getTitle(), items.getHome().getTitle_color_normal(), items.getHome().getTitle_color_selected());
                        setTabTitle(rb_live, items.getLive().getTitle(), items.getLive().getTitle_color_normal(), items.getLive().getTitle_color_selected());
                        setTabTitle(rb_dianying, items.getMoive().getTitle(), items.getMoive().getTitle_color_normal(), items.getMoive().getTitle_color_selected());
                        setTabTitle(rb_cctv6, items.getCctv6().getTitle(), items.getCctv6().getTitle_color_normal(), items.getCctv6().getTitle_color_selected());
                        setTabTitle(rb_mine, items.getMine().getTitle(), items.getMine().getTitle_color_normal(), items.getMine().getTitle_color_selected());

                        /**
                         * 背景
                         */
                        SkinConfig.MainTabbarBean.AppearanceBeanX appearance = config.getMain_tabbar().getAppearance();
                        // The bitmap, when present, wins over the color. Otherwise
                        // background_color must be a string Color.parseColor accepts, such as
                        // "#FFFFFF", or parseColor throws IllegalArgumentException.
                        if (appearance.getBigmap_background() != null) {
                            BitmapDrawable mian_tabbar_bg = new BitmapDrawable(mainView.getContext().getResources(), appearance.getBigmap_background());
                            rg_main_tab.setBackground(mian_tabbar_bg);
                        } else {
                            rg_main_tab.setBackgroundColor(Color.parseColor(appearance.getBackground_color()));
                        }
                        /**
                         * 阴影
                         */
                        if (appearance.getBitmap_shadow() != null) {
                            BitmapDrawable line_bg = new BitmapDrawable(mainView.getContext().getResources(), (appearance.getBitmap_shadow()));
                            line.setBackground(line_bg);
                        } else {
                            line.setBackgroundColor(Color.parseColor(appearance.getShadow_image_color()));
                        }


                        SkinConfig.HomeNaviBean home_navi = config.getHome_navi();
                        // postSticky keeps the last home_navi in the default EventBus, so
                        // subscribers that register after this point still receive it.
                        EventBus.getDefault().postSticky(home_navi);
                    }
                });
    }


    /**
     * Builds a two-state icon that shows the selected bitmap when the button is checked and the
     * normal one otherwise, and places it above the text. h is passed through AppStateUtils.dp2px
     * and written into the existing layout params, so the button must already have them.
     */
    public void setTabIcon(RadioButton rb, int h, Bitmap bp_normal, Bitmap bp_selected) {
        //bitmap--->BitmapDrawable

        BitmapDrawable home_normal = new BitmapDrawable(mainView.getContext().getResources(), bp_normal);
        BitmapDrawable home_selected = new BitmapDrawable(mainView.getContext().getResources(), bp_selected);

        //BitmapDrawable->StateListDrawable
        StateListDrawable drawable = new StateListDrawable();

        // StateListDrawable uses the first state set that matches; checked and not-checked exclude
        // each other, so these two entries cover every state.
        drawable.addState(new int[]{android.R.attr.state_checked}, home_selected);
        drawable.addState(new int[]{-android.R.attr.state_checked}, home_normal);
        //设置RadioButton的高度
        rb.getLayoutParams().height = AppStateUtils.dp2px(BaseApp.getInstance(), h);
        //把StateListDrawable设置给RadioButton
        rb.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    /**
     * Sets the tab label and its color, which follows the checked state. Both color strings must
     * be parseable by Color.parseColor, e.g. "#333333", or the call throws
     * IllegalArgumentException before the text is set.
     */
    public void setTabTitle(RadioButton rb, String title, String normalColor, String selectColor) {
        //获取颜色
        int normal = Color.parseColor(normalColor);
        int selected = Color.parseColor(selectColor);

        int colors[] = {normal, selected, normal};

        // ColorStateList picks the first matching spec: unchecked gives normal, checked gives
        // selected, and the empty spec matches any other state and gives normal again.
        int states[][] = {
                {-android.R.attr.state_checked},
                {android.R.attr.state_checked},
                new int[]{}};

        ColorStateList color = new ColorStateList(states, colors);

        rb.setTextColor(color);
        rb.setText(title);

    }
}
