/*
 * Gathers locale, device ID, app version, user agent, screen, thread count, MAC and connection
 * mode details once, in the constructor, and publishes them through public static fields that the
 * rest of the player reads. The constructor runs strictly top to bottom. versionName and appName
 * must be set before userAgent is formatted, and Spark.displayMetrics must already be filled. The
 * device UUID is shared through UUIDLocal and saved in shared preferences, so later constructions
 * reuse it. Each construction overwrites the statics, and when the probe yields nothing the thread
 * count is derived from its previous value.
 */
package app.player;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.grupopanda.newp2p.R;
import com.tencent.mars.xlog.Log;

import device.DeviceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.DebugFlags;
import org.bitspark.android.utils.UUIDLocal;

public final class AppInfo
{

    public static final String tagPrimary = com.bumptech.glide.d_2.n("", "");

    public static final String tagSecondary = com.bumptech.glide.d_2.n("", "");
    public final Spark spark;

    public static  float screenDensity;

    public static String appName;

    public static  String packageName = com.bumptech.glide.d_2.n("", "");

    public static String userAgent;

    public static int screenWidth;
    public static  int screenHeight;

    public static String osRelease = "";

    public static int sdkVersion = 0;

    public static int versionCode = 1;

    /**
     * Starting multiplier, used when the probe in the constructor yields no positive number; with
     * 4 processors the first construction turns it into 6,000,000.
     */
    public static int threadCount = 1500000;

    public static String versionName = ""; // 软件版本名称

    public static String macAddressHash = ""; // 设备mac地址(去掉分隔符)

    /**
     * Stays ON unless the saved mode reads 0; any saved value other than 0 or 1 leaves it
     * unchanged.
     */
    public static ConnectionMode connectionMode = ConnectionMode.ON;

    /** Bundle keys of the current/next programme (message 142). */
    public static final String currentEpgKey = com.bumptech.glide.d_2.n("", "");
    public static final String nextEpgKey = com.bumptech.glide.d_2.n("", "");
    
    
    public static  String language="";//手机语言 
    
 
    public static  String country = "";//手机地区 

    // 返回值未使用
    static
    {
        com.bumptech.glide.d_2.n("", "");
        com.bumptech.glide.d_2.n("", "");
        com.bumptech.glide.d_2.n("", "");
    }
   

    public AppInfo(Spark app)
    {

        // 初始化
        spark = app;
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));

        // 获取系统当前语言
        Locale locale;

        // API 24 and later take the first entry of the user's preferred locale list instead of the
        // single default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        language = locale.getLanguage() ;
         country= locale.getCountry();

        Log.i(com.bumptech.glide.d_2.n("", ""),
                com.bumptech.glide.d_2.n("", "") + language + com.bumptech.glide.d_2.n("", "") + country);

        // Build.MODEL: 最终产品名; Build.BOARD: 主板名
        Log.i(com.bumptech.glide.d_2.n("", ""),
                com.bumptech.glide.d_2.n("", "") + Build.MODEL + com.bumptech.glide.d_2.n("", "") + Build.BOARD);

        packageName = app.getPackageName().toString();

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + packageName);
        // 获得设备ID
        if (UUIDLocal.uuid == null)
        {
            // Double-checked locking: the outer test skips the lock once the UUID is set, and the
            // inner test keeps two threads that both saw null from each creating a different ID.
            synchronized (UUIDLocal.class)
            {
                if (UUIDLocal.uuid == null)
                {
                    SharedPreferences prefs = app.getSharedPreferences(com.bumptech.glide.d_2.n("", ""), 0);
                    String storedId = prefs.getString(com.bumptech.glide.d_2.n("", ""), null);
                    if (storedId != null)
                    {
                        // A stored ID wins, so the device keeps the same UUID across launches.
                        UUIDLocal.uuid = UUID.fromString(storedId);
                    }
                    else
                    {
                        String androidId = Settings.Secure.getString(app.getContentResolver(),
                                com.bumptech.glide.d_2.n("", ""));
                        try
                        {
                            // When the Android ID passes this comparison it is hashed; otherwise
                            // the telephony device ID is tried, and a random UUID is used only
                            // when that is null.
                            if (!com.bumptech.glide.d_2.n("", "").equals(androidId))
                            {
                                // nameUUIDFromBytes is deterministic, so the same Android ID
                                // yields the same UUID even if the preferences are cleared.
                                UUIDLocal.uuid = UUID.nameUUIDFromBytes(androidId.getBytes(com.bumptech.glide.d_2.n("", "")));
                            }
                            else
                            {
                                String deviceId = ((TelephonyManager) app.getSystemService(com.bumptech.glide.d_2.n("", ""))).getDeviceId();
                                UUIDLocal.uuid = deviceId != null
                                        ? UUID.nameUUIDFromBytes(deviceId.getBytes(com.bumptech.glide.d_2.n("", "")))
                                        : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e)
                        {
                            // An unsupported charset aborts construction rather than leaving the
                            // UUID null for the log below to dereference.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the ID is stored before the constructor
                        // continues.
                        prefs.edit().putString(com.bumptech.glide.d_2.n("", ""), UUIDLocal.uuid.toString()).commit();
                    }
                }
            }
        }
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + UUIDLocal.uuid.toString());
        // 获取软件版本名称
        try {
            // On NameNotFoundException versionName keeps its previous value, initially empty, and
            // versionCode below likewise stays at 1.
            versionName = app.getPackageManager().getPackageInfo(packageName, 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + versionName);

        // 获取软件版本号
        try {
            versionCode = app.getPackageManager().getPackageInfo(packageName, 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + versionCode);

        // 获取项目名称
        appName = app.getString(R.string.app_name);

        // 获取用户代理
        String deviceDescription = DeviceInfo.describe(app);

        String userAgentFormat = com.bumptech.glide.d_2.n("", "");

        String release = Build.VERSION.RELEASE;

        // String.format fills the format's specifiers from these five values in this order: app
        // name, version name, OS release, model, device description.
        userAgent = String.format(userAgentFormat, appName, versionName, release, Build.MODEL, deviceDescription);

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + userAgent);

        // 获得屏幕分辨率
        DisplayMetrics dm = Spark.displayMetrics;
        // Reads the metrics held statically by Spark, so they must be populated before this
        // constructor runs.
        screenWidth = dm.widthPixels; // 屏幕宽
        screenHeight = dm.heightPixels; // 屏幕高
        screenDensity = dm.density; // 屏幕密度

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + screenWidth);
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + screenHeight);
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + screenDensity);

        // 获得设备运行环境
        String systemLanguage = Locale.getDefault().getLanguage();//系统环境语言
        if (systemLanguage.indexOf(com.bumptech.glide.d_2.n("", "")) != -1)
        {
            // 返回值未使用
            com.bumptech.glide.d_2.n("", "");
        }
        // Same value as the release placed in the user agent.
        osRelease = release; // 操作系统版本

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + osRelease);

        sdkVersion = Build.VERSION.SDK_INT; // 获得系统版本号
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + sdkVersion);

        String result = "";

        // The probe command's output is read in chunks of this many bytes and concatenated as
        // text.
        final int THREAD_BYTE = 24;

        Process process = null;
        try
        {
            String[] args =
            { com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") };
            // Runs a two-element command whose standard output is parsed below as a per-processor
            // count.
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            InputStream input = process.getInputStream();

            byte[] chunk = new byte[THREAD_BYTE];
            while (input.read(chunk) != -1)
            {
                result += new String(chunk);
            }
            input.close();
        } catch (IOException ex)
        {
            ex.printStackTrace();
            // After a failed start or read, this fallback string goes through the same parse
            // below, and if it is not an integer the count becomes 0.
            result = com.bumptech.glide.d_2.n("", "");
        } finally
        {
            // ends the process and closes its streams, also after a failed read
            if (process != null)
            {
                process.destroy();
            }
        }

        int counts = 0;
        try
        {
            // trim strips surrounding whitespace such as a trailing newline before parsing, so
            // output "3\n" gives 3.
            counts = Integer.parseInt(result.trim());
        } catch (NumberFormatException ex)
        {
            counts = 0;
        }

        // With 4 processors, a count of 3 gives 12; a count of 0 or less multiplies the current
        // threadCount instead, giving 6,000,000 on the first construction.
        if (counts > 0)
        {
            threadCount = Runtime.getRuntime().availableProcessors() * counts;
        }
        else
        {
            threadCount = Runtime.getRuntime().availableProcessors() * threadCount;
        }

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + threadCount);

        // 获得设备的Mac地址
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) app.getSystemService(com.bumptech.glide.d_2.n("", ""));
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        // The MAC reported by WifiManager is preferred; the file is read only when there is no
        // connection info or no address.
        if (wifiInfo != null && wifiInfo.getMacAddress() != null)
        {
            macAddress = ((WifiInfo) wifiInfo).getMacAddress();

            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + macAddress);
        }
        else
        {
            StringBuffer wifiInfoBuffer = new StringBuffer(1000);
            BufferedReader bufferedReader = null;
            FileReader fileReader = null;
            char[] buffer = new char[1024];
            int byteRead = 0;

            try
            {
                String wifiAddrFilePath = com.bumptech.glide.d_2.n("", "");

                fileReader = new FileReader(wifiAddrFilePath);
                bufferedReader = new BufferedReader(fileReader);

                while ((byteRead = bufferedReader.read(buffer)) != -1)
                {
                    wifiInfoBuffer.append(String.valueOf(buffer, 0, byteRead));
                }

                // 关闭流
                bufferedReader.close();

                String fileContent = wifiInfoBuffer.toString();

                // Only the 17-character colon-separated form such as aa:bb:cc:dd:ee:ff is accepted
                // and upper-cased; any other content leaves macAddress empty.
                if (fileContent.length() == 17)
                {
                    macAddress = fileContent.toUpperCase();
                }

            } catch (IOException ex)
            {
                ex.printStackTrace();
                try
                {
                    if (bufferedReader != null)
                    {
                        bufferedReader.close(); // also after a failed read
                    }
                } catch (IOException closeEx)
                {
                    closeEx.printStackTrace();
                }
            }

            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + macAddress);
        }

        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + macAddress);

        // Drops the separators at indices 2, 5, 8, 11 and 14, so AA:BB:CC:DD:EE:FF becomes
        // AABBCCDDEEFF.
        if (!macAddress.equals("") && macAddress.length() == 17)
        {
            macAddressHash = macAddress.substring(0, 2) + macAddress.substring(3, 5) + macAddress.substring(6, 8) + macAddress.substring(9, 11) + macAddress.substring(12, 14) + macAddress.substring(15, 17);

            macAddressHash = macAddressHash.toUpperCase();
            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + macAddressHash);
        }

        // 获得设备制造商信息
        String manufacturer = Build.MANUFACTURER;
        Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", "") + manufacturer);
        // A result of -1 is treated as no saved mode.
        int savedMode = DebugFlags.getInt(-1, com.bumptech.glide.d_2.n("", ""));
        // For the two matched manufacturers, mode 1 is saved only when nothing is stored, so an
        // explicitly saved 0 is kept.
        if (manufacturer.toLowerCase().equals(com.bumptech.glide.d_2.n("", "")) ||
                manufacturer.toLowerCase().equals(com.bumptech.glide.d_2.n("", ""))
                )
        {
            if (savedMode == -1)
            {
                DebugFlags.putInt(1, com.bumptech.glide.d_2.n("", ""));
            }
        }

        // Read again because the branch above may have just stored 1.
        int modeValue = DebugFlags.getInt(-1, com.bumptech.glide.d_2.n("", ""));
        if (modeValue == 1)
        {
            connectionMode = ConnectionMode.ON;
            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
        }
        else if (modeValue == 0)
        {
            connectionMode = ConnectionMode.OFF;
            Log.i(com.bumptech.glide.d_2.n("", ""), com.bumptech.glide.d_2.n("", ""));
        }

    }
}
