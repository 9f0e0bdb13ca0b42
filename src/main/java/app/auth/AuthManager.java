/*
 * Runs a device's sign-in against a remote service and builds the URLs for its per-service
 * endpoints. start decides how to find credentials. It uses stored credentials for mode 2 or mode
 * 1, and otherwise reads an account and credential from a properties file in app storage, then
 * calls uploadDeviceInfo. That method posts the account, credential, device id and app and build
 * details. The static authInfo feeds resolveUrl and appendToken; while it lacks a service, only
 * LOGIN, REGISTER and AUTH resolve. The instance's step counter, advanced by logAndAdvance, picks
 * whether the upload goes to the login or the auth URL.
 */
package app.auth;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

import app.player.AppInfo;
import app.player.PlayerConstants;
import app.player.PlayerSettings;
import device.DeviceUtils;
import org.bitspark.android.Spark;
import org.bitspark.android.Utils;
import org.bitspark.android.beans.AuthInfo;

import obfuscation.runtime.support.strings.crypto.decode.StringDecryptor;

/**
 * The static fields are shared by every instance, while step belongs to the instance that posts
 * the upload, so the login-versus-auth choice depends on which object is used.
 */
public final class AuthManager {
    /**
     * One log tag is shared by every message in this class.
     */
    public static final String TAG = com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-3664d0ea0187d2df8869f737d3e15e5d", "ScKit-d22141838c4a6506"), StringDecryptor.decrypt("ScKit-c0116c7dfff3727b3e78ebf1df9a9ea7", "ScKit-d22141838c4a6506"));

    public final Context context;
    /**
     * Null until assigned; resolveUrl and appendToken check it and its service before reading any
     * URL or token from it.
     */
    public static AuthInfo authInfo;
    /**
     * Starts at 0 and only logAndAdvance changes it. At exactly 1, uploadDeviceInfo posts to the
     * AUTH URL instead of LOGIN, and isReady can return true.
     */
    public int step;
    public static long lastRequestTime = 0L;

    public AuthManager(Context context) {
        this.context = context;
        this.step = 0;
    }

    /**
     * Logs the action name with the step it ran at, then increments that instance's step. For
     * example, a call at step 0 logs 0 and leaves step at 1, so the next upload targets AUTH.
     */
    public static void logAndAdvance(AuthManager authManager, String actionName) {
        boolean debug = org.bitspark.android.utils.DebugFlags.debug;
        Log.i(TAG, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-da83eeaa7a34888e7252e1b3adef9bb667eb31cce7f7f08840d597a27d311b95", "ScKit-d22141838c4a6506"), StringDecryptor.decrypt("ScKit-420370da12cd4d3512cf7cd75b254e79", "ScKit-d22141838c4a6506")) + actionName + com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-b10580f69ae648922f99fa3eb8453769", "ScKit-d22141838c4a6506"), StringDecryptor.decrypt("ScKit-2c113e724fe1dd9b204be4d0720658ff", "ScKit-d22141838c4a6506")) + authManager.step);
        authManager.step++;
    }

    /**
     * Ready means step is exactly 1 and the AUTH endpoint resolves to a non-empty string. A step
     * of 0, or of 2 or more after further advances, gives false, and the result is logged with the
     * step before being returned.
     */
    public static boolean isReady(AuthManager authManager) {
        boolean ready = true;
        if ((authManager.step != 1) || (TextUtils.isEmpty(resolveUrl(ServerConfig.AUTH)))) {
            ready = false;
        }
        boolean debug = org.bitspark.android.utils.DebugFlags.debug;
        Log.i(TAG, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-56h125vi6570707x60x9l2xl6pl678kr4qsxs04ng891qkj737mw32132fw580206f1h6b8b89857k0235d291hly5e4f412", "ScKit-d22141838c4a6506"), StringDecryptor.decrypt("ScKit-aa86ab5711f8c525cee2f340381cff3d", "ScKit-d22141838c4a6506")) + authManager.step + StringDecryptor.decrypt("ScKit-619402fd7694b895fca325cec60dc09f", "ScKit-d22141838c4a6506") + ready);
        return ready;
    }

    /**
     * Returns the URL unchanged, null included, while no token is loaded. With a token, a null or
     * empty URL becomes an empty string, and any other URL gets the token added after one of two
     * separators.
     */
    public static String appendToken(String url) {
        String result = url;
        if ((authInfo != null) && (authInfo.service != null) && (authInfo.service.token != null)) {
            if (url != null && !url.isEmpty()) {
                // The marker must be found at index 1 or later: indexOf greater than 0 excludes a
                // match at position 0 as well as no match. So a URL starting with the marker takes
                // the second separator.
                if (url.indexOf(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-f96d41a0d32722270574f9bf50c3f89e", "ScKit-f28ef21c625ec706"), StringDecryptor.decrypt("ScKit-650c55d3a38891b1537b66f24d01fd56", "ScKit-f28ef21c625ec706"))) > 0) {
                    return url + com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-82a3e89a64409766b4c0ea58a7c62718", "ScKit-f28ef21c625ec706"), StringDecryptor.decrypt("ScKit-8af7934f75602d56690edd0bce1177a5", "ScKit-f28ef21c625ec706")) + authInfo.service.token;
                }
                return url + com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-afd918673a90b7677c351af0bc884152", "ScKit-f28ef21c625ec706"), StringDecryptor.decrypt("ScKit-822958d72d0b1da7620972dc0dcd2ec0", "ScKit-f28ef21c625ec706")) + authInfo.service.token;
            }
            // With a token loaded, a null or empty input turns into an empty string rather than
            // staying null.
            result = "";
        }
        return result;
    }

    /**
     * Without service info, every endpoint except LOGIN, REGISTER and AUTH returns an empty string
     * at once. The switch is on the enum's ordinal, so the mapping follows the order in which
     * ServerConfig declares its constants. Reordering them changes which URL each endpoint gets.
     */
    public static String resolveUrl(ServerConfig endpoint) {
        if (((authInfo == null) || (authInfo.service == null)) && (endpoint != ServerConfig.LOGIN) && (endpoint != ServerConfig.REGISTER) && (endpoint != ServerConfig.AUTH)) {
            return "";
        }
        String url = "";
        switch (endpoint.ordinal()) {
            case 0:
                // Ordinals 0 and 1 both yield this same fixed address, which does not depend on
                // authInfo.
                url = StringDecryptor.decrypt("ScKit-2b030caf75bcd029fb117bd31f4a9853faa6d6cec866f4aec7a0987fc60f662fb0b18b430baa090c35d3572412e19ed91c8981373042ec6efbe7e0dd2a3f4724", "ScKit-f28ef21c625ec706");
                break;
            case 1:
                url = StringDecryptor.decrypt("ScKit-2b030caf75bcd029fb117bd31f4a9853faa6d6cec866f4aec7a0987fc60f662fb0b18b430baa090c35d3572412e19ed91c8981373042ec6efbe7e0dd2a3f4724", "ScKit-f28ef21c625ec706");
                break;
            case 2:
                // Ordinal 2 takes the auth URL from the service info as it stands, without a
                // token.
                url = authInfo.service.auth_url;
                break;
            case 3:
                url = appendToken(authInfo.service.ch_aggr_url);
                break;
            case 4:
                url = appendToken(authInfo.service.vod_url);
                break;
            case 5:
                url = appendToken(authInfo.service.epg_url);
                break;
            case 6:
                url = appendToken(authInfo.service.update_url);
                break;
            case 7:
                url = appendToken(authInfo.service.message_url);
                break;
            case 8:
                // Ordinal 8 adds the token to the tag URL, while ordinal 10 returns the same field
                // without it.
                url = appendToken(authInfo.service.vod_tag_url);
                break;
            case 9:
                // The search URL is returned without a token.
                url = authInfo.service.vod_search_url;
                break;
            case 10:
                url = authInfo.service.vod_tag_url;
                break;
            case 11:
                url = appendToken(authInfo.service.event_url);
                break;
            case 12:
                url = appendToken(authInfo.service.wsguard_url);
                break;
            case 13: {
                // Ordinal 13 reads the app tag but leaves the URL empty, as does any ordinal above
                // 13.
                String appTag = PlayerSettings.appTag;
                break;
            }
            default:
                break;
        }
        // A stored non-zero override is substituted into the resolved URL
        int override = org.bitspark.android.utils.DebugFlags.getInt(0, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-41475b6c621fa448e0a2b4ea3d681252", "ScKit-f28ef21c625ec706"), StringDecryptor.decrypt("ScKit-e203d3f754a7cda812bf8795b9cede1b", "ScKit-f28ef21c625ec706")));
        // replaceFirst treats its first argument as a regular expression, so only the first match
        // is swapped. The override number goes between two fixed pieces, for example override 5
        // gives prefix + "5" + suffix. When no override is stored, getInt returns the default 0
        // and the URL is returned as resolved.
        return override != 0
                ? url.replaceFirst(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-63a845bbe026b60f6fbf7a0766490036", "ScKit-f28ef21c625ec706"), StringDecryptor.decrypt("ScKit-29be91d76d76bc0c03169d2f9f9fc3a6", "ScKit-f28ef21c625ec706")),
                com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-f769e2a67cac2934d87ed97d07e011b0", "ScKit-f28ef21c625ec706"), StringDecryptor.decrypt("ScKit-f7e875a4c5d8b6549658343d02d171b8", "ScKit-f28ef21c625ec706")) + override
                + com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-ab61998e473978726bb20c818d3b0193", "ScKit-f28ef21c625ec706"), StringDecryptor.decrypt("ScKit-98c900935c25c470f1510d39d42b7e93", "ScKit-f28ef21c625ec706"))) : url;
    }

	/**
	 * Posts the device and account details, but only when the stored mode is 1 or 2; any other
	 * mode sends message 10 to the shared handler instead. The response goes to UploadCallback,
	 * given this instance. The request is tagged with this object, and caching is disabled so
	 * every call reaches the server.
	 */
	public final void uploadDeviceInfo() {
		HttpParams params = new HttpParams();
		// This parameter is added whatever the mode, before the mode check.
		params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-94548420d57e293499b2b2dd13276356", "ScKit-5b8143a1bd792fc2"), StringDecryptor.decrypt("ScKit-537b1c51e3b7a0a673b7c4c906191459", "ScKit-5b8143a1bd792fc2")), com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-bd1d07d501741d63364bf63def803ecf", "ScKit-5b8143a1bd792fc2"), StringDecryptor.decrypt("ScKit-f436448069e68126ddc857fdeb6796e2", "ScKit-5b8143a1bd792fc2")), new boolean[0]);
		// The mode is stored under PlayerConstants.keyValue and defaults to 0 when absent, which
		// leads to the handler message rather than a post.
		int mode = org.bitspark.android.utils.DebugFlags.getInt(0, PlayerConstants.keyValue);
		if ((mode == 2) || (mode == 1)) {
			String accountKey = PlayerConstants.tagName;
			String account = org.bitspark.android.utils.DebugFlags.getString(accountKey, "");
			if (!account.isEmpty()) {
				// Crash reports are tied to the account only when one is stored. An empty account
				// is still sent as a parameter on the next line.
				CrashReport.setUserId(this.context, account);
			}
			// Account and credential are read from the same stored keys that start writes after
			// parsing the properties file.
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-3f9e14da5c3808b3881d0d6c854cd393", "ScKit-5b8143a1bd792fc2"), StringDecryptor.decrypt("ScKit-3e68568c3c7d1b792b43e1597a8e46b2", "ScKit-5b8143a1bd792fc2")), account, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-35f0cbb934a5de3d68640d46a98c5a3c", "ScKit-5b8143a1bd792fc2"), StringDecryptor.decrypt("ScKit-99eae2a973e8ced54bd14f14c2a3d434", "ScKit-5b8143a1bd792fc2")), org.bitspark.android.utils.DebugFlags.getString(PlayerConstants.tagValue, ""), new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-5452aa350d06226357fd198aa91d023f", "ScKit-5b8143a1bd792fc2"), StringDecryptor.decrypt("ScKit-7846a21b7494e3d1eef700baea2f68d4", "ScKit-5b8143a1bd792fc2")), DeviceUtils.getDeviceId(this.context), new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-630046c647e695c84de0f6b7decacddf00615799424bc2adf2a31c4d40602621", "ScKit-5b8143a1bd792fc2"), StringDecryptor.decrypt("ScKit-4e071401d6da0d8c7fdb6d8ca29e3dce", "ScKit-5b8143a1bd792fc2")), AppInfo.packageName, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-fd30a8b8235f000b0281941decae6945", "ScKit-5b8143a1bd792fc2"), StringDecryptor.decrypt("ScKit-92091da540712abf449c5fe6c00dc87f", "ScKit-ad415413720b0751")), AppInfo.appName, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-738fa80b67bbc4790a77d388d8ac64343e74d93dad71f0c7fee4965f028675a8", "ScKit-ad415413720b0751"), StringDecryptor.decrypt("ScKit-21eb3aee671ed8741c1c9fea382c9123", "ScKit-ad415413720b0751")), AppInfo.versionCode, new boolean[0]);
			// Build fields come straight from the platform's android.os.Build constants for the
			// running device.
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-cc43a827413a1d0acce56dea7095c60b3e74d93dad71f0c7fee4965f028675a8", "ScKit-ad415413720b0751"), StringDecryptor.decrypt("ScKit-aba83c2edcfbe69b458af7a4c9f642d8", "ScKit-ad415413720b0751")), Build.BRAND, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-ec9c161006720a664edad30e1dbc8c793e74d93dad71f0c7fee4965f028675a8", "ScKit-ad415413720b0751"), StringDecryptor.decrypt("ScKit-bfdfed63ae539be5ad7417d8e08371f2", "ScKit-ad415413720b0751")), Build.PRODUCT, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-b173d331a5e831eb187527140d71c9b23e74d93dad71f0c7fee4965f028675a8", "ScKit-ad415413720b0751"), StringDecryptor.decrypt("ScKit-7284da32c3c0e17f05b42c0359a3a7ed", "ScKit-ad415413720b0751")), Build.BOARD, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-060c36ece71f270cbc36eba451563e2f", "ScKit-ad415413720b0751"), StringDecryptor.decrypt("ScKit-9e61610d7521a25d9563744e7f8956a5", "ScKit-ad415413720b0751")), Build.CPU_ABI, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-4cadbcce6558260142e5741305430a053e74d93dad71f0c7fee4965f028675a8", "ScKit-ad415413720b0751"), StringDecryptor.decrypt("ScKit-beae6d879af7667a85e13f673228244f", "ScKit-ad415413720b0751")), Build.DISPLAY, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-d788172b0001261907c595f22a7bdabf3e74d93dad71f0c7fee4965f028675a8", "ScKit-ad415413720b0751"), StringDecryptor.decrypt("ScKit-59a7941f5364800781935187d43be3b2", "ScKit-b8f4ea0e4e2c622f")), Build.MODEL, new boolean[0]);
			params.put(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-7e923bf6919b442623fbbe71b402a78fb862add6d2dd1cffd916f601e8ffe1c2", "ScKit-b8f4ea0e4e2c622f"), StringDecryptor.decrypt("ScKit-b409a360a820829c81e7e96f0b97af22", "ScKit-b8f4ea0e4e2c622f")), Build.VERSION.RELEASE, new boolean[0]);
			// LOGIN is the default target, and AUTH is used only while step is exactly 1. Both
			// endpoints get past resolveUrl's early check even when authInfo is null.
			String url = resolveUrl(ServerConfig.LOGIN);
			if (this.step == 1) {
				url = resolveUrl(ServerConfig.AUTH);
			}
			// The log line records the step, the chosen URL and the stored account name.
			Log.i(TAG, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-f390c5fcc957c765f7d10fbbc305352fb862add6d2dd1cffd916f601e8ffe1c2", "ScKit-b8f4ea0e4e2c622f"), StringDecryptor.decrypt("ScKit-722f5bc55eeb275888d624f6cbb681f1", "ScKit-b8f4ea0e4e2c622f")) + this.step + com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-4480c4b878b1754c41ae640a89dcc3e3", "ScKit-b8f4ea0e4e2c622f"), StringDecryptor.decrypt("ScKit-0c85c41b4b976bc4ebc9996331316ef0", "ScKit-b8f4ea0e4e2c622f")) + url + com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-02001544e447dd13325a76b249d5f137", "ScKit-b8f4ea0e4e2c622f"), StringDecryptor.decrypt("ScKit-b534bcf5f96d767fb8f8f2fade0f4217", "ScKit-b8f4ea0e4e2c622f")) + org.bitspark.android.utils.DebugFlags.getString(accountKey, ""));
			((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(url).removeHeader(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-79f6521ca1eb68cce60adc3f71983386b862add6d2dd1cffd916f601e8ffe1c2", "ScKit-b8f4ea0e4e2c622f"), StringDecryptor.decrypt("ScKit-fc49c1c9d99a4132f9738cb7d7689069", "ScKit-b8f4ea0e4e2c622f")))).headers(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-0c5580f15e3bc2567ddd0cd0b78c5935b862add6d2dd1cffd916f601e8ffe1c2", "ScKit-b8f4ea0e4e2c622f"), StringDecryptor.decrypt("ScKit-d058d820b7680ef5b1fbea7dde1f587b", "ScKit-b8f4ea0e4e2c622f")), AppInfo.userAgent)).params(params)).tag(this)).cacheMode(CacheMode.NO_CACHE)).execute(new UploadCallback(1, this));
		} else {
			// No credentials are available in this mode, so the shared handler gets message 10
			// instead of a network request.
			Spark.handler.sendEmptyMessage(10);
		}
	}

	/**
	 * Finds or creates a device id, stores it, and posts it to the REGISTER URL, where
	 * RegisterCallback handles the reply. The order is: the stored value, then
	 * AppInfo.macAddressHash, then a random UUID.
	 */
	public final void registerDevice() {
		String deviceKey = PlayerConstants.keyPrefix;
		String deviceId = org.bitspark.android.utils.DebugFlags.getString(deviceKey, "");
		if (deviceId.equals("")) {
			deviceId = AppInfo.macAddressHash;
			// The fallback hash is stored even if it is empty. In that case the random id below
			// replaces it.
			org.bitspark.android.utils.DebugFlags.putString(deviceKey, deviceId);
		}
		if (deviceId.equals("")) {
			// A UUID's text is 36 characters. After every occurrence of the separator is removed,
			// the first 12 characters are kept and upper-cased.
			String uuid = UUID.randomUUID().toString();
			System.out.println(uuid);
			deviceId = uuid.replace(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-2c2290c47666fa7f5511e27ab4924bba", "ScKit-c913649e43553def"), StringDecryptor.decrypt("ScKit-fca5250fe2e0c197c439bf2d76de709d", "ScKit-c913649e43553def")), "").substring(0, 12).toUpperCase();
			org.bitspark.android.utils.DebugFlags.putString(deviceKey, deviceId);
		}
		// The chosen id is logged before the post, whichever source it came from.
		Log.i(TAG, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-26aa76f57aa641e7fc99a4e73d4ac7e26e104f83ebc085057862162d77f2a57b", "ScKit-c913649e43553def"), StringDecryptor.decrypt("ScKit-3d3eff6e84f75916ac0c22c7ad9249f6", "ScKit-c913649e43553def")) + deviceId);
		((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(resolveUrl(ServerConfig.REGISTER)).params(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-23a76a2d13606ee7ac5beb29a84cffce", "ScKit-c913649e43553def"), StringDecryptor.decrypt("ScKit-ef9e8a824a0090b07ecc06ec79381532", "ScKit-c913649e43553def")), deviceId, new boolean[0])).tag(this)).cacheMode(CacheMode.NO_CACHE)).execute(new RegisterCallback(1));
	}

	/**
	 * Checks run in a fixed order. Mode 2 with a stored device id uploads. Mode 1 with a stored
	 * account name uploads. Anything else falls back to the properties file, which may set mode 1
	 * before the upload.
	 */
	public final void start() {
		String appTag = PlayerSettings.appTag;
		String modeKey = PlayerConstants.keyValue;
		// getInt returns a boxed value here, unboxed with intValue before the comparison.
		if ((org.bitspark.android.utils.DebugFlags.getInt(0, modeKey).intValue() == 2) && (!org.bitspark.android.utils.DebugFlags.getString(PlayerConstants.keyPrefix, "").equals(""))) {
			uploadDeviceInfo();
		} else if ((org.bitspark.android.utils.DebugFlags.getInt(0, modeKey).intValue() == 1) && (!(org.bitspark.android.utils.DebugFlags.getString(PlayerConstants.tagName, "").equals("")))) {
			uploadDeviceInfo();
		} else {
			Log.i(TAG, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-2eb958811bd8f0eb1a45759ae27e4233304a1b59c253f69406fb7fcdb74ba359b063a9250955249e7d287ea35561c4b2", "ScKit-c913649e43553def"), StringDecryptor.decrypt("ScKit-e608e10587d37bc2b8411f8cb7be214b", "ScKit-c913649e43553def")));
			// A fresh Properties object is filled only from the file read below.
			Properties properties = new Properties();
			// A missing file or a complete account entry leads to the upload; anything else reports failure
			loaded: {
				// A break out of the labelled block skips the failure message and goes to the
				// upload call at the end. Leaving the try or its catches normally reaches the
				// failure message and return.
				try {
					// A missing file goes straight to uploadDeviceInfo. If the mode is still
					// neither 1 nor 2, that method sends message 10 itself.
					if (!this.context.getFileStreamPath(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-21181f5afaecc80312d476ef0ff1c40442ab27ff439eb2734d85fd9abd4e05a7", "ScKit-c913649e43553def"), StringDecryptor.decrypt("ScKit-f9dcabd4465b6c62a5fe2867619c2868", "ScKit-2d6681ce8cd01f8d"))).exists()) {
						break loaded;
					}
					FileInputStream inputStream = this.context.openFileInput(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-791539ccc7a9443926d4707da113482be7f6bb7ef023665764846f5a9af5a97f", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScKit-3f7bb96cd8811d6fcec4dbfa0ad2724c", "ScKit-2d6681ce8cd01f8d")));
					// The stream is read fully into the properties before it is closed.
					properties.load(inputStream);
					inputStream.close();
					String account;
					// An absent key gives an empty account, which later keeps the credentials from
					// being saved.
					if (properties.getProperty(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-8f5ab583c82f9f4f9bb055791bc74560", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScKit-ba6e2bb1d67708ea86b7d294730a056c", "ScKit-2d6681ce8cd01f8d"))) != null) {
						account = properties.getProperty(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-753e4dc0639fb898755a3444df4e142c", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScKit-8c3b4b27025d397f920fdd99e136583c", "ScKit-2d6681ce8cd01f8d")));
						int utilsMode = Utils.mode;
						// Long values are stored encoded
						if (account.length() >= 16) {
							// For example, a 15-character value is used as read, while a
							// 16-character one goes through Utils.enc with mode 0.
							account = Utils.enc(0, account);
						}
					} else {
						account = "";
					}
					String credential;
					// The credential follows the same rules as the account: absent means empty,
					// and 16 or more characters means it is passed through Utils.enc.
					if (properties.getProperty(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-6ab68336e64dd965be547643aa9588f1", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScKit-8ee4be816ec789ff3fccb4a4c2f3fbd5", "ScKit-2d6681ce8cd01f8d"))) != null) {
						credential = properties.getProperty(com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScMtu-8f8z70m2449s74y8ym042qbk8282w518", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScDqf-3a87n60ph1tx706b51ah95i788010z86", "ScKit-2d6681ce8cd01f8d")));
						int utilsMode = Utils.mode;
						if (credential.length() >= 16) {
							credential = Utils.enc(0, credential);
						}
					} else {
						credential = "";
					}
					// Both values must be non-empty. If either one is empty, the block ends
					// normally and failure is reported.
					if (!account.equals("") && !credential.equals("")) {
						Log.i(TAG, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-082a1c823e739fad815ad6ceaaf62befbe6aa35b5a2c78615f3482629b2c3d20", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScKit-116eb4be00d29acfbb827c9249ee1210", "ScKit-2d6681ce8cd01f8d")) + account + com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-662e58f947bf393393001a2e6b4226117075a84c08f8c49d9adbae63583d6e05", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScKit-20666fd18d63be7b602e1fac24b7d889", "ScKit-2d6681ce8cd01f8d")));
						// Setting mode 1 here is what lets uploadDeviceInfo's mode check pass and
						// send the account and credential just stored.
						org.bitspark.android.utils.DebugFlags.putInt(1, modeKey);
						org.bitspark.android.utils.DebugFlags.putString(PlayerConstants.tagName, account);
						org.bitspark.android.utils.DebugFlags.putString(PlayerConstants.tagValue, credential);
						break loaded;
					}
				} catch (FileNotFoundException e) {
					// Reached if the file cannot be opened after the existence check. It is
					// logged, then failure is reported below.
					e.printStackTrace();
					Log.i(TAG, com.bumptech.glide.d_2.n(StringDecryptor.decrypt("ScKit-58de4953641dcf9e96fb234ab44cd64535a011a043f252747925b16660c08f99c3bb7f3f09af579889e8189fcdd4542b", "ScKit-2d6681ce8cd01f8d"), StringDecryptor.decrypt("ScKit-c577a03b7dab555ccf7101fe022fd10a", "ScKit-95418f1c0f3ab800")));
				} catch (IOException e) {
					// Any other read error is only printed before the failure message.
					e.printStackTrace();
				}
				// Reached for an incomplete account entry or any caught exception, and the early
				// return keeps the upload from running.
				Spark.handler.sendEmptyMessage(10);
				return;
			}
			// Reached only through a break: either the file is missing or the credentials were
			// just stored.
			uploadDeviceInfo();
		}
	}
}
