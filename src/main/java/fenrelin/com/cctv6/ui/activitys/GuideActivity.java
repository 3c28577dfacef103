/*
 * Shows four full-screen guide images in a ViewPager and opens MainActivity when the user drags
 * past the last one. The page listener sets isLastPage on selection and isDragPage while a drag is
 * in progress. onPageScrolled then treats a drag with zero pixel offset on the last page as
 * pulling beyond the end.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.util.ArrayList;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.adapters.GuideAdapter;

public class GuideActivity extends AppCompatActivity {

    private GuideAdapter guideAdapter;
    ArrayList<ImageView> pages;
    ViewPager pager;
    /**
     * These flags are shared between the three listener callbacks.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    /**
     * canJumpPage keeps goToMain to a single call, because onPageScrolled fires repeatedly during
     * one drag.
     */
    private boolean canJumpPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        pager = findViewById(R.id.vp_content);
        initPages();
        initPageListener();
    }

    private void initPages() {
        pages = new ArrayList<>();
        ImageView iv0 = new ImageView(this);
        iv0.setScaleType(ImageView.ScaleType.FIT_XY);
        iv0.setImageResource(R.drawable.guide_page_1);

        ImageView iv1 = new ImageView(this);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1.setImageResource(R.drawable.guide_page_2);

        ImageView iv2 = new ImageView(this);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setImageResource(R.drawable.guide_page_3);

        ImageView iv3 = new ImageView(this);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv3.setImageResource(R.drawable.guide_page_4);

        pages.add(iv0);
        pages.add(iv1);
        pages.add(iv2);
        pages.add(iv3);

        guideAdapter = new GuideAdapter(pages);
        pager.setAdapter(guideAdapter);
    }

    private void initPageListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //判断是否是最后一页
                isLastPage = position == pages.size() - 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Example: on index 3 the user drags further left, the pager cannot move, and
                // positionOffsetPixels stays 0 while dragging, so the jump fires.
                if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                    if (canJumpPage) {
                        //跳转到主页面
                        canJumpPage = false;
                        goToMain();
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 设置是否是拖拽过程中
                isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });
    }



    private void goToMain(){
        startActivity(new Intent(this,MainActivity.class));
        // finish removes the guide, so Back from MainActivity does not return here.
        finish();
    }

}
