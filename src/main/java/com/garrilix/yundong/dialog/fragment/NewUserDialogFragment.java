/*
 * Shows a centered, cancelable dialog that announces a coin amount and offers two actions: opening
 * the withdrawal screen or sharing a text link. The caller creates it with getInstance and shows
 * it through show(fm, tag, coin), which stores the amount that initView later prints. Sharing
 * chains two form POSTs to the host from HostConfig. The first fetches the share text and, on
 * status 200, launches a chooser limited to one app package, fires the second request, whose reply
 * is only logged, and dismisses the dialog. isFinish guards each step that runs after a network
 * reply, and isShowing tracks whether the view is up.
 */
package com.garrilix.yundong.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.yundong.Bean.ResponseInfo;
import com.garrilix.yundong.Bean.ShareInfo;
import com.garrilix.yundong.R;
import com.garrilix.yundong.Ui.WithDrawActivity;
import com.garrilix.yundong.Utils.DataParseComm;
import com.garrilix.yundong.Utils.LogUtil;
import com.garrilix.yundong.Utils.ToolUtil;
import com.garrilix.yundong.Utils.UmengUtil;
import com.garrilix.yundong.View.WeakHandler;
import com.garrilix.yundong.consdef.HostConfig;
import com.garrilix.yundong.listener.OnDialogClickListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NewUserDialogFragment extends DialogFragment implements View.OnClickListener ,WeakHandler.IHandler {
    private String TAG = "NewUserDialogFragment";

    /**
     * The handler is given this fragment as its IHandler; getShareInfo posts its UI work through
     * it, and isFinish treats a null handler as finished.
     */
    private Handler mHandler=new WeakHandler(this);
    private Dialog mDialog;
    private Activity mActivity;

    private TextView mCoin;
    /**
     * Set only by show(fm, tag, coin) and printed as "+" followed by the count; it is not stored
     * in the arguments Bundle, so a fragment shown any other way prints "+0".
     */
    private int mCoinCount;
    private LinearLayout mShareLay;

    private  TextView mTiXian;
    private TextView mClose;

   /**
    * True from initView until onDismiss; isShowing() reports it.
    */
   private boolean isShowing;
   private String mSid;

   private  OnDialogClickListener  mListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDialog = getDialog();
        mActivity = getActivity();

        if(mDialog != null && mActivity != null){
            //点击区域外是否消失
            mDialog.setCanceledOnTouchOutside(true);
            // Cancelable, so both outside taps and the back key close the dialog, and both routes
            // end in onDismiss.
            mDialog.setCancelable(true);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
            // A transparent window background lets the inflated layout draw its own shape instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = inflater.inflate(R.layout.dialog_new_user, container, false);
        // Read once per view creation and sent as the uid form field in both the share request and
        // the reward request.
        mSid   = ToolUtil.getSharpValue("sid",mActivity);
        initView(view);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses explicitly and still returns false, so the dialog's own back
                // handling also receives the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                    return false;
                } else {
                    return false; // pass on to be processed as normal
                }

            }
        });
        return view;
    }

    /**
     * 初始化各种view
     */
    private void initView(View view) {
        isShowing=true;

        mTiXian = view.findViewById(R.id.tips_btn);
        mCoin  = view.findViewById(R.id.coin_tv);
        mShareLay =view.findViewById(R.id.share_lay);

        mShareLay.setOnClickListener(this);
        mTiXian.setOnClickListener(this);

        // For example, show(fm, tag, 50) makes this text "+50".
        mCoin.setText("+"+mCoinCount);
    }


    public void show(FragmentManager fragmentManager, String tag,int coint) {
        // The amount must be stored before super.show, because onCreateView runs only after the
        // show transaction commits and reads mCoinCount through initView.
        mCoinCount=coint;
       super.show(fragmentManager,tag);


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
         isShowing=false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns a new instance with an empty arguments Bundle; the coin amount arrives later through
     * show.
     */
    public static NewUserDialogFragment getInstance() {
        NewUserDialogFragment  fragment=  new NewUserDialogFragment();
        Bundle                 bundle =new Bundle();
        fragment.setArguments(bundle);
        return fragment;

    }

    public boolean isShowing(){
       return   isShowing;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.share_lay:
                   getShareInfo();
                break;

            case R.id.tips_btn:
                // The dialog closes first; the withdrawal screen is then started from the stored
                // mActivity rather than through the fragment.
                dismissAllowingStateLoss();
                toWithDrawActivity();
                break;
        }
    }


    //点击跳转到提现
    private void toWithDrawActivity(){
        // When the host activity is gone or the fragment is no longer attached, neither the screen
        // launch nor the analytics event happens.
        if(isFinish()){
            return;
        }
        mActivity.startActivity(new Intent(mActivity, WithDrawActivity.class));
        //友盟参数埋点
        UmengUtil.getInstance().reportToUmengByType(mActivity, "count_into_withdraw");
    }

    //分享
    public void getShareInfo(){

        // Each call builds its own OkHttpClient; the form carries uid from mSid and a fixed type
        // of "1", posted to the host root plus "Share/index".
        OkHttpClient httpClient =  new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("uid", mSid)
                .add("type", "1")
                .build();

        Request request = new Request.Builder()
                .url(HostConfig.getBbzHost()+"Share/index")
                .post(formBody)
                .build();

        // enqueue delivers the callbacks on an OkHttp worker thread, which is why the UI work
        // below is posted through mHandler.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Closes the body unread once the host activity or the fragment is gone.
                if(isFinish()){
                    response.close();
                    return;
                }

                String responseStr = response.body().string();
                final String newResponse = new String(responseStr.getBytes("UTF-8"), "UTF-8");
                // Parsing and the share launch run inside this posted Runnable, not on the network
                // callback thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("TAG", "getShareInfo ---------- responseStr =" + newResponse);
                        ResponseInfo responseInfo = DataParseComm.parseResponseInfo(newResponse);
                        ShareInfo shareInfo = DataParseComm.parseShareInfo(responseInfo.getResult());
                        // Only status 200 leads to sharing; any other status leaves the dialog
                        // open and starts nothing.
                        if (responseInfo.getStatus() == 200) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            //只分享到微信
                            intent.setPackage("com.tencent.mm");
                            intent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.getShareTitle());  //分享标题
                            // The text is the content, a colon and a space, then the URL; content
                            // "Walk" and URL "u" give "Walk: u".
                            intent.putExtra(Intent.EXTRA_TEXT, shareInfo.getShareContent() + ": " + shareInfo.getShareUrl()); //分享内容
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Checked again because the activity may end between the reply
                            // arriving and this Runnable running, and the fragment's own
                            // startActivity needs it attached.
                            if(isFinish()){
                               return;
                            }
                            startActivity(Intent.createChooser(intent, "分享到"));
                            // The reward request goes out only after the chooser has been started,
                            // and the dialog closes right after.
                            getSharePrize();
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts uid to the host root plus "Users/wxShare"; the reply is read and logged only, changing
     * no UI or state.
     */
    public void getSharePrize() {
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("uid", mSid)
                .build();

        Request request = new Request.Builder()
                .url(HostConfig.getBbzHost()+"Users/wxShare")
                .post(formBody)
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A gone host closes the response without reading its body.
                if(isFinish()){
                    response.close();
                    return;
                }

                String responseStr = response.body().string();
                final String newResponse = new String(responseStr.getBytes("UTF-8"), "UTF-8");
                LogUtil.d("TAG","getSharePrize ---------- responseStr ="+newResponse);

            }
        });

    }


    /**
     * True when the activity is null, destroyed or finishing, when the fragment is not added or is
     * detached, or when mHandler is null.
     */
    private boolean isFinish() {
        if (mActivity == null ||
                mActivity.isDestroyed() ||
                mActivity.isFinishing() ||
                !isAdded() ||
                isDetached() ||
                mHandler == null
                ) {
            return true;
        }
        return false;
    }

    public   void setListener(OnDialogClickListener listener){
        mListener=listener;

    }

}
