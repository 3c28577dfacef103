/*
 * Describes a skin as a tree of plain holders: a theme version, the look of two navigation bars,
 * and the main tab bar's look plus five tab items. Nothing here computes or validates anything.
 * Every value stays null, false or 0 until a setter stores it, so readers must null-check each
 * level; getMain_tabbar().getItems().getHome() can hit null at any step. Colors and images are
 * kept as strings next to Bitmap fields that nothing here fills. THEME_STATUSBAR_LIGHT and
 * THEME_STATUSBAR_DARK are the two values that status_bar_theme is compared against.
 */
package fenrelin.com.cctv6.model.skin;

import android.graphics.Bitmap;

/**
 * Root of the skin tree. Its three parts are independent, so a config can carry a theme version
 * with no navi or tab bar data, and the other getters then return null.
 */
public class SkinConfig {
    /**
     *  版本号
     */
    private ThemeBean theme;
    /**
     * 点播/回看 搜索Navi导航栏相关
     */
    private HomeNaviBean home_navi;
    /**
     * tab样式相关
     */
    private MainTabbarBean main_tabbar;


    /**
     *  导航栏底部字体颜色浅色
     */
    public final static String THEME_STATUSBAR_LIGHT = "0";
    /**
     *  导航栏底部字体颜色深色
     */
    public final static String THEME_STATUSBAR_DARK = "1";

    /**
     * Returns the stored ThemeBean reference itself, not a copy, so changes made through it show
     * up in this config.
     */
    public ThemeBean getTheme() {
        return theme;
    }

    /**
     * Replaces the whole ThemeBean. The setter does no check, so passing null clears it.
     */
    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    /**
     * Holds settings for both navigation bars; see HomeNaviBean for how its two bars share one
     * AppearanceBean type.
     */
    public HomeNaviBean getHome_navi() {
        return home_navi;
    }

    public void setHome_navi(HomeNaviBean home_navi) {
        this.home_navi = home_navi;
    }

    /**
     * The tab bar's own look and its five items come back as one object, so they are read
     * together. Returns null when never set.
     */
    public MainTabbarBean getMain_tabbar() {
        return main_tabbar;
    }

    public void setMain_tabbar(MainTabbarBean main_tabbar) {
        this.main_tabbar = main_tabbar;
    }

    /**
     * Wraps only a version string. No comparison or parsing happens here, so any ordering of
     * versions is left to the caller. A version read before setVersion is called is null.
     */
    public static class ThemeBean {

        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Both bars use the same AppearanceBean shape, so code that styles one bar can style the other
     * by passing getAppearance() or getMovie_navi() to the same routine.
     */
    public static class HomeNaviBean {

        /**
         * appearance and movie_navi are separate instances. Setting one leaves the other null, and
         * nothing here falls back from movie_navi to appearance.
         */
        private AppearanceBean appearance;
        private AppearanceBean movie_navi;
        public AppearanceBean getAppearance() {
            return appearance;
        }

        /**
         * Stores the reference as given. Null is accepted and clears this bar's appearance.
         */
        public void setAppearance(AppearanceBean appearance) {
            this.appearance = appearance;
        }

        public AppearanceBean getMovie_navi() {
            return movie_navi;
        }

        public void setMovie_navi(AppearanceBean movie_navi) {
            this.movie_navi = movie_navi;
        }

        /**
         * Keeps a background three ways: a color string, an image string and a Bitmap. There is no
         * rule here on which one wins. All three may be null at once, so a caller needs its own
         * default.
         */
        public static class AppearanceBean {
            //bitmap
            private Bitmap bitmap_background;
            /**
             * 0 浅色    1 深色
             */

            private String status_bar_theme;

            /**
             * Color kept as text and never parsed here, so a malformed value is stored exactly as
             * given.
             */
            private String background_color;

            /**
             * Image kept as text and not tied to bitmap_background, so setting one does not update
             * the other.
             */
            private String background_image;

            /**
             * Returns the same Bitmap instance that was set. Recycling it elsewhere also affects
             * every holder of this bean.
             */
            public Bitmap getBitmap_background() {
                return bitmap_background;
            }

            public void setBitmap_background(Bitmap bitmap_background) {
                this.bitmap_background = bitmap_background;
            }

            public String getBackground_color() {
                return background_color;
            }

            public void setBackground_color(String background_color) {
                this.background_color = background_color;
            }

            public String getBackground_image() {
                return background_image;
            }

            public void setBackground_image(String background_image) {
                this.background_image = background_image;
            }

            /**
             * Returns the raw string, not a boolean. Compare it with equals against
             * SkinConfig.THEME_STATUSBAR_LIGHT ("0") or THEME_STATUSBAR_DARK ("1"), because == on
             * strings tests identity. Any other value, including null, matches neither.
             */
            public String getStatus_bar_theme() {
                return status_bar_theme;
            }

            public void setStatus_bar_theme(String status_bar_theme) {
                this.status_bar_theme = status_bar_theme;
            }
        }
    }

    /**
     * Splits the tab bar into its own look (AppearanceBeanX) and per-tab data (ItemsBean). The two
     * are set and read separately.
     */
    public static class MainTabbarBean {

        /**
         * Uses AppearanceBeanX rather than AppearanceBean. It adds a shadow image and a shadow
         * color but has no status bar theme.
         */
        private AppearanceBeanX appearance;

        private ItemsBean items;

        public AppearanceBeanX getAppearance() {
            return appearance;
        }

        /**
         * Stores the reference directly. Setting the tab bar appearance does not touch items.
         */
        public void setAppearance(AppearanceBeanX appearance) {
            this.appearance = appearance;
        }

        public ItemsBean getItems() {
            return items;
        }

        /**
         * Replaces all five tabs at once. To change one tab, get the ItemsBean and call its setter
         * instead.
         */
        public void setItems(ItemsBean items) {
            this.items = items;
        }

        /**
         * Holds the background and the shadow both as strings and as Bitmap fields. No field is
         * derived from another, so setting shadow_image leaves bitmap_shadow unchanged, and
         * likewise for the background.
         */
        public static class AppearanceBeanX {

            private String background_color;

            private String background_image;
            /**
             * The accessors for this field are getBigmap_background and setBigmap_background,
             * matching its spelling.
             */
            private Bitmap bigmap_background;
            private Bitmap bitmap_shadow;

            private String shadow_image;

            /**
             * Shadow color kept as text, apart from shadow_image, so a shadow may be given as a
             * color, an image, both or neither.
             */
            private String shadow_image_color;

            public Bitmap getBigmap_background() {
                return bigmap_background;
            }

            public void setBigmap_background(Bitmap bigmap_background) {
                this.bigmap_background = bigmap_background;
            }

            public Bitmap getBitmap_shadow() {
                return bitmap_shadow;
            }

            public void setBitmap_shadow(Bitmap bitmap_shadow) {
                this.bitmap_shadow = bitmap_shadow;
            }

            public String getBackground_color() {
                return background_color;
            }

            public void setBackground_color(String background_color) {
                this.background_color = background_color;
            }

            public String getBackground_image() {
                return background_image;
            }

            public void setBackground_image(String background_image) {
                this.background_image = background_image;
            }

            /**
             * Returns the shadow image text as stored, or null if it was never set.
             */
            public String getShadow_image() {
                return shadow_image;
            }

            public void setShadow_image(String shadow_image) {
                this.shadow_image = shadow_image;
            }

            public String getShadow_image_color() {
                return shadow_image_color;
            }

            public void setShadow_image_color(String shadow_image_color) {
                this.shadow_image_color = shadow_image_color;
            }


        }

        /**
         * One field per tab: home, live, moive, cctv6 and mine, each of its own class. The five
         * classes have identical members but no shared type, so code that handles every tab must
         * repeat itself or go through each getter in turn. A tab that was never set reads as null.
         */
        public static class ItemsBean {

            private HomeBean home;
            private LiveBean live;
            /**
             * The field and its accessors use moive as spelled, so a caller must use getMoive and
             * setMoive.
             */
            private MoiveBean moive;
            private Cctv6Bean cctv6;
            private MineBean mine;

            public HomeBean getHome() {
                return home;
            }

            public void setHome(HomeBean home) {
                this.home = home;
            }

            public LiveBean getLive() {
                return live;
            }

            public void setLive(LiveBean live) {
                this.live = live;
            }

            public MoiveBean getMoive() {
                return moive;
            }

            public void setMoive(MoiveBean moive) {
                this.moive = moive;
            }

            public Cctv6Bean getCctv6() {
                return cctv6;
            }

            public void setCctv6(Cctv6Bean cctv6) {
                this.cctv6 = cctv6;
            }

            public MineBean getMine() {
                return mine;
            }

            public void setMine(MineBean mine) {
                this.mine = mine;
            }

            /**
             * Describes one tab in two states, normal and selected: a title color for each state,
             * an image string and a Bitmap for each state, the title, whether the title is hidden,
             * and a height.
             */
            public static class HomeBean {
                private Bitmap bitmap_normal;
                private Bitmap bitmap_selected;

                /**
                 * Bitmap for the normal state. It is kept apart from image_normal and not derived
                 * from it.
                 */
                public Bitmap getBitmap_normal() {
                    return bitmap_normal;
                }

                public void setBitmap_normal(Bitmap bitmap_normal) {
                    this.bitmap_normal = bitmap_normal;
                }

                /**
                 * Bitmap for the selected state. It may be null even when image_selected is set,
                 * since nothing here fills it.
                 */
                public Bitmap getBitmap_selected() {
                    return bitmap_selected;
                }

                public void setBitmap_selected(Bitmap bitmap_selected) {
                    this.bitmap_selected = bitmap_selected;
                }

                private String title;

                /**
                 * A primitive boolean defaults to false, so a tab whose value was never set reads
                 * as not hidden.
                 */
                private boolean title_hiden;

                private String title_color_normal;

                private String title_color_selected;

                private String image_normal;

                private String image_selected;

                /**
                 * A primitive int defaults to 0, so an unset height cannot be told apart from an
                 * explicit 0. No unit or range is enforced, and negative values are stored as
                 * given.
                 */
                private int item_height;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Reads title_hiden; the is prefix follows the JavaBeans naming rule for boolean
                 * getters.
                 */
                public boolean isTitle_hiden() {
                    return title_hiden;
                }

                public void setTitle_hiden(boolean title_hiden) {
                    this.title_hiden = title_hiden;
                }

                public String getTitle_color_normal() {
                    return title_color_normal;
                }

                public void setTitle_color_normal(String title_color_normal) {
                    this.title_color_normal = title_color_normal;
                }

                public String getTitle_color_selected() {
                    return title_color_selected;
                }

                public void setTitle_color_selected(String title_color_selected) {
                    this.title_color_selected = title_color_selected;
                }

                public String getImage_normal() {
                    return image_normal;
                }

                public void setImage_normal(String image_normal) {
                    this.image_normal = image_normal;
                }

                public String getImage_selected() {
                    return image_selected;
                }

                public void setImage_selected(String image_selected) {
                    this.image_selected = image_selected;
                }

                public int getItem_height() {
                    return item_height;
                }

                public void setItem_height(int item_height) {
                    this.item_height = item_height;
                }
            }

            /**
             * Same members and defaults as HomeBean, for the live tab. Changes to one tab class
             * are not picked up by the others, since they share no parent type.
             */
            public static class LiveBean {
                private Bitmap bitmap_normal;
                private Bitmap bitmap_selected;

                public Bitmap getBitmap_normal() {
                    return bitmap_normal;
                }

                public void setBitmap_normal(Bitmap bitmap_normal) {
                    this.bitmap_normal = bitmap_normal;
                }

                public Bitmap getBitmap_selected() {
                    return bitmap_selected;
                }

                public void setBitmap_selected(Bitmap bitmap_selected) {
                    this.bitmap_selected = bitmap_selected;
                }

                private String title;

                private boolean title_hiden;

                private String title_color_normal;

                private String title_color_selected;

                private String image_normal;

                private String image_selected;

                /**
                 * Same as in HomeBean: 0 when unset, with no range check.
                 */
                private int item_height;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public boolean isTitle_hiden() {
                    return title_hiden;
                }

                public void setTitle_hiden(boolean title_hiden) {
                    this.title_hiden = title_hiden;
                }

                public String getTitle_color_normal() {
                    return title_color_normal;
                }

                public void setTitle_color_normal(String title_color_normal) {
                    this.title_color_normal = title_color_normal;
                }

                public String getTitle_color_selected() {
                    return title_color_selected;
                }

                public void setTitle_color_selected(String title_color_selected) {
                    this.title_color_selected = title_color_selected;
                }

                public String getImage_normal() {
                    return image_normal;
                }

                public void setImage_normal(String image_normal) {
                    this.image_normal = image_normal;
                }

                public String getImage_selected() {
                    return image_selected;
                }

                public void setImage_selected(String image_selected) {
                    this.image_selected = image_selected;
                }

                public int getItem_height() {
                    return item_height;
                }

                public void setItem_height(int item_height) {
                    this.item_height = item_height;
                }
            }

            /**
             * Same layout as HomeBean for the tab stored under moive. title_hiden is false and
             * item_height is 0 until set.
             */
            public static class MoiveBean {
                private Bitmap bitmap_normal;
                private Bitmap bitmap_selected;

                public Bitmap getBitmap_normal() {
                    return bitmap_normal;
                }

                public void setBitmap_normal(Bitmap bitmap_normal) {
                    this.bitmap_normal = bitmap_normal;
                }

                public Bitmap getBitmap_selected() {
                    return bitmap_selected;
                }

                public void setBitmap_selected(Bitmap bitmap_selected) {
                    this.bitmap_selected = bitmap_selected;
                }

                private String title;

                private boolean title_hiden;

                private String title_color_normal;

                private String title_color_selected;

                private String image_normal;

                private String image_selected;

                private int item_height;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public boolean isTitle_hiden() {
                    return title_hiden;
                }

                public void setTitle_hiden(boolean title_hiden) {
                    this.title_hiden = title_hiden;
                }

                public String getTitle_color_normal() {
                    return title_color_normal;
                }

                public void setTitle_color_normal(String title_color_normal) {
                    this.title_color_normal = title_color_normal;
                }

                public String getTitle_color_selected() {
                    return title_color_selected;
                }

                public void setTitle_color_selected(String title_color_selected) {
                    this.title_color_selected = title_color_selected;
                }

                public String getImage_normal() {
                    return image_normal;
                }

                public void setImage_normal(String image_normal) {
                    this.image_normal = image_normal;
                }

                public String getImage_selected() {
                    return image_selected;
                }

                public void setImage_selected(String image_selected) {
                    this.image_selected = image_selected;
                }

                public int getItem_height() {
                    return item_height;
                }

                public void setItem_height(int item_height) {
                    this.item_height = item_height;
                }
            }

            /**
             * Same layout as HomeBean for the cctv6 tab. Each Bitmap is held by reference as set,
             * and the string fields stay unparsed.
             */
            public static class Cctv6Bean {
                private Bitmap bitmap_normal;
                private Bitmap bitmap_selected;

                public Bitmap getBitmap_normal() {
                    return bitmap_normal;
                }

                public void setBitmap_normal(Bitmap bitmap_normal) {
                    this.bitmap_normal = bitmap_normal;
                }

                public Bitmap getBitmap_selected() {
                    return bitmap_selected;
                }

                public void setBitmap_selected(Bitmap bitmap_selected) {
                    this.bitmap_selected = bitmap_selected;
                }

                private String title;

                private boolean title_hiden;

                private String title_color_normal;

                private String title_color_selected;

                private String image_normal;

                private String image_selected;

                private int item_height;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public boolean isTitle_hiden() {
                    return title_hiden;
                }

                public void setTitle_hiden(boolean title_hiden) {
                    this.title_hiden = title_hiden;
                }

                public String getTitle_color_normal() {
                    return title_color_normal;
                }

                public void setTitle_color_normal(String title_color_normal) {
                    this.title_color_normal = title_color_normal;
                }

                public String getTitle_color_selected() {
                    return title_color_selected;
                }

                public void setTitle_color_selected(String title_color_selected) {
                    this.title_color_selected = title_color_selected;
                }

                public String getImage_normal() {
                    return image_normal;
                }

                public void setImage_normal(String image_normal) {
                    this.image_normal = image_normal;
                }

                public String getImage_selected() {
                    return image_selected;
                }

                public void setImage_selected(String image_selected) {
                    this.image_selected = image_selected;
                }

                public int getItem_height() {
                    return item_height;
                }

                public void setItem_height(int item_height) {
                    this.item_height = item_height;
                }
            }

            /**
             * Last of the five tab classes, with the same layout as HomeBean, for the mine tab.
             */
            public static class MineBean {
                private Bitmap bitmap_normal;
                private Bitmap bitmap_selected;

                public Bitmap getBitmap_normal() {
                    return bitmap_normal;
                }

                public void setBitmap_normal(Bitmap bitmap_normal) {
                    this.bitmap_normal = bitmap_normal;
                }

                public Bitmap getBitmap_selected() {
                    return bitmap_selected;
                }

                public void setBitmap_selected(Bitmap bitmap_selected) {
                    this.bitmap_selected = bitmap_selected;
                }

                private String title;

                private boolean title_hiden;

                private String title_color_normal;

                private String title_color_selected;

                private String image_normal;

                private String image_selected;

                /**
                 * As in the other tab classes, 0 here means either never set or set to 0; the bean
                 * cannot tell which.
                 */
                private int item_height;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public boolean isTitle_hiden() {
                    return title_hiden;
                }

                public void setTitle_hiden(boolean title_hiden) {
                    this.title_hiden = title_hiden;
                }

                public String getTitle_color_normal() {
                    return title_color_normal;
                }

                public void setTitle_color_normal(String title_color_normal) {
                    this.title_color_normal = title_color_normal;
                }

                public String getTitle_color_selected() {
                    return title_color_selected;
                }

                public void setTitle_color_selected(String title_color_selected) {
                    this.title_color_selected = title_color_selected;
                }

                public String getImage_normal() {
                    return image_normal;
                }

                public void setImage_normal(String image_normal) {
                    this.image_normal = image_normal;
                }

                public String getImage_selected() {
                    return image_selected;
                }

                public void setImage_selected(String image_selected) {
                    this.image_selected = image_selected;
                }

                public int getItem_height() {
                    return item_height;
                }

                /**
                 * Stores the height as given with no check. A negative or zero value is kept and
                 * passed on to whatever reads it.
                 */
                public void setItem_height(int item_height) {
                    this.item_height = item_height;
                }
            }
        }
    }
}
