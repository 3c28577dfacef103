/*
 * Debug screen whose five labelled views each launch another screen with fixed arguments. Only
 * initListener does any work; it wires text_1 to text_5 of its layout to the targets' static start
 * methods.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.ui.activitys.mine.MySpecialActivity;
import fenrelin.com.cctv6.ui.activitys.mine.MySubLiveActivity;

public class TestActivity extends BaseMVPActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter bindPresenter() {
        // This screen supplies no presenter to BaseMVPActivity.
        return null;
    }

    @Override
    public int setContentLayout() {
        return R.layout.activity_test_5_0;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

        // Each click passes literal ids and titles straight to the target's start method; nothing
        // is read from the Intent or from the views.
        findViewById(R.id.text_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsWebActivity.start(TestActivity.this,"","1370602");
            }
        });
        findViewById(R.id.text_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySpecialActivity.start(TestActivity.this);
            }
        });
        findViewById(R.id.text_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySubLiveActivity.start(TestActivity.this);
            }
        });
        findViewById(R.id.text_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MovieDetailActivity.start(TestActivity.this,"120161201952231929", "9", "反贪风暴2");
            }
        });
        findViewById(R.id.text_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDetailV5Activity.start(TestActivity.this,"1379682","pos/index","“史上最强龙珠电影”能否突破龙珠的粉丝圈？");
            }
        });
    }

    @Override
    public void processLogic() {

    }
}
