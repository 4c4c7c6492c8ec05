/*
 * Drives a reward-ad flow that fetches a coin task and an ad, follows the advertised app through
 * download, install and launch, and then submits the coin task. The show methods register
 * download-complete and package-install receivers once, then start the reward activities. getAd
 * pairs a fetched coin task with a random ad whose app is not yet installed. Tasks added to the
 * listen list are matched by download id when a download finishes, which starts the install. The
 * install receiver then matches the package name, launches the app and submits the coin task on a
 * background thread. Static maps keyed by download id or package name hold the last handling time,
 * so repeated broadcasts inside a time window are ignored; the process methods synchronize on the
 * class to share the list and maps.
 */
package com.tencent.tmsecure.ad.ui;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tmsecure.ad.util.AdStateListener;
import com.tencent.tmsecure.ad.util.AdStateListenerManage;
import com.tencent.tmsecure.ad.util.AdTaskPair;
import com.tencent.tmsecure.ad.util.DownloadUtils;
import com.tencent.tmsecure.ad.util.ListenTask;
import com.tencent.tmsecure.ad.util.ToolUtil;
import com.tencent.tmsecure.ad.util.TxAdManage;
import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.SubmitResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class TxUiManage{
	protected static final String TAG = "TxUiManage";
	/**
	 * Cached by getAccountId; submitTask reads this field directly, so it relies on getAccountId
	 * having filled it earlier, as getAd does.
	 */
	private static String Account_Id;
	private static String LoginKey;
	/**
	 * Tasks registered through addToListenList, scanned by the download, install and submit
	 * handlers to match a download id or package name.
	 */
	private static List<ListenTask> listenTasks=new ArrayList<ListenTask>();
	
	private static BroadcastReceiver downloadBroadcastReceiver=null;
	private static BroadcastReceiver installBroadcastReceiver=null;
	
    /**
     * Last handling time in milliseconds per download id, installed package, submitted package and
     * started package; each is used as a duplicate window.
     */
    private static HashMap<Long,Long> mapDownedID = new HashMap<Long,Long>();
    private static HashMap<String,Long> mapInstalledPkg = new HashMap<String,Long>();
    private static HashMap<String,Long> mapSubmittedPkg = new HashMap<String,Long>();
    private static HashMap<String,Long> mapStartedPkg = new HashMap<String,Long>();
    /**
     * Guards only mapStartedPkg, separate from the class lock held by the synchronized methods.
     */
    private static Object objLock = new Object();
    
    /**
     * Single slot handing one ad/task pair from setAdTaskPair to getAndRemovePair under
     * objLockPair.
     */
    private static AdTaskPair adTaskPair=null;
    private static Object objLockPair = new Object();
    
	enum AdShowType{
		TYPE_VIDEO,
		TYPE_APP,
		TYPE_RED_POP
	};
	
	/**
	 * Computed once and cached: IMEI first, then the SDK GUID, else "998" plus a random number in
	 * 0..79999, e.g. 4213 gives "9984213". An exception leaves the cached value unchanged, so the
	 * result can be null.
	 */
	public static String getAccountId(Context context){
		try{
			if(TextUtils.isEmpty(Account_Id)){
				String guid=TMSDKContext.getGUID();
				String imei=ToolUtil.getIMEI(context);
				if(!TextUtils.isEmpty(imei)){//imei
					Account_Id=imei;
				}else if(!TextUtils.isEmpty(guid)){//Guid
					Account_Id=guid;
				}else{ //random
					String sRandom=""+new Random().nextInt(80000);
					Account_Id="998"+sRandom;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
		return Account_Id;
	}
	
	/**
	 * The login key is the app's own package name, cached after the first call.
	 */
	public static String getLoginKey(Context context){
		if(TextUtils.isEmpty(LoginKey)){
			LoginKey=ToolUtil.getPackageName(context);
		}
		return LoginKey;
	}
	
	public static synchronized void addToListenList(ListenTask task){
		listenTasks.add(task);
	}
	
	/**
	 * A download id handled within 180000 ms (3 minutes) is ignored, e.g. a second broadcast 60 s
	 * later returns at once. Only a listened task younger than 600000 ms (10 minutes) with the
	 * same id is processed: listeners are told the download finished and the APK is handed to the
	 * installer.
	 */
	public static synchronized void processDownloadFinish(Context context, long downloadId){
		boolean noNeedDoTask=false;
		if(mapDownedID.containsKey(downloadId)){
			long times=mapDownedID.get(downloadId);
			if(System.currentTimeMillis()-times<=180000){
				noNeedDoTask=true;
			}
		}
		if(noNeedDoTask){
			return;
		}
		
		for(ListenTask task:listenTasks){
			if(downloadId==task.getDownloadId()){
				if(System.currentTimeMillis()-task.getUnixTime()>600000){
					continue;
				}
				
				// Recorded before the install starts, so later broadcasts for this id fall inside
				// the 3-minute window.
				mapDownedID.put(downloadId, System.currentTimeMillis());
				
				String sPath=DownloadUtils.getDownloadApkPath(task.getApkFileName());
				AdStateListenerManage.getInstance().onDownloadFinished(task.getStyleAdEntity(), sPath);
				
				//install
				Uri parse = Uri.parse(sPath);
				DownloadUtils.installApk(context, parse);
				break;
			}
		}
	}
	
	/**
	 * Per package, a second install event within 36000000 ms (10 hours) is ignored. The loop only
	 * checks that some listened task shares the package name; the age check and all later work use
	 * the passed task.
	 */
	public static synchronized void processInstalled(Context context, ListenTask task){
		String pkgName = task.getStyleAdEntity().mPkgName;
		
		boolean noNeedDoTask=false;
		if(mapInstalledPkg.containsKey(pkgName)){
			long times= mapInstalledPkg.get(pkgName);
			if(System.currentTimeMillis()-times<=36000000){
				noNeedDoTask=true;
			}
		}
		if(noNeedDoTask){
			return;
		}
		
		for(ListenTask taskTemp:listenTasks){
			if(!pkgName.equalsIgnoreCase(taskTemp.getStyleAdEntity().mPkgName)){
				continue;
			}
			
			if(System.currentTimeMillis()-task.getUnixTime()>900000){
				continue;
			}

        	// Acts only when the package manager reports the app installed: listeners are
        	// notified, the app's launch intent is started from the application context, the time
        	// is recorded, and the coin task is submitted.
        	if(ToolUtil.isPkgInstalled(context, pkgName)){
        		Log.d("installBC", pkgName);
				String sPath=DownloadUtils.getDownloadApkPath(task.getApkFileName());
				AdStateListenerManage.getInstance().onInstalled(task.getStyleAdEntity(), sPath);
				
				// 安装后运行
				Context mContext=context.getApplicationContext();
				Intent intent= mContext.getPackageManager().getLaunchIntentForPackage(pkgName);
				mContext.startActivity(intent);
				mapInstalledPkg.put(pkgName, System.currentTimeMillis());
				// 提交积分
				processSubmitTask(context.getApplicationContext(),task);
				break;
        	}
		}
	}
	/**
	 * Uses its own 10-hour window per package in mapSubmittedPkg, separate from the install
	 * window, so a submit that processInstalled has already made is not repeated by the
	 * running-task poll. The task must be under 900000 ms (15 minutes) old and the app installed.
	 */
	public static synchronized void processSubmitTask(Context context, ListenTask task){

		String pkgName = task.getStyleAdEntity().mPkgName;
		
		boolean noNeedDoTask=false;
		if(mapSubmittedPkg.containsKey(pkgName)){
			long times= mapSubmittedPkg.get(pkgName);
			if(System.currentTimeMillis()-times<=36000000){
				noNeedDoTask=true;
			}
		}
		if(noNeedDoTask){
			return;
		}
		
		for(ListenTask taskTemp:listenTasks){
			if(pkgName.equalsIgnoreCase(taskTemp.getStyleAdEntity().mPkgName)){
				if(System.currentTimeMillis()-task.getUnixTime()>900000){
					continue;
				}
				if(ToolUtil.isPkgInstalled(context, pkgName)){
					mapSubmittedPkg.put(pkgName, System.currentTimeMillis());
					
    				AdStateListenerManage.getInstance().onAppActive(task.getStyleAdEntity());
    				
    				CoinTask coinTask = task.getCoinTask();
    				// submitTask runs on its own thread, so this method returns without waiting
    				// for the server result.
    				submitTask(coinTask);
    				break;
				}
			}
		}
	}
	
	/**
	 * True when the package was marked started within 300000 ms (5 minutes).
	 */
	private static boolean isPkgAlreadyStarted(String pkgName){
		boolean isStarted=false;
		synchronized(objLock){
			if(mapStartedPkg.containsKey(pkgName)){
				long times= mapStartedPkg.get(pkgName);
				if(System.currentTimeMillis()-times<=300000){
					isStarted=true;
				}
			}
		}
		return isStarted;
	}
	
	private static void setPkgStarted(String pkgName){
		synchronized(objLock){
			mapStartedPkg.put(pkgName, System.currentTimeMillis());
		}
	}
	
	protected static void setAdTaskPair(AdTaskPair adTaskPair){
		synchronized(objLockPair){
			TxUiManage.adTaskPair=adTaskPair;
		}
	}
	
	/**
	 * Returns the stored pair and clears the slot, so each pair is handed out once; returns null
	 * if none is set.
	 */
	protected static AdTaskPair getAndRemovePair(){
		AdTaskPair obj;
		synchronized(objLockPair){
			obj=TxUiManage.adTaskPair;
			TxUiManage.adTaskPair=null;
		}
		return obj;
	}
	
	/**
	 * Each receiver is created and registered on the application context at most once, so it
	 * outlives the calling activity. The method always returns true, so callers' checks depend
	 * only on SDK initialization.
	 */
	private static boolean listenerDownAndInstall(Context context){
		if(downloadBroadcastReceiver==null){
			IntentFilter intentFilter=new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
			downloadBroadcastReceiver = new BroadcastReceiver() {
			    @Override
			    public void onReceive(Context context, Intent intent) {
			    	try {
				        long downloadApkId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
				        processDownloadFinish(context, downloadApkId);
			        }catch (Exception e) {
						e.printStackTrace();
					}
			    }
			};
			context.getApplicationContext().registerReceiver(downloadBroadcastReceiver, intentFilter);
		}
		
		if(installBroadcastReceiver==null){
			IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			intentFilter.addDataScheme("package");
			
			installBroadcastReceiver = new BroadcastReceiver() {
			    @Override
			    public void onReceive(Context context, Intent intent) {
			    	try {
			    		// package name of the app that was just installed
			    		String InstallPackageName = intent.getData().getSchemeSpecificPart();

				        // Only the first listened task with this package and under 10 minutes old
				        // is passed on; processInstalled applies its own 15-minute and duplicate
				        // checks.
				        for(ListenTask task:listenTasks){
							if(!InstallPackageName.equalsIgnoreCase(task.getStyleAdEntity().mPkgName)){
								continue;
							}
							if(System.currentTimeMillis()-task.getUnixTime()>600000){
								continue;
							}
							processInstalled(context, task);
							break;
						}
			    	} catch (Exception e) {
			    		e.printStackTrace();
			    	}
			    }
			};
			
			context.getApplicationContext().registerReceiver(installBroadcastReceiver, intentFilter); 
			
		}
		return true;
	}
    
    /**
     * Polls 30 times at 500 ms intervals (about 15 seconds), reading up to 10 running tasks each
     * time. If the target package owns a top activity, the task is submitted and polling stops. An
     * interrupted sleep ends the polling.
     */
    public static void checkIsRunningTargetTask(final Context context, final ListenTask task){
    	// Check Is Running
		new Thread() {
        	public void run() {
        		try {
        			for (int i=0;i<30;i++){
        				try {
	        	            Thread.sleep(500);
        				}catch (Exception e) {
							e.printStackTrace();
							break;
						}
	                    ActivityManager activityManager = (ActivityManager) context
	                            .getSystemService(Context.ACTIVITY_SERVICE);
	                    List<ActivityManager.RunningTaskInfo> tasks = activityManager
	                            .getRunningTasks(10);
	                    for (ActivityManager.RunningTaskInfo info : tasks) {
	                        if (info.topActivity.getPackageName().equals(task.getStyleAdEntity().mPkgName)) {
	                        	processSubmitTask(context,task);
	                            return;
	                        }
	                    }//for
        			}//for outer
                }catch (Exception e) {
					e.printStackTrace();
				}
            }
        }.start();
    }
	
	/**
	 * Video requests use a different task type and ad business than the other show types. GetTasks
	 * fills listCoinTaskType. The first non-null task is kept as a fallback, and any task with
	 * status 1 and the requested type replaces it. The break leaves only the inner loop, so a
	 * match in a later group overrides an earlier one. Returns null when no task exists, when no
	 * ad qualifies, or on any exception.
	 */
	protected static AdTaskPair getAd(Context context, AdShowType adShowType){
		AdTaskPair adTaskPair=null;
		try {
			int type;
			if (adShowType==AdShowType.TYPE_VIDEO) {
				type=104;
			}else {
				type=103;
			}
			CoinRequestInfo _request=new CoinRequestInfo();
			_request.accountId=getAccountId(context);
			_request.loginKey=getLoginKey(context);
			
			List< CoinTaskType> listCoinTaskType=new ArrayList< CoinTaskType>();
			List<Integer> listInt=new ArrayList<Integer>();
			
			listInt.add(type);
			int ret=TxAdManage.getInstance().getCoinManager().GetTasks(_request, null, new Coin(), listCoinTaskType);
			ToolUtil.log("积分任务 ret："+ret);
			ToolUtil.log("listCoinTaskType.size()  ="+listCoinTaskType.size());
			CoinTask tempCoinTask = null;
			for (int i = 0; i < listCoinTaskType.size(); i++) {
				CoinTaskType coinTaskType=listCoinTaskType.get(i);
				ToolUtil.log("mRetTasks_"+i+" type:"+coinTaskType.task_type+" taskSize:"+coinTaskType.coinTasks.size());
				for (int j = 0; j < coinTaskType.coinTasks.size(); j++) {
					CoinTask task=coinTaskType.coinTasks.get(j);
					if (tempCoinTask==null&&task!=null) {
						tempCoinTask=task;
					}
					ToolUtil.log(task.toString());
					ToolUtil.log("=====================================");
					
					if (task.task_status==1&&task.task_type==type) {
						tempCoinTask=task;
						break;
					}
				}
				ToolUtil.log("--------------------------------------------------------------------------------------------------------");
			}
			
			if (tempCoinTask==null) {
				ToolUtil.log("tempCoinTask is null!!!!");
				return null;
			}
			
			List<AdConfig> _adConfig=new ArrayList<AdConfig>();
			Bundle BundleEx=new Bundle();
			// Asks for up to 5 ads, with the app's package name as the channel number.
			BundleEx.putInt(AdConfig.AD_KEY.AD_NUM.name(), 5);
			BundleEx.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), ToolUtil.getPackageName(context));
			AdConfig cmpAdConfig =new AdConfig(!AdShowType.TYPE_VIDEO.equals(adShowType) ? 
					AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD
					: AdConfig.BUSINESS.COIN_VIDEO_EXIT, BundleEx);
			_adConfig.add(cmpAdConfig);

			
			HashMap<AdConfig, List<StyleAdEntity>> mpAdEntity = TxAdManage.getInstance().getAdManager().getMultPositionAdByList(_adConfig, 5000);
			ArrayList<StyleAdEntity> mlAdEntity=new ArrayList<StyleAdEntity>();
			// Merges the ads returned for every config into one list.
			Set<AdConfig> setKey = mpAdEntity.keySet();
			Iterator<AdConfig> iterator = setKey.iterator();
			while (iterator.hasNext()) {
				cmpAdConfig = iterator.next();
				mlAdEntity.addAll(mpAdEntity.get(cmpAdConfig));
				Log.d(TAG, "cmpAdConfig.result.get(cmpAdConfig).size() : "+cmpAdConfig);
			}
			if (mlAdEntity.size() == 0) {
				return null;
			}
			// Shuffled so a random ad is picked: the first one whose app is not installed and that
			// has a download or jump URL.
			mlAdEntity=ToolUtil.randomList(mlAdEntity);
			for (StyleAdEntity entryEn:mlAdEntity) {
				if (!ToolUtil.isPkgInstalled(context, entryEn.mPkgName)){// 暂时没装
					if (TextUtils.isEmpty(entryEn.mDownloadUrl)&&TextUtils.isEmpty(entryEn.mJumpUrl)) {
						continue;
					}else {
						adTaskPair=new AdTaskPair();
						adTaskPair.setStyleAdEntity(entryEn);
						adTaskPair.setCoinTask(tempCoinTask);
						break;
					}
				}
			} // for
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return adTaskPair;
	}
	
	/**
	 * Sends the single task as a batch on a background thread, using the cached account id and
	 * login key. A null task is logged and dropped.
	 */
	protected static void submitTask(final CoinTask coinTask){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ToolUtil.log("submitTask...");
				if (coinTask==null) {
					ToolUtil.log("CoinTask == null!!!");
					return;
				}
				ArrayList<CoinTask> listTask=new ArrayList<CoinTask>();
				listTask.add(coinTask);
				CoinRequestInfo _request=new CoinRequestInfo();
				_request.accountId=TxUiManage.Account_Id;
				_request.loginKey=TxUiManage.LoginKey;
				int ret=TxAdManage.getInstance().getCoinManager().SubmitBatchTask(_request, listTask, new Coin(), new ArrayList<SubmitResultItem>());
				ToolUtil.log("submitTask ret:"+ret);
			}//run
		}).start();
	}
	
	
	/**
	 * The listener goes into a static field of the activity before launch, because an intent extra
	 * cannot carry it. If the SDK is not initialized, only a toast is shown.
	 */
	public static void showVideoAd(Context context,int coin,boolean isExitConfirm,boolean isForceOpen,AdStateListener sOuterAdStateListener){
		if(TMSDKContext.isInitialized()&&TxUiManage.listenerDownAndInstall(context)){
			TxRewardActivity.sOuterAdStateListener = sOuterAdStateListener;
	    	Intent intent=new Intent(context,TxRewardActivity.class);
	    	intent.putExtra("coin", coin);
	    	intent.putExtra("isVideoType", true);
	    	intent.putExtra("isExitConfirm", isExitConfirm);
	    	intent.putExtra("isForceOpen", isForceOpen);
			context.startActivity(intent);

		}else{
			Toast.makeText(context, "初始化未成功, 无法运行!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same as showVideoAd except that isVideoType is false, so the activity runs the app-download
	 * flow.
	 */
	public static void showAppAd(Context context,int coin,boolean isExitConfirm,boolean isForceOpen,AdStateListener sOuterAdStateListener){
		if(TMSDKContext.isInitialized()&&TxUiManage.listenerDownAndInstall(context)){
			TxRewardActivity.sOuterAdStateListener = sOuterAdStateListener;
	    	Intent intent=new Intent(context,TxRewardActivity.class);
	    	intent.putExtra("coin", coin);
	    	intent.putExtra("isVideoType", false);
	    	intent.putExtra("isExitConfirm", isExitConfirm);
	    	intent.putExtra("isForceOpen", isForceOpen);
			context.startActivity(intent);

		}else{
			Toast.makeText(context, "初始化未成功, 无法运行!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * closeSecond is added only when positive; otherwise the extra is absent from the intent.
	 */
	public static void showAppRedEnvelopePopAd(Context context,int coin,AdStateListener sOuterAdStateListener,int closeSecond){
		if(TMSDKContext.isInitialized()&&TxUiManage.listenerDownAndInstall(context)){
			TxRedActivity.sOuterAdStateListener = sOuterAdStateListener;
	    	Intent intent=new Intent(context,TxRedActivity.class);
	    	intent.putExtra("coin", coin);
	    	if (closeSecond>0) {
	    		intent.putExtra("closeSecond", closeSecond);
			}
			context.startActivity(intent);

		}else{
			Toast.makeText(context, "初始化未成功, 无法运行!", Toast.LENGTH_SHORT).show();
		}
	}
	
}
