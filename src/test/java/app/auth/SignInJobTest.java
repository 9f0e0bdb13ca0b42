/*
 * Exercises sign-in at start-up: an account file read from app storage and uploaded, the refusal
 * of an empty credential, the fallback chain for the device id, AuthManager's URL rules, the
 * licence-expiry dialog, a server refusal, and the quit dialog that stores state and stops the
 * engine service. The tests share static state: AuthManager.authInfo, the DebugFlags settings,
 * AppInfo.macAddressHash and the ChannelManager singleton. Each test therefore restores what it
 * changes, and reset clears authInfo after every test. The account file is written before start
 * builds the activity, since start-up is where it is read.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.channel.ChannelManager;
import app.player.AppInfo;
import app.player.PlayerConstants;

import com.bumptech.glide.d_2;
import com.lzy.okgo.model.Response;
import com.tvbus.engine.TVService;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import obfuscation.runtime.support.strings.crypto.decode.StringDecryptor;
import okhttp3.mockwebserver.MockWebServer;

import org.bitspark.android.Spark;
import org.bitspark.android.Utils;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.DebugFlags;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import testing.TestData;

/** Sign-in at start (account file, device id), the URL rules and the licence check. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    /** A name as AuthManager's expressions give it at run time (the stand-in decrypt returns its argument). */
    static String hidden(String a, String b) {
        return d_2.n(StringDecryptor.decrypt(a, ""), StringDecryptor.decrypt(b, ""));
    }

    @After
    public void reset() {
        AuthManager.authInfo = null;
    }

    /**
     * Writes the account file: AuthManager checks that one name exists and opens another, and checks
     * each entry under one key and reads it under another, so both names and keys are written.
     */
    static void writeAccountFile(String account, String credential) throws Exception {
        // One Properties object holds the account under two names and the credential under two,
        // and it is stored into both files. Whichever file, name and key AuthManager uses, it
        // finds the same values.
        Properties p = new Properties();
        p.setProperty(hidden("ScKit-8f5ab583c82f9f4f9bb055791bc74560", "ScKit-ba6e2bb1d67708ea86b7d294730a056c"), account);
        p.setProperty(hidden("ScKit-753e4dc0639fb898755a3444df4e142c", "ScKit-8c3b4b27025d397f920fdd99e136583c"), account);
        p.setProperty(hidden("ScOqd-6ji12245s41eb413it343559ip7792f5", "ScTzt-4ei5mj361io972ib8wzqt7t1a2j0tiv0"), credential);
        p.setProperty(hidden("ScMtu-8f8z70m2449s74y8ym042qbk8282w518", "ScDqf-3a87n60ph1tx706b51ah95i788010z86"), credential);
        for (String name : new String[] {
                hidden("ScKit-21181f5afaecc80312d476ef0ff1c40442ab27ff439eb2734d85fd9abd4e05a7", "ScKit-f9dcabd4465b6c62a5fe2867619c2868"),
                hidden("ScKit-791539ccc7a9443926d4707da113482be7f6bb7ef023665764846f5a9af5a97f", "ScKit-3f7bb96cd8811d6fcec4dbfa0ad2724c")}) {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier file of that name.
            // try-with-resources closes each stream before the next file is written.
            try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, 0)) {
                p.store(out, null);
            }
        }
    }

    static Spark start() throws Exception {
        // setup() takes the activity through create, start, resume and visible. The
        // TestData.run(1000) after it lets the sign-in work queued at start-up finish before any
        // assertion.
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        TestData.run(1000);
        return spark;
    }

    @Test
    public void accountFileIsStoredAsMode1AndUploaded() throws Exception {
        // Utils.enc with 1 encodes the credential, so finding the plain text stored afterwards
        // proves that start-up decoded it.
        writeAccountFile("tester", Utils.enc(1, "a long secret text"));
        Spark spark = start();
        // 1 under keyValue is the account sign-in mode; the device-id test below sees 2 after a
        // registration.
        assertEquals(1, DebugFlags.getInt(0, PlayerConstants.keyValue).intValue());
        // account and credential share the one blank string key: the credential, decoded, is written last
        assertEquals("a long secret text", DebugFlags.getString(PlayerConstants.tagValue, ""));
        boolean accountRead = false;
        // |= keeps accountRead true once any log line contains the account name without the second
        // string, so one such line anywhere in the log is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            accountRead |= item.msg != null && item.msg.contains("tester") && !item.msg.contains("dGVzdGVy");
        }
        assertTrue(accountRead);
        // the upload to the hidden sign-in address fails: its error is shown (message 21)
        assertEquals(View.VISIBLE, spark.errorText.getVisibility());
        // an answer naming a second sign-in server: the upload goes there (a null value left out), then the channels
        MockWebServer server = TestData.serve(Map.of("/auth", "signin.json", "/channels", "channels.json"));
        TestData.startSignedIn(server, "{\"service\":{", "{\"service\":{\"auth_url\":\"BASE/auth\",");
        // takeRequest blocks until a request is recorded. The first one must be /auth, so the
        // upload reaches the auth_url named in the answer before the channels are fetched.
        assertEquals("/auth", server.takeRequest().getPath());
        assertNotNull(ChannelGroupLoader.channels);
        server.shutdown();
    }

    @Test
    public void anEmptyValueIsRefusedWithTheMainScreen() throws Exception {
        writeAccountFile("tester", "");
        // homeLoaded is static and may be left true by an earlier test. It is cleared first, so
        // the assertion below proves that this start set it.
        Spark.homeLoaded = false;
        Spark spark = start();
        // keyValue stays 0: the empty credential neither signs in nor puts up an error.
        assertEquals(0, DebugFlags.getInt(0, PlayerConstants.keyValue).intValue());
        assertTrue(Spark.homeLoaded);
        assertEquals(View.GONE, spark.errorText.getVisibility());
    }

    @Test
    public void deviceIdFallsBackFromSettingToMacHashToRandomAndIsKept() throws Exception {
        Spark spark = start();
        // With the MAC hash empty, registerDevice stores a random id under keyPrefix: 12
        // characters, none changed by upper-casing.
        AppInfo.macAddressHash = "";
        spark.authManager.registerDevice();
        String random = DebugFlags.getString(PlayerConstants.keyPrefix, "");
        assertEquals(12, random.length());
        assertEquals(random.toUpperCase(), random);
        // A MAC hash that appears later does not replace an id already stored. Only after the
        // stored value is blanked does the next call take the MAC hash.
        AppInfo.macAddressHash = "0A1B2C3D4E5F";
        spark.authManager.registerDevice();
        assertEquals(random, DebugFlags.getString(PlayerConstants.keyPrefix, ""));
        DebugFlags.putString(PlayerConstants.keyPrefix, "");
        spark.authManager.registerDevice();
        assertEquals("0A1B2C3D4E5F", DebugFlags.getString(PlayerConstants.keyPrefix, ""));
        // the registration answer switches to device sign-in (mode 2) and signs in again (9)
        new RegisterCallback(1).onSuccess(new Response<>("ok", null, 200));
        // A success response with body "ok" and status 200 to RegisterCallback(1) switches
        // keyValue from 1 to 2.
        assertEquals(2, DebugFlags.getInt(0, PlayerConstants.keyValue).intValue());
        // macAddressHash is static, so it is emptied again for later tests.
        AppInfo.macAddressHash = "";
    }

    @Test
    public void appendTokenAndResolveUrlRules() {
        // without authInfo only the sign-in endpoints resolve
        AuthManager.authInfo = null;
        assertFalse(AuthManager.resolveUrl(ServerConfig.LOGIN).isEmpty());
        assertFalse(AuthManager.resolveUrl(ServerConfig.REGISTER).isEmpty());
        // With authInfo null, resolveUrl returns "" for the endpoints that need a signed-in
        // service, and appendToken returns its URL unchanged.
        assertEquals("", AuthManager.resolveUrl(ServerConfig.CHANNELS));
        assertEquals("", AuthManager.resolveUrl(ServerConfig.MESSAGE));
        assertEquals("http://h/a", AuthManager.appendToken("http://h/a"));

        AuthManager.authInfo = new AuthInfo();
        AuthManager.authInfo.service = new AuthInfo.ServiceBean();
        AuthManager.authInfo.service.vod_tag_url = "http://h/tag";
        assertEquals("http://h/tag", AuthManager.resolveUrl(ServerConfig.VOD_TAG));
        // With authInfo set but no token, a null URL comes back as null. Once a token is set, null
        // and "" both come back as "" (below).
        assertNull(AuthManager.appendToken(null));

        AuthManager.authInfo.service.token = "T";
        String found = hidden("ScKit-f96d41a0d32722270574f9bf50c3f89e", "ScKit-650c55d3a38891b1537b66f24d01fd56");
        String second = hidden("ScKit-82a3e89a64409766b4c0ea58a7c62718", "ScKit-8af7934f75602d56690edd0bce1177a5");
        String first = hidden("ScKit-afd918673a90b7677c351af0bc884152", "ScKit-822958d72d0b1da7620972dc0dcd2ec0");
        assertEquals("http://h/tag" + first + "T", AuthManager.resolveUrl(ServerConfig.VOD_TAG));
        assertEquals("http://h/tag", AuthManager.resolveUrl(ServerConfig.VOD_TAG_RAW));
        assertEquals("http://h/a" + found + "x" + second + "T", AuthManager.appendToken("http://h/a" + found + "x"));
        // a separator at index 0 counts as absent
        assertEquals(found + first + "T", AuthManager.appendToken(found));
        assertEquals("", AuthManager.appendToken(null));
        assertEquals("", AuthManager.appendToken(""));
    }

    @Test
    public void anExpiredLicenceOrARefusalDoesNotSignIn() throws Exception {
        MockWebServer server = TestData.serve(Collections.singletonMap("/channels", "channels.json"));
        // With EndTime 1 in place of 0 in the sign-in answer, no authInfo is kept and nothing
        // reaches the mock server, so its request count stays 0.
        Spark spark = TestData.startSignedIn(server, "\"EndTime\":0", "\"EndTime\":1");
        assertNull(AuthManager.authInfo);
        assertEquals(0, server.getRequestCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(spark.getString(com.grupopanda.newp2p.R.string.expire_error), Shadows.shadowOf(dialog).getTitle().toString());
        // "ignore" closes it, nothing else
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.run(200);
        assertFalse(dialog.isShowing());
        assertNull(AuthManager.authInfo);
        // a refusal shows the server's text (250); the answer's key is hidden, so "" here
        new UploadCallback(1, spark.authManager).onSuccess(new Response<>("{\"\":\"Account disabled\"}", null, 200));
        TestData.run(200);
        // A success response to UploadCallback(1, …) whose body carries a refusal text puts that
        // text in errorText and leaves authInfo null.
        assertEquals("Account disabled", spark.errorText.getText().toString());
        assertNull(AuthManager.authInfo);
        server.shutdown();
    }

    @Test
    public void backOnTheMenuAsksToQuitThenStoresTheSourceStateAndLeaves() throws Exception {
        Spark spark = start();
        // startEngine runs first, so the quit path has a TVService to stop, which is checked at
        // the end.
        spark.startEngine();
        // the user back on the side menu (the start leaves the focus on the home page)
        spark.homeTab.requestFocus();
        // Only the ACTION_DOWN of BACK is sent; the dialog is looked up after TestData.run(1500).
        spark.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestData.run(1500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // the quit button counts down
        String quit = spark.getString(com.grupopanda.newp2p.R.string.quit_now);
        // The label must be the quit_now text, a space and a bracketed number from 20 to 29, such
        // as "(25)". That shows the countdown is running but has not gone below 20.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().matches(quit + " \\(2\\d\\)"));
        // A subtitle choice is put into the ChannelManager singleton before the click, so the
        // stored JSON can be checked for "en". It is removed at the end because the singleton
        // outlives the test.
        ChannelManager.getInstance().subtitleLanguages.put("7", "en");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestData.run(200);
        // 9999: stored as JSON (both states share the one blank key: the last one written stays)
        assertTrue(DebugFlags.getString(ChannelManager.getInstance().subtitleLanguagesKey, "").contains("en"));
        assertTrue(spark.isFinishing());
        // 9990: the engine service stopped
        assertEquals(TVService.class.getName(), Shadows.shadowOf(spark).getNextStoppedService().getComponent().getClassName());
        ChannelManager.getInstance().subtitleLanguages.remove("7");
    }
}
