/*
 * Shows the parts of the URI that launched this activity. onCreate inflates the layout and then
 * calls showDeepLinkData, which reads the intent data and writes its scheme, host and first path
 * segment into one TextView.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * Android 基于Scheme实现网页唤醒页面
 *
 * 唤醒App
 * 一、Scheme的URI规则
 * scheme:[//authority][path][?query][#fragment]
 * scheme: 访问服务所使用的模式，即Scheme本身
 * authority：此部分由可选项目[userinfo@]host[:port]组成，其中userinfo是用户相关信息（基本不会用），host是服务器的主机名（或者IP地址），port是用来指定的端口号（http默认端口是80）。authority可以作为网络路径的一部分来存在，主要用来定位远程主机
 * path：此部分是用来指定远程主机的某一资源，由字符串“/”分隔开来的序列组成，但是需要注意这里的path与“File System”的路径不同，由标准规定
 * query：此部分是用来指定对远程资源的查询信息，由一系列的参数组成，每个参数都是一个“key=value”的键值对，多个参数之间可以用“;”或者“&”分隔开来
 * fragment：此部分用来指定远程资源的片段，是远程资源中的一部分，并且通常情况下是包含在query部分的最后的。
 */
public class DeepLinkActivity extends AppCompatActivity {
    private TextView tv_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        tv_data = findViewById(R.id.tv_data);
        showDeepLinkData();
    }

    private void showDeepLinkData() {
        Uri uri = getIntent().getData();
        // Any exception here is printed and the text view is left unchanged. An example is an
        // IndexOutOfBoundsException when the URI has no path segment. A URI with host h and path
        // /x shows host h and params x.
        try {
            String Scheme = uri.getScheme();
            String tvUrl = uri.getHost();
            String title = uri.getPathSegments().get(0);
            tv_data.setText("Scheme: " + Scheme + "\n" + "host: " + tvUrl + "\n" + "params: " + title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
