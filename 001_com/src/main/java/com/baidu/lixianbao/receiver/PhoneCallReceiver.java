/*
 * Listens for phone-state broadcasts and, for numbers the backend accepts through
 * IsLixianbaoCallPresenter, shows a floating caller view while the phone rings. After the call
 * ends, run() reads the system call log to mark each call as missed or received, saves received
 * ones through LixianbaoDao, and shows or updates a dialog that counts recent calls. onReceive
 * handles each state change: RINGING starts the lookup and the local custom-service check, OFFHOOK
 * and IDLE remove the floats, and IDLE builds the dialog parameters and then starts run() on a new
 * thread. Static fields carry data from the ringing broadcast to the later idle one.
 */
package com.baidu.lixianbao.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCloseListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.lixianbao.activity.CallDetailsActivity;
import com.baidu.lixianbao.activity.HomeActivity;
import com.baidu.lixianbao.bean.Call;
import com.baidu.lixianbao.bean.IsLixianbaoCallResponse;
import com.baidu.lixianbao.dao.LixianbaoDao;
import com.baidu.lixianbao.manager.CustomServerPhoneFloatingManager;
import com.baidu.lixianbao.manager.PhoneFloatingManager;
import com.baidu.lixianbao.presenter.IsCustomServicePresent;
import com.baidu.lixianbao.presenter.IsLixianbaoCallPresenter;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

public class PhoneCallReceiver extends BroadcastReceiver implements IThreadTask{
	private static final String TAG="callstate.PhoneCallReceiver";
	private static final int STATE_IDLE=0;
	private static final int STATE_RINGING=1;
	private static final int STATE_OFFHOOK=2;
	/**
	 * STATE_NONE has the same value as STATE_IDLE, so a check against it is true once the IDLE
	 * broadcast has set callState.
	 */
	private static final int STATE_NONE=0;
	/**
	 * Built lazily in the IDLE branch, before run() is started from there, and then shared by
	 * every receiver instance.
	 */
	private static UmbrellaDialogParameter callDialogParam;
	private static UmbrellaDialogParameter serverDialogParam;
	
	/**
	 * run() reads these columns by index: 0 is the call type, 1 the duration in seconds, 2 the
	 * date.
	 */
	private static final String[] CALL_LOG_PROJECTION=new String[]{
														android.provider.CallLog.Calls.TYPE,
													    android.provider.CallLog.Calls.DURATION,
													    android.provider.CallLog.Calls.DATE
	};
	private static final String[] CONTACT_NAME_PROJECTION=new String[]{
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
	};
	/**
	 * Number-to-location pairs stored by the lookup callback while a call is still ringing or
	 * off-hook, and drained by the next IDLE-triggered run().
	 */
	private static Hashtable<String,String> pendingLocations=new Hashtable();
	/**
	 * Written by onReceive and read by the asynchronous lookup callback, which uses it to tell
	 * whether the call is still ringing, in progress, or already over.
	 */
	private static int callState=STATE_IDLE;
	/**
	 * Ids of the last shown dialogs, passed to isDialogAlive to choose between updating and
	 * showing a new one.
	 */
	private static long callDialogId=-1;
	private static long serverDialogId=0;
	/**
	 * Set only when the lookup answer arrives after the call is already idle. It makes run() use
	 * ringingLocations, keeps lastIncomingNumber, and makes both dialog methods return without
	 * showing anything.
	 */
	private boolean isRingingLookup;
    private HashMap<String, String> ringingLocations = new HashMap();
	/**
	 * Accumulates across runs and is cleared only when either dialog is closed, so its size is the
	 * count shown in the call dialog. It is a Vector because several run() threads may append to
	 * it.
	 */
	private static Vector<Call> recentCalls=new Vector<Call>();
	/**
	 * Created on the first RINGING broadcast and reused afterwards.
	 */
	private static IsCustomServicePresent floatCache;
	@Override
	public void onReceive(final Context context, Intent intent) {
		String phoneState=intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		final String phoneNumber=intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		// Kept across broadcasts so that the IDLE-triggered run() can still check the number after
		// the call has ended.
		if(phoneNumber != null){
			lastIncomingNumber = phoneNumber;
		}
		if(TelephonyManager.EXTRA_STATE_IDLE.equals(phoneState)){
			LogUtil.D(TAG, "idle:"+this.toString());
			callState=STATE_IDLE;
			//关闭来电归属地提示
			PhoneFloatingManager.getInstance(context).detachFromWindow();
			CustomServerPhoneFloatingManager.getInstance(context).detachFromWindow();
			if(callDialogParam == null){
				setupCallDialog(context);
			}
			if(serverDialogParam==null){
				setupServerDialog(context);
			}
			// run() sleeps and queries content providers, so it is kept off the broadcast thread.
			ThreadManager.runOnNewThread(this);
		}else if(TelephonyManager.EXTRA_STATE_OFFHOOK.equals(phoneState)){
			LogUtil.D(TAG, "offhook:"+this.toString());
			callState=STATE_OFFHOOK;
			//关闭来电归属地提示
			PhoneFloatingManager.getInstance(context).detachFromWindow();
			CustomServerPhoneFloatingManager.getInstance(context).detachFromWindow();
		}else if(TelephonyManager.EXTRA_STATE_RINGING.equals(phoneState)){
			LogUtil.D(TAG, "incoming "+phoneNumber);
			LogUtil.D(TAG, "ringing:"+this.toString());
			callState=STATE_RINGING;
			// The answer can arrive after the phone state has changed, so the callback reads
			// callState when the answer arrives, not when the request is sent.
			IsLixianbaoCallPresenter request=new IsLixianbaoCallPresenter(new NetCallBack() {
				
				@Override
				public void onReceivedData(Object arg0) {
					IsLixianbaoCallResponse response=(IsLixianbaoCallResponse)arg0;
					LogUtil.D(TAG, "onReceivedData:"+response.getStatus()+"|"+response.getResult());
					// Only status 0 with result 1 goes further; any other answer shows no float
					// and stores no location.
					if(response.getStatus()==0&&response.getResult()==1){
						String location=response.getLocation();
						// Example: "ABAB" has even length and equal halves "AB" and "AB", so it
						// becomes "AB". An odd length such as "ABA" is left as it is.
						if(location!=null&&location.length()%2==0){
							String s1=location.substring(0, location.length()/2);
							String s2=location.substring(location.length()/2);
							if(s1.equals(s2)){
								//如果前后两半内容相同，则取其中一半，否则保留原来的内容
								location=s1;
							}
						}
						if(callState==STATE_RINGING){
							ContentResolver cr=DataManager.getInstance().getContext().getContentResolver();
							String name=null;
							Cursor cs=null;
							try{
								// PHONE_NUMBERS_EQUAL compares numbers loosely, so formatting
								// differences still match. If the query returns null, moveToFirst
								// throws, the exception is caught, and name stays null, so the
								// number is shown instead.
								cs=cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_NAME_PROJECTION, "PHONE_NUMBERS_EQUAL(data1,?)", new String[]{phoneNumber}, null);
								if(cs.moveToFirst()){
									name=cs.getString(0);
								}
							}catch(Exception e){
								e.printStackTrace();
							}finally{
								if(cs!=null){
									cs.close();
								}
							}
							if(name!=null){
								// Without overlay permission only a hint is shown; the location is
								// still stored below.
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.isHasFloatPermission(context)){
							           ToastUtil.showToast(context, context.getString(R.string.float_view_no_permission_hint));
							     }else{
								//显示联系人名字
								PhoneFloatingManager.getInstance(DataManager.getInstance().getContext()).attachToWindow(name, location);
							     }
							}else{
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.isHasFloatPermission(context)){
							           ToastUtil.showToast(context, context.getString(R.string.float_view_no_permission_hint));
							     }else{
								//显示电话号码
								PhoneFloatingManager.getInstance(DataManager.getInstance().getContext()).attachToWindow(phoneNumber, location);
							     }
							}
						}
						// Example: the caller hangs up before the answer arrives, the IDLE
						// broadcast has set callState to 0, and the location is processed at once
						// instead of waiting for an IDLE run that has already happened.
						if(callState==STATE_NONE){
							isRingingLookup=true;
		                    ringingLocations.put(phoneNumber, location);
		                    // This run() stores received calls and appends to recentCalls, but
		                    // both dialog methods return early because isRingingLookup is true.
		                    ThreadManager.runOnNewThread(PhoneCallReceiver.this);
						}else{
							//保存归属地，挂断后再处理
							pendingLocations.put(phoneNumber, location);
						}
						LogUtil.D(TAG, PhoneCallReceiver.this.toString());
					}
				}
				
				@Override
				public void onReceivedDataFailed(long arg0) {
					LogUtil.D(TAG, "onReceivedDataFailed:"+arg0);
				}
			});
			request.isLixianbaoCall(phoneNumber);
			if(floatCache==null){
				LogUtil.D(TAG, "判断是不是每次都创建对象－－－");
				floatCache=new IsCustomServicePresent(context);
			}
			// Checked against the local cache, independently of the network lookup sent above.
			if(floatCache.isCustomSeverCall(phoneNumber)){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.isHasFloatPermission(context)){
			           ToastUtil.showToast(context, context.getString(R.string.float_view_no_permission_hint));
			           // Returning here only skips the custom-service float; the lookup request
			           // has already been sent.
			           return;
			     }
				//如果本地缓存里面有，则直接显示
				CustomServerPhoneFloatingManager.getInstance(DataManager.getInstance().getContext()).attachToWindow(phoneNumber, floatCache.getCustomName(phoneNumber));
			}
		}
	}
	/**
	 * Stored through Call.setType; the call dialog's click handler looks for the missed value to
	 * pick which list page to open.
	 */
	private static final int CALL_RECORD_TYPE_MISSED = 0;
    private static final int CALL_RECORD_TYPE_RECEIVED = 1;
    private static String lastIncomingNumber;
	@Override
	public  Object run() {
		//延时1秒再读取通话记录
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shown when the last incoming number is one of the official service numbers (IsCustomServicePresent), even if no location
		// was stored for this call.
		if(floatCache!=null && lastIncomingNumber!=null && (floatCache.isCustomSeverCall(lastIncomingNumber))){
			showServerDialog();
		}
		// Only a normal IDLE run clears the number, so a ringing-lookup run leaves it for the next
		// IDLE run.
		if(!isRingingLookup){
			lastIncomingNumber=null;
		}
		LogUtil.D(TAG, "run:"+this.toString());
		//取出待处理的号码和归属地
		Set<Entry<String, String>> entrySet=null;
        int size;
        if (isRingingLookup) {
            size = ringingLocations.size();
            entrySet = ringingLocations.entrySet();
        } else {
            Hashtable<String, String> snapshot;
            // Copying and clearing under the table's own lock means any pair a callback puts in
            // during processing goes to the next run, instead of being lost or handled twice.
            synchronized (pendingLocations) {
                snapshot = (Hashtable<String, String>) pendingLocations.clone();
                pendingLocations.clear();
            }
            size = snapshot.size();
            entrySet = snapshot.entrySet();
        }
        if (entrySet == null) {
            return null;
        }
        if (size == 0) {
            return null;
        }
        Context context = DataManager.getInstance().getContext();
        // The single-entry path updates the dialog only when a log row is found. The multi-entry
        // path updates it once after the loop, even if no rows matched.
        if (size == 1) {
            Iterator i = entrySet.iterator();
            Entry entry = (Entry) i.next();
            final String number = (String) entry.getKey();
            final String location = (String) entry.getValue();
            ContentResolver contentResolver = context.getContentResolver();
            Cursor query = null;
            try {
                // Without READ_CALL_LOG the cursor stays null, so nothing is recorded and no
                // dialog is shown.
                if (!PermissionUtil.hasPermission(context, "android.permission.READ_CALL_LOG")) {
	                query = null;
	            }
	            else {
	                // Adding LIMIT 1 to the sort order returns only the newest log row for the
	                // number.
	                query = contentResolver.query(CallLog.Calls.CONTENT_URI, CALL_LOG_PROJECTION,
	                		"PHONE_NUMBERS_EQUAL(number,?)", new String[] { number }, "date DESC LIMIT 1");//取最新的一条，
	            }
                if (query != null && query.moveToFirst()) {
                	//由通话类型和通话时长判断是已接还是未接，来电没有通话时长就是未接
                    int type = query.getInt(0);
                    long duration = query.getLong(1);
                    long date = query.getLong(2);
                    LogUtil.D(TAG, type + "|" + duration);
                    Call call = new Call();
                    call.setDate(date);
                    call.setLocation(location);
                    call.setPhone(number);
                    // Example: an incoming row with duration 0 counts as missed, while an incoming
                    // row with duration 35 counts as received. Any other type that is not MISSED,
                    // such as outgoing, also falls into the received branch.
                    if((type==CallLog.Calls.MISSED_TYPE)|| (type == CallLog.Calls.INCOMING_TYPE && duration == 0)){
                    	//未接电话
                    	call.setType(CALL_RECORD_TYPE_MISSED);
                    }else{
                       //拨入电话
                       call.setType(CALL_RECORD_TYPE_RECEIVED);
                       // Only received calls are saved through LixianbaoDao; missed calls go only
                       // into recentCalls for the dialog.
                       LixianbaoDao.getInstance().saveCall(call, Utils.getUserName(DataManager.getInstance().getContext()));
                    }
                    recentCalls.add(call);
                    updateCallDialog();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }finally{
            	if(query!=null){
            		query.close();
            	}
            }
        }
        else {
        	if(!PermissionUtil.hasPermission(context, "android.permission.READ_CALL_LOG")){
        		return null;
        	}
            for (Iterator i2 = entrySet.iterator(); i2.hasNext();) {
            	Cursor cs1=null;
                Entry entry2 = (Entry) i2.next();
                final String number2 = (String) entry2.getKey();
                final String location2 = (String) entry2.getValue();
                ContentResolver cr1=context.getContentResolver();
                try {
	            	cs1=cr1.query(CallLog.Calls.CONTENT_URI, CALL_LOG_PROJECTION, "PHONE_NUMBERS_EQUAL(number,?)", new String[]{number2}, "date DESC LIMIT 1");
	            	// A null cursor throws here; the exception is caught, and the loop goes on to
	            	// the next number.
	            	if(cs1.moveToFirst()){
	            		int type1=cs1.getInt(0);
		            	long duration1=cs1.getLong(1);
		            	long date1=cs1.getLong(2);
		            	Call call1=new Call();
		            	call1.setDate(date1);
		            	call1.setLocation(location2);
		            	call1.setPhone(number2);
		            	if((type1==CallLog.Calls.MISSED_TYPE)|| (type1 == CallLog.Calls.INCOMING_TYPE && duration1 == 0)){
                        	//未接电话
		            		call1.setType(CALL_RECORD_TYPE_MISSED);
                        }else{
                           //拨入电话
		            	   call1.setType(CALL_RECORD_TYPE_RECEIVED);
		            	   LixianbaoDao.getInstance().saveCall(call1, Utils.getUserName(DataManager.getInstance().getContext()));
                        }
		            	recentCalls.add(call1);
	            	}
                }catch(Exception e){
                	e.printStackTrace();
                }finally{
                	if(cs1!=null){
                		cs1.close();
                	}
                }
            }
            // recentCalls may be unchanged if no number matched, but the dialog is still shown or
            // refreshed with the current count.
            updateCallDialog();
        }
		return null;
	}
	/**
	 * Builds the shared call-dialog parameters. The "no" button has no action. The "yes" button
	 * opens a page in the main activity that depends on recentCalls, and closing the dialog
	 * empties recentCalls.
	 */
	private void setupCallDialog(Context context){
		callDialogParam=new UmbrellaDialogParameter();
		callDialogParam.title=context.getString(R.string.lxb_name);
		callDialogParam.setLeftButton(context.getString(com.baidu.emishulib.R.string.no), null);
		callDialogParam.setRightButton(context.getString(com.baidu.emishulib.R.string.yes), new UmbrellaDialogOnClickListener(){
			@Override
			public void onClick(int which, Object extra) {
				Context topContext=DataManager.getInstance().getTopActivity();
		     	MelviLixPushManager.getInstance().sendPushLog("type:dialog", false);
		     	// With exactly one call, the details page opens with that Call as an extra. With
		     	// several calls, the list opens instead.
		     	if(recentCalls.size()==1){
		             Call call = recentCalls.get(0);
                     if (call != null && call.getPhone() != null){
                         Intent i = new Intent();
                         i.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                         i.putExtra("call",call);
                         i.putExtra("KEY_NOTIFICATION_PAGE",CallDetailsActivity.class.getName());
                         PluginManager.getInstance().startActivity(i);

                         StatWrapper.onEvent(topContext, topContext.getString(R.string.lxb_click_ringing_view_to_edit_lxb));
                     }
		     	}else{
		     		boolean missed=false;
		     		Call call;
		     		// If any call is missed, call_list_page 0 opens; only when every call was
		     		// received does page 1 open.
		     		for(int i=0,len=recentCalls.size();i<len;i++){
		     			call=recentCalls.get(i);
		     			if(call.getType()==CALL_RECORD_TYPE_MISSED){
		     				missed=true;
		     				break;
		     			}
		     		}
		     		if(missed){
		     			Intent intent = new Intent();
		     		     intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
		     		     intent.putExtra("homeFragement", 1);
		     		    intent.putExtra("call_list_page", 0);
	     		        intent.putExtra("KEY_NOTIFICATION_PAGE",HomeActivity.class.getName());
		     		    PluginManager.getInstance().startActivity(intent);
		     		    StatWrapper.onEvent(topContext, topContext.getString(R.string.lxb_click_ringing_view_to_missed_call_list));
		     		}else{
		     			//已接电话
		     			Intent intent = new Intent();
		     		     intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
		     		     intent.putExtra("homeFragement", 1);
		     		    intent.putExtra("call_list_page", 1);
	     		        intent.putExtra("KEY_NOTIFICATION_PAGE",HomeActivity.class.getName());
		     		    PluginManager.getInstance().startActivity(intent);
		     		    StatWrapper.onEvent(topContext, topContext.getString(R.string.lxb_click_ringing_view_to_received_call_list));
		     		}
		     	}
			}
		});
		callDialogParam.setOnCloseListener(new UmbrellaDialogOnCloseListener(){
			@Override
			public void onClose(Object extra) {
				// Clearing here resets the count, so the next dialog counts only calls made after
				// this one closed.
				recentCalls.clear();
			}
		});
		callDialogParam.updateable = true;
	}
	/**
	 * Shows the call dialog with the size of recentCalls, or refreshes the one still open, so
	 * repeated runs do not stack several dialogs.
	 */
	private void updateCallDialog(){
		if (isRingingLookup) {
            return;
        }
		Context context=DataManager.getInstance().getContext();
		if(UmbrellaDialogManager.isDialogAlive(callDialogId)){
			LogUtil.D(TAG, "updateDialog:"+callDialogId);
			UmbrellaDialogManager.updateDialogContent(callDialogId, context.getString(R.string.lxb_dialog_content,recentCalls.size()));
		}else{
			callDialogParam.content=context.getString(R.string.lxb_dialog_content,recentCalls.size());
			callDialogId=UmbrellaDialogManager.showDialog(callDialogParam);
			LogUtil.D(TAG, "showDialog:"+callDialogId);
		}
	}

	@Override
	public int getAction() {
		return 0;
	}

	@Override
	public ApiRequestListener getCallBack() {
		return null;
	}
	
	/**
	 * Builds the service-number dialog. "Yes" opens the account detail page through the main
	 * activity with FLAG_ACTIVITY_NEW_TASK, since it starts from a non-activity context. Closing
	 * it also empties recentCalls, the list the call dialog counts.
	 */
	private void setupServerDialog(Context context) {
        serverDialogParam = new UmbrellaDialogParameter();
        serverDialogParam.title = context.getString(R.string.baidu_custom_server);
        serverDialogParam.setLeftButton(context.getString(com.baidu.emishulib.R.string.no), null);
        serverDialogParam.setRightButton(context.getString(com.baidu.emishulib.R.string.yes), new UmbrellaDialogOnClickListener() {
            public void onClick(int which, Object extra) {
                Intent i = new Intent();            
                i.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                i.putExtra("KEY_NOTIFICATION_PAGE","com.baidu.umbrella.ui.activity.AccountDetailActivity");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //加入这个参数表示是非Activity环境开启Activity
                PluginManager.getInstance().startActivity(i);
            }
        });
        serverDialogParam.setOnCloseListener(new UmbrellaDialogOnCloseListener() {
            public void onClose(Object extra) {
               recentCalls.clear();
            }
        });
        serverDialogParam.updateable = true;
    }
	
	/**
	 * Same show-or-update rule as updateCallDialog, with fixed text and its own id, and skipped
	 * entirely for ringing-lookup runs.
	 */
	private void showServerDialog(){
		if (isRingingLookup) {
            return;
        }
        Context context = DataManager.getInstance().getContext();
        if(UmbrellaDialogManager.isDialogAlive(serverDialogId)) {
            LogUtil.D(TAG, "updateDialog:"+serverDialogId);
            UmbrellaDialogManager.updateDialogContent(serverDialogId, context.getString(R.string.custome_server_dialog_content));
        } else {
            serverDialogParam.content = context.getString(R.string.custome_server_dialog_content);
            serverDialogId = UmbrellaDialogManager.showDialog(serverDialogParam);
            LogUtil.D(TAG, "showDialog:"+serverDialogId);
        }
	}
}
