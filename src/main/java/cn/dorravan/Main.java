/*
 * MainActivity with Umeng analytics added: it calls MobclickAgent.updateOnlineConfig at creation,
 * and on each pause and resume it reports the activity saved in onCreate, after the base class has
 * run.
 */
package cn.dorravan;

import android.content.Context;
import android.os.Bundle;

import com.appspot.yu_ame.guruguru.jewel.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class Main extends MainActivity {

	private Context umengContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		umengContext = this;
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(umengContext);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(umengContext);
	}
}
