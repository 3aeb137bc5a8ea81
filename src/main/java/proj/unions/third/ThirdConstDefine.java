/*
 * Holds the channel's fixed settings: SDK identifiers and routing flags, external-storage folders
 * for cache, music and logs, and a helper that builds the HTTPS login address from keys read
 * through GameApplication.
 */
package proj.unions.third;

import android.os.Environment;

import proj.core.GameApplication;
import proj.entry.Constant;

public class ThirdConstDefine implements Constant {
    //---------------------------------SDK参数需要配置成自己的---------------------------------
    public static final boolean isDebug = true;
    public static final String appId = "";
    public static final String appKey = "";
    public static final String appSecret = "";
    public static final String GameCode = "1";
    public static final String appUrl = "";
    public static final String PREF_KEY = "";
    public static final boolean isOfficial = false;
    public static final boolean isLoginGameActivity = true;//是否直接连接GameActivity,  true-直接连接GameActivity,  false-连接VerifyActivity
    public static final boolean isPayGameActivity = true;//是否直接连接GameActivity,  true-直接连接GameActivity,  false-连接VerifyActivity
    //---------------------------------其他相关定义---------------------------------
    public static final String albumPath = Environment.getExternalStorageDirectory() + "/zgresv2_cn/" + "cache/";
    public static final String soundPath = Environment.getExternalStorageDirectory() + "/zgresv2_cn/" + "music/";
    /**
     * This is the shared root; albumPath and soundPath are the same folder plus "cache/" and
     * "music/".
     */
    public static final String logPath = Environment.getExternalStorageDirectory() + "/zgresv2_cn/";

    public static String getLoginUrl()
    {
        String hostIp = GameApplication.getKey("LOGIN_IP");
        String hostPort = GameApplication.getKey("LOGIN_PORT_HTTP");
        String url = "https://" + hostIp + ":" + hostPort + "/";
        return url;
    }
}
