/*
 * Bridges the Java app and native C++ game code through string event types. C++ pushes events into
 * recvMsgFromCPlusPlus, which parses the JSON and dispatches by type to start services, forward
 * payments or write logs. C++ also pulls values synchronously through returnResultToCPP. Outgoing
 * calls in send and getResultFromCPP only go through once isInitCPPManager is set, which happens
 * when C++ reports that its platform manager was created. A lazily created singleton tracks the
 * current activity and every registered activity. It uses them for preferences, screen size,
 * debugger and emulator checks, and for finishing everything in releaseGameRes.
 */
package proj.unions.cppmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

import proj.core.GameApplication;
import proj.entry.Constant;
import proj.net.DownloadChecker;
import proj.pushservice.CreateDialogService;
import proj.pushservice.LocalDialogService;
import proj.syjt.GameActivity;
import proj.syjt.VerifyActivity;
import proj.unions.IUnion;
import proj.unions.ThirdMrg;
import proj.unions.general.L;
import proj.unions.general.OrderIdCreator;
import proj.util.UnzipChecker;

public class CPPManager implements Constant , IUnion
{
	// c to java
	public final String Third_Install_Apk_Zip_Dir_C2J 				= "Third_Install_Apk_Zip_Dir_C2J";
	public final String Third_Install_Apk_Zip_Filter_C2J 			= "Third_Install_Apk_Zip_Filter_C2J";
	public final String Third_ThirdPlatformManager_Has_Created_C2J 	= "Third_ThirdPlatformManager_Has_Created_C2J";
	public final String Third_Log_Debug_C2J 						= "Third_Log_Debug_C2J";
	public final String Third_RoleInfo_Has_Finished_C2J 			= "Third_RoleInfo_Has_Finished_C2J";
	public final String Third_Login_UserName_C2J 					= "Third_Login_UserName_C2J";
	public final String Third_Login_UserPassword_C2J 				= "Third_Login_UserPassword_C2J";
	public final String Third_Login_IP_C2J 							= "Third_Login_IP_C2J";
	public final String Third_Login_Port_C2J 						= "Third_Login_Port_C2J";
	public final String Third_Login_UniondId_C2J 					= "Third_Login_UniondId_C2J";
	public final String Third_GameRes_Path_C2J 						= "Third_GameRes_Path_C2J";
	public final String Third_Show_Login_C2J 						= "Third_Show_Login_C2J";
	public final String Third_Show_Payment_C2J 						= "Third_Show_Payment_C2J";
	public final String Third_Mobile_Model_C2J						= "Third_Mobile_Model_C2J";
	public final String Third_Emulator_Check_C2J					= "Third_Emulator_Check_C2J";
	public final String Third_Local_Service_C2J						= "Third_Local_Service_C2J";
	// java to c
	public final String Third_CPPPlarformManager_Has_Created_J2C 	= "Third_CPPPlarformManager_Has_Created_J2C";
	public final String Third_Enter_Second_J2C 						= "Third_Enter_Second_J2C";
	public final String Third_Exit_Game_J2C 						= "Third_Exit_Game_J2C";

	
	
	private static CPPManager mInstance = null;
	private Activity mActivity = null;
	/**
	 * -1 means not read yet; getWidth and getHeight fill both values on first use.
	 */
	private int mWidth = -1;
	private int mHeight = -1;
	/**
	 * Set only by the Third_ThirdPlatformManager_Has_Created_C2J event.
	 */
	private boolean isInitCPPManager = false;
	private List<Activity> mActivityLists = new ArrayList<Activity>();
	
	public CPPManager()
	{
		
	}

	/**
	 * Created on first call and reused afterwards.
	 */
	public static CPPManager getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new CPPManager();
		}

		return mInstance;
	}

	/**
	 * The activity becomes current, and is added to the list only if that same object (compared by
	 * identity) isn't already there.
	 */
	public void setCurActivity(Activity tpActivity)
	{
		mActivity = tpActivity;
		
		if(!isExistActivity(tpActivity))
		{
			mActivityLists.add(tpActivity);
		}
	}
	
	private boolean isExistActivity(Activity tpActivity)
	{		
		boolean isExist = false;
		
		for(int i = 0; i < mActivityLists.size(); i++)	
		{			
			if(tpActivity == mActivityLists.get(i))
			{
				isExist = true;
				
				break;
			}
		}
		
		return isExist;
	}

	public Activity getCurActivity()
	{
		return mActivity;
	}

	public void recvMsgFromCPlusPlus(String eventType, String eventParam, String eventJson)
	{
		try 
		{			
			// If eventJson isn't a JSON object, the parse throws and the event is logged and not
			// dispatched.
			recv(eventType, eventParam, new JSONObject(eventJson));
		}
		catch (JSONException e)
		{			
			L.d(CPPManager.class.getName() + ":" + e.getMessage());
		}
	}
	
	private void recv(String eventType, String eventParam, JSONObject eventJson)
	{			
		if(eventType.equals(Third_ThirdPlatformManager_Has_Created_C2J))
		{
			// The flag is set before the reply, so send and getResultFromCPP work from here on.
			isInitCPPManager = true;			
			checkEmulatorAndDebug();
			Cocos2dxHelper.sendMsgToCPlusPlus(Third_CPPPlarformManager_Has_Created_J2C, "2", "");
		}	else if(eventType.equals(Third_RoleInfo_Has_Finished_C2J))
		{
			L.d("role data:" + eventParam);
			// The order id is built from the role parameter and then "Z1" is appended. For
			// example, an id "X" becomes "XZ1".
			String userDefineData =  OrderIdCreator.createOrderId(eventParam);
				userDefineData = userDefineData+"Z"+"1";
			Intent startService = new Intent(mActivity,CreateDialogService.class);
			startService.putExtra("info", userDefineData);
			mActivity.startService(startService);			
			// Any missing or mistyped role key throws and is silently ignored; the service above
			// has already been started by then.
			try {
				String roleId = eventJson.getString("roleId");	//角色ID
				String roleName = eventJson.getString("roleName");	//角色名字
				int  roleLevel = eventJson.getInt("roleLevel");		//角色等级
				int zoneId = eventJson.getInt("serverId");		//服务器编号
				String zoneName = eventJson.getString("serverName");		//服务器名字
				JSONObject jsonExData = new JSONObject();
				jsonExData.put("roleId", roleId);
				jsonExData.put("roleName", roleName);
				jsonExData.put("roleLevel", roleLevel);
				jsonExData.put("zoneId", zoneId);
				jsonExData.put("zoneName", zoneName);

				Log.e("","提交游戏扩展数据功能调用成功");
			}
			catch(Exception e)
			{
				
			}						
			L.d("user define data:" + userDefineData);			
		}		
		else if(eventType.equals(Third_Show_Login_C2J))
		{
			// GameActivity is checked, but message 102 is posted to VerifyActivity's handler, so
			// VerifyActivity.getInstance() must also be non-null.
			if(GameActivity.getInstance() != null)
			{
			  VerifyActivity.getInstance().handler.sendEmptyMessage(102);
			}
		}
		else if(eventType.equals(Third_Local_Service_C2J))
		{
			Intent startService = new Intent(mActivity,LocalDialogService.class);
			startService.putExtra("info", eventParam);
			mActivity.startService(startService);
		}
		else if(eventType.equals(Third_Show_Payment_C2J))
		{			
			// Needs at least ten '#'-separated fields in fixed order; extra fields are ignored,
			// and with fewer the payment is silently skipped. String.split drops trailing empty
			// fields, so an empty last field also drops the count below ten.
			String[] payParams = eventParam.split("#");
			if(payParams.length >= 10)
			{
				Bundle extras = new Bundle();
				extras.putString("PAY_SERVER_ID", payParams[0]);
				extras.putString("PAY_LOGIN_ID", payParams[1]);
				extras.putString("PAY_UUID", payParams[2]);
				extras.putString("PAY_GOODS_ID", payParams[3]);
				extras.putString("PAY_GOODS_NAME", payParams[4]);
				extras.putString("PAY_GOODS_PRICE", payParams[5]);
				extras.putString("PAY_GOODS_NUM", payParams[6]);
				extras.putString("PAY_EXTRA_MSG", payParams[7]);
				extras.putString("PAY_NICKNAME", payParams[8]);
				extras.putString("PAY_LEVEL", payParams[9]);
				ThirdMrg.getInstance().doPay(GameActivity.getInstance(), extras);
			}			
		}
		else if(eventType.equals(Third_Log_Debug_C2J))
		{
			L.d("debug:" + eventParam);
		}
		else
		{
			L.d("no eventType :" + eventType);
		}
	}

	/**
	 * Answers native queries synchronously; an unrecognised event type gets "".
	 */
	public String returnResultToCPP(String eventType, String eventParam, String eventJson)
	{
		String data = "";
		
		if(eventType.equals(Third_Install_Apk_Zip_Dir_C2J))
		{
			data = VerifyActivity.getInstance().getApplicationInfo().sourceDir;
		}
		else if(eventType.equals(Third_Install_Apk_Zip_Filter_C2J))
		{
			data = "pkm";
		}
		else if(eventType.equals(Third_Login_UserName_C2J))
		{
			data = GameActivity.nameP;
		}
		else if(eventType.equals(Third_Login_UserPassword_C2J))
		{
			data = GameActivity.pwP;
		}		
		else if(eventType.equals(Third_Login_IP_C2J))
		{
			data = GameApplication.getKey("LOGIN_IP");
		}
		else if(eventType.equals(Third_Login_Port_C2J))
		{
			data = GameApplication.getKey("LOGIN_PORT_SOCKET");
		}
		else if(eventType.equals(Third_Login_UniondId_C2J))
		{
			data = GameApplication.getKey("UNION_ID");
		}
		else if(eventType.equals(Third_GameRes_Path_C2J))
		{
			data = GameApplication.getGamePath();
		}
		else if(eventType.equals(Third_Mobile_Model_C2J))
		{
			// Kept as the answer only if UTF-8 encoding throws; otherwise the model name is
			// URL-encoded, so a model "AB 12" becomes "AB+12".
			data = "Unsupported";			
			try 
			{
				data = URLEncoder.encode(Build.MODEL, "utf-8");				
			} 
			catch (UnsupportedEncodingException e) 
			{
				
			}
		}				
		
		return data;
	}
	
	public void send(String eventType, String eventParam, String eventJson)
	{
		if(isInitCPPManager)
		{			
			// Before initialisation, messages are dropped without notice.
			Cocos2dxHelper.sendMsgToCPlusPlus(eventType, eventParam, eventJson);
		}
	}

	public String getResultFromCPP(String eventType, String eventParam, String eventJson)
	{
		if(!isInitCPPManager)
		{
			// Callers get this text instead of a native result and can only tell the two apart by
			// comparing strings.
			return "Has not been initialized!";
		}
		
		return Cocos2dxHelper.getResultFromCPP(eventType, eventParam, eventJson);
	}
	
	public void exitGame(boolean isToLogin)
	{
		// "1" asks native code to return to login, "0" to exit without it.
		send(Third_Exit_Game_J2C, isToLogin ? "1" : "0", "");
	}

	public String getUserDefineData() {
		return "";
	}
	
	public static String getVersionCode(Context context){
		try {
			PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return String.valueOf(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returned only when the package lookup fails.
		return "10200?";
	}
	
	public void writeLocalFile(String key, String value)
	{	
        // All three preference helpers use the preferences file named "" in the current activity's
        // context, so setCurActivity must have been called first.
        SharedPreferences sp = mActivity.getSharedPreferences("", Context.MODE_PRIVATE);
        // The removal is committed on its own before the new value is written and committed.
        sp.edit().remove(key).commit();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();	
	}
	
	public String readLocalFile(String key)
	{
        SharedPreferences sp = mActivity.getSharedPreferences("", Context.MODE_PRIVATE);
        // A missing key reads as "".
        return sp.getString(key, "");
	}
	
	public void removeLocalFile(String key)
	{
        SharedPreferences sp = mActivity.getSharedPreferences("", Context.MODE_PRIVATE);
        sp.edit().remove(key).commit();
	}
	
	/**
	 * Deletes depth-first, because File.delete fails on a non-empty directory. A directory whose
	 * listing is null or empty is deleted directly, and a path that is neither a file nor a
	 * directory is left alone.
	 */
	public static void deleteFile(File file)
	{        
        if (file.isFile()) 
        {
            file.delete();
        } 
        else if (file.isDirectory()) 
        {
            File childFiles[] = file.listFiles();
            if (childFiles == null || childFiles.length == 0) 
            {
                file.delete();
                
                return;
            }
            
            for (int i = 0; i < childFiles.length; i++) 
            {
                deleteFile(childFiles[i]);
            }
            
            file.delete();
        }
	}
	
    public int getWidth()
    {
    	if(mWidth < 0)
    	{
    		getScreenParameters();
    	}
    	
        return mWidth;
    }

    public int getHeight()
    {
    	if(mHeight < 0)
    	{
    		getScreenParameters();
    	}
    	
        return mHeight;
    }
    
    private void getScreenParameters()
    {        
        // Uses the current activity's metrics once; later calls return the cached values even
        // after the display changes.
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }
    
    public void setScreenOrientationLandscape(Activity tpActivity)
    {
		// requestWindowFeature must run before the activity sets its content view, so callers must
		// invoke this early in onCreate.
		tpActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tpActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		tpActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮, 让屏幕不锁屏
    }	
    
    public void releaseGameRes()
    {
    	// Every tracked activity is finished and the download and unzip workers are stopped before
    	// the process is killed.
    	finishAllActivity();
    	
    	DownloadChecker.finishAll();
    	UnzipChecker.finishAll();
    	
    	android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
    }
    
    private void finishAllActivity()
    {
    	for(int i = 0; i < mActivityLists.size(); i++)
    	{
    		// Null entries and activities already finishing are skipped.
    		if((mActivityLists.get(i) != null) && !mActivityLists.get(i).isFinishing())
    		{
    			mActivityLists.get(i).finish();
    		}
    	}
    }
    
    private static boolean isEmpty(final String arg0)
    {
        return arg0 == null || arg0.equals("");
    }
    
    private void checkEmulatorAndDebug()
    {
    	boolean isOk = true;
    	int debug = GameActivity.getInstance().getApplicationInfo().flags;
    	// Masks everything but FLAG_DEBUGGABLE, so a non-zero result means the installed app is
    	// marked debuggable.
    	debug &= ApplicationInfo.FLAG_DEBUGGABLE;
    	if (debug != 0)
		{
    		Log.e("com.droider.antidebug", "程序被修改为可调试状态");
			// 程序被修改为可调试状态
		}
    	if (Debug.isDebuggerConnected())
		{
    		Log.e("com.droider.antidebug", "检测到测试器");
			// 检测到测试器
		}
    	if(isRunningInEmulator())
		{
    		Log.e("com.droider.antidebug", "检测到模拟器");
			// 检测到模拟器
		}
		if(!isOk)
		{
			((GameApplication)VerifyActivity.getInstance().getApplication()).exit();
		}
    }
    
    boolean isRunningInEmulator() 
    {  
    	// This is java.lang.Process; android.os.Process is only used by its full name in
    	// releaseGameRes.
    	Process process = null;
    	DataOutputStream os = null;
    	int isEmu = 0;
        boolean isEmulator = true;
        try 
        {
	        // The first output line of getprop is parsed as an int, and only 1 counts as an
	        // emulator. Any exception, including a null line making parseInt throw, yields false.
	        process = Runtime.getRuntime().exec("getprop ro.kernel.qemu");
	        os = new DataOutputStream(process.getOutputStream());
	        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "GBK"));  
	        // "exit" is written to the child's stdin before waiting for it to end.
	        os.writeBytes("exit\n");
	        os.flush();
	        process.waitFor();
	        isEmu = Integer.parseInt(in.readLine());
	        isEmulator = isEmu == 1;
        } 
        catch (Exception e) 
        {    
        	isEmulator = false;
        }
        finally
        {
        	try
        	{
                if(os != null)
                {
                	os.close();
                }
                // If exec threw, process is null, and the resulting exception is swallowed by the
                // inner catch.
                process.destroy();
        	}
        	catch (Exception e) 
            {
        	}
        }          
        
        return isEmulator;  
    }
}
