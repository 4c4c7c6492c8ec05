/*
 * Shows a titled web page. onCreate reads "Title" and "Url" from the launching intent's extras,
 * then initControl binds the title, back button and WebView. The URL is loaded with JavaScript and
 * DOM storage on, and the progress bar is hidden once loading reaches 100 or an error arrives. The
 * back key steps through the WebView history before it closes the activity.
 */
package com.tencent.tmsecure.ad.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.tmsecure.ad.R;

@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
public class TxWebViewActivity extends Activity
{
	private TextView TitleTv; 					//标题 栏
	private ProgressBar progressBar; 			//进度条
	private WebView webView; 					//展示web组件
	
	private String Title = ""; 					//标题
	private String Url = ""; 					//链接
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jl_webview_layout);
		receiveMessage();
		initControl();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	// Must run before initControl, which uses Title and Url. With no intent or extras the fields
	// stay empty strings; if extras exist without a key, getString sets the field to null.
	private void receiveMessage()
	{
		try
		{
			Intent intent = this.getIntent();
			if (intent != null)
			{
				Bundle bundle = intent.getExtras();
				if (bundle != null)
				{
					Title 	= bundle.getString("Title");
					Url 	= bundle.getString("Url");
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	 /**
	  * 初始化控件
	  * */
	public void initControl(){
		TitleTv = findViewById(R.id.title);
		TitleTv.setText(Title);
		
		 //返回
		ImageView dk_iv_back = findViewById(R.id.dk_btn_back);
		dk_iv_back.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TxWebViewActivity.this.finish();
				}
			});
		
		webView = findViewById(R.id.dk_discover_wv);
        WebSettings webSettings = webView.getSettings(); //获得属性  
        webSettings.setJavaScriptEnabled(true); //确认允许解析 javascirpt  
        webSettings.setDomStorageEnabled(true); //确认支持 javascript 的缓存  
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);  
        webView.loadUrl(Url); //加载网站
        progressBar = findViewById(R.id.dk_id_progress);   
        webView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        		super.onReceivedError(view, errorCode, description, failingUrl);
        		// On a load error both the page and the progress bar are hidden, leaving only the
        		// title bar.
        		webView.setVisibility(View.GONE);
        		progressBar.setVisibility(View.GONE);
        	}
        	
        	@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link inside this WebView instead of handing it to
                // another app.
                return false;  
            }  
        });  
        webView.setWebChromeClient(new WebChromeClient(){
        	@Override
        	public void onProgressChanged(WebView view, int newProgress)
        	{
        		//进度条变化 progressBar 进度走 当达到100 时 进度条 消去
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
        	}
        });
	}
	
	/**
	 * 覆写 返回键 当可以返回时webview 返回上一页 
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // Consumes the back key only while the WebView has history; otherwise the default handling
	    // closes the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   
	    	webView.goBack();   //goBack()表示返回WebView的上一页面  
	        return true;  
	    }   
	    return super.onKeyDown(keyCode, event);  
	}   
}
