/*
 * Starts the my-comments screen with no extras; onCreate inflates the layout and attaches a
 * MyCommentPresenter to its MyCommentView.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.presenter.mine.MyCommentPresenter;
import fenrelin.com.cctv6.ui.views.mine.MyCommentView;

public class MyCommentActivity extends BaseActivity<MyCommentPresenter> {
    MyCommentView commentView;
    public static void launch(Context c){
        Intent i = new Intent(c,MyCommentActivity.class);
        c.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        // The cast throws ClassCastException if R.id.mview in this layout is not a MyCommentView.
        commentView = (MyCommentView) findViewById(R.id.mview);
        mPresenter = new MyCommentPresenter(commentView);
    }
}
