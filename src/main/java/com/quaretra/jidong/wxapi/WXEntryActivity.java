/*
 * Runs a WeChat login through the WeChat SDK and hands the resulting auth code to the rest of the
 * app. onCreate builds and registers the API handle and passes it the launching intent, so
 * responses come back to onResp. It reads the isLogin extra and, if the client is usable, sends a
 * SendAuth request. onNewIntent passes later intents the same way. On success onResp posts the
 * code as a LoginEvent on the default EventBus. Every branch of onResp finishes the activity.
 */
package com.quaretra.jidong.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garrilix.yundong.Bean.LoginEvent;
import com.garrilix.yundong.Ui.WelcomeActivity;
import com.garrilix.yundong.Utils.ToolUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quaretra.jidong.R;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private  IWXAPI api ;

	private boolean isCancel =true;

	private boolean isLogin ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// 将该app注册到微信
		api.registerApp("YOUR_WX_APP_ID");

		// A response carried by the launching intent is dispatched to onResp here, before any new
		// request is built.
		api.handleIntent(getIntent(), this);

		Intent intent = getIntent();
		if(null!=intent && null!=intent.getExtras()){
			// Stays false when the extra or the whole extras bundle is absent; when it is true, a
			// successful login does not open WelcomeActivity.
			isLogin = intent.getExtras().getBoolean("isLogin",false);
		}

		// Without a usable WeChat client, or once a delivered result has finished it, the activity
		// sends no auth request.
		if(!isWXAppInstalled(this,api)){
			finish();
		}else if (!isFinishing()) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
			ToolUtil.log("TAG","------- init Wx  ");
		}
		// Cleared so that the first onResume after creation keeps the activity open.
		isCancel =false;
	}

	@Override
	public void onResume() {
		// isCancel flips on each resume: the first onResume sets it true, so a second resume with
		// no result closes the activity.
		if(isCancel){
			finish();
		}else {
			isCancel=!isCancel;
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls see the one just delivered.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		ToolUtil.log("TAG","------- req.getType() "+req.getType());
		switch (req.getType()) {
		case 3:
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		ToolUtil.log("TAG","------- resp.errCode "+resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
			finish();
			Toast.makeText(this, R.string.auth_failure,
					Toast.LENGTH_SHORT).show();
			ToolUtil.log("TAG","------- ERR_AUTH_DENIED  ");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
			finish();
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			ToolUtil.log("TAG","------- BaseResp.ErrCode.ERR_USER_CANCEL   ");
			break;
		case BaseResp.ErrCode.ERR_OK:
			// 用户同意授权
			String code = ((SendAuth.Resp) resp).code;
			EventBus.getDefault().post(new LoginEvent(true,code));
			Toast.makeText(this, R.string.auth_success,
					Toast.LENGTH_SHORT).show();
			// Only a flow not started with isLogin true moves on to WelcomeActivity.
			if(!isLogin) {
				startActivity(new Intent(this, WelcomeActivity.class));
			}
			finish();
			ToolUtil.log("TAG","------- getWeiXinInfo  ");
			break;
		default:
			finish();
			ToolUtil.log("TAG","------- quxiao ");
			break;
		}
	}

	/**
	 * Reports true only when the client is installed and supports the API; otherwise it shows a
	 * toast before returning false.
	 */
	private boolean isWXAppInstalled(Context context, IWXAPI wxApi) {
		boolean result = false;
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
			result = true;
		}
		if (!result) {
			ToolUtil.showToast(context, "微信客户端未安装，请确认", false);
		}

		return result;
	}
}
