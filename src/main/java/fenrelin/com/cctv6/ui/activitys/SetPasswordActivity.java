/*
 * Hosts a SetPasswordView for a phone account. start packs the phone number, two codes and a key
 * type into intent extras. onCreate reads them back under the same keys and hands them to the view
 * after creating the presenter.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseActivity;
import fenrelin.com.cctv6.ui.presenter.mine.SetPasswordPresenter;
import fenrelin.com.cctv6.ui.views.mine.SetPasswordView;

public class SetPasswordActivity extends BaseActivity<SetPasswordPresenter> {

	SetPasswordView setPasswordView;

	public static void start(Context context,
	                         String phoneNumber,     //手机号
	                         String acode,           //验证码
	                         String bcode,
	                         String key_type) {

		Intent intent = new Intent(context, SetPasswordActivity.class);
		intent.putExtra("phone_number", phoneNumber);
		intent.putExtra("acode", acode);
		intent.putExtra("bcode", bcode);
		intent.putExtra("key_type", key_type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpass);
		setPasswordView = (SetPasswordView) findViewById(R.id.setpassword);
		// The presenter is built around the view before setAccountInfo runs; any extra that is
		// missing arrives as null.
		mPresenter = new SetPasswordPresenter(setPasswordView);
		String phoneNumber = getIntent().getStringExtra("phone_number");
		String acode = getIntent().getStringExtra("acode");
		String bcode = getIntent().getStringExtra("bcode");
		String key_type = getIntent().getStringExtra("key_type");
		setPasswordView.setAccountInfo(phoneNumber, acode, bcode, key_type);
	}

}
