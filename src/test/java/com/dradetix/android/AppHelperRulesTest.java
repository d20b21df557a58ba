/*
 * Checks AppHelper's rules against values stored through PreferenceHelper and SharedPreferences:
 * TTS URL building, RSA encryption, mobile masking, trimming zeros, the daily wx reminder, the
 * neighbour MAC table, the withdrawal flag and the rotation between ad platforms. Each test puts
 * its own inputs in place first, then asserts on what AppHelper returns.
 */
package com.dradetix.android;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Base64;

import com.dradetix.android.app.util.AppHelper;
import com.dradetix.android.ui.activity.splash.SplashAdActivity1;
import com.dradetix.baseproject.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppHelperRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceHelper prefs = PreferenceHelper.getInstance();

    private void user(String mobile, String deviceId) {
        // Stores a user as a JSON object with id, mobile and device_id, read by the mobile and
        // device lookups below.
        prefs.putString("sp_user_info", "{\"id\":\"1\",\"mobile\":\"" + mobile + "\",\"device_id\":\"" + deviceId + "\"}");
    }

    @Test
    public void ttsUrlsEncodeTwiceWithSpeakerTokenAndDevice() {
        prefs.putInt("sp_audio_tts_type", 3);
        prefs.putString("sp_baidu_tts_token", "tok1");
        prefs.putString("sp_device_id", "A1B2C3D4E5F6");
        // The text is encoded twice: the space becomes "+" and then "%2B", and "%" becomes "%25"
        // and then "%2525".
        String url = AppHelper.buildTtsUrl(context, "收款 5%");
        assertTrue(url.contains("cuid=A1B2C3D4E5F6&tok=tok1&tex=%25E6%2594%25B6%25E6%25AC%25BE%2B5%2525&vol=9&per=3&"));
        // The voice variant is expected to carry the given voice as per=4 and cuid 123456789, not
        // the stored device id.
        assertTrue(AppHelper.buildTtsUrlWithVoice(context, "a b", 4).contains("cuid=123456789&tok=tok1&tex=a%2Bb&vol=9&per=4&"));
    }

    @Test
    public void rsaEncryptionWithTheGivenKeyGivesOneRandomisedBlock() {
        String first = AppHelper.encryptRsa("13800000000");
        // 128 bytes is one block of a 1024-bit RSA key. A second encryption of the same number
        // differs because the padding is random.
        assertEquals(128, Base64.decode(first, Base64.DEFAULT).length);
        assertNotEquals(first, AppHelper.encryptRsa("13800000000"));
    }

    @Test
    public void mobileMaskingAndTrailingZeros() {
        // With no user stored, the mobile is empty.
        assertEquals("", AppHelper.getUserMobile(true));
        user("13812345678", "");
        // Masking keeps the first three and last four digits; a number too short for that, such as
        // "123", comes back unmasked.
        assertEquals("138****5678", AppHelper.getUserMobile(true));
        assertEquals("13812345678", AppHelper.getUserMobile(false));
        user("123", "");
        assertEquals("123", AppHelper.getUserMobile(true));
        // Only zeros after a decimal point are trimmed, and the point goes when nothing follows
        // it: "3.000" gives "3", while "100" keeps its zeros.
        assertEquals("12.5", AppHelper.trimTrailingZeros("12.500"));
        assertEquals("3", AppHelper.trimTrailingZeros("3.000"));
        assertEquals("100", AppHelper.trimTrailingZeros("100"));
    }

    @Test
    public void wxReminderCountsOnlyToday() {
        assertFalse(AppHelper.isWxRemindedToday(context));
        context.getSharedPreferences("audio_helper_prefs", Context.MODE_PRIVATE).edit()
                .putLong("sp_ignore_wx_remind_date", System.currentTimeMillis()).commit();
        assertTrue(AppHelper.isWxRemindedToday(context));
        context.getSharedPreferences("audio_helper_prefs", Context.MODE_PRIVATE).edit()
                .putLong("sp_ignore_wx_remind_date", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS).commit();
        assertFalse(AppHelper.isWxRemindedToday(context));
    }

    @Test
    public void neighbourTableKeepsLanLinesAndFindsTheDeviceByMac() {
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("192.168.1.1", "112233445566");
        expected.put("192.168.1.5", "A1B2C3D4E5F6");
        // Map equality ignores insertion order. The MACs are expected as twelve hex digits without
        // separators.
        assertEquals(expected, AppHelper.getNeighborMacTable());
        user("13812345678", "A1B2C3D4E5F6");
        // The lookup returns the address whose MAC equals the stored user's device_id.
        assertEquals("192.168.1.5", AppHelper.findDeviceNameByMac(context));
    }

    @Test
    public void withdrawalFlagAndAdRotationSkipDisabledPlatforms() {
        assertFalse(AppHelper.hasWithdrawal());
        prefs.putString("sp_user_profit_info", "{\"hasWithdrawal\":1}");
        // Only hasWithdrawal 1 counts; 2 and a missing profile both give false.
        assertTrue(AppHelper.hasWithdrawal());
        prefs.putString("sp_user_profit_info", "{\"hasWithdrawal\":2}");
        assertFalse(AppHelper.hasWithdrawal());

        prefs.putString("sp_advert_config", "{\"csj\":true,\"ylh\":true}");
        // With both platforms on, tags alternate 1, 2, 1, and the rotation carries on between
        // calls, so the asserts below depend on this order. Turning csj off leaves only 2 and
        // turning ylh off leaves only 1.
        assertArrayEquals(new int[]{1, 2, 1}, new int[]{AppHelper.getRewardVideoTag(), AppHelper.getRewardVideoTag(), AppHelper.getRewardVideoTag()});
        prefs.putString("sp_advert_config", "{\"csj\":false,\"ylh\":true}");
        assertArrayEquals(new int[]{2, 2}, new int[]{AppHelper.getRewardVideoTag(), AppHelper.getRewardVideoTag()});
        prefs.putString("sp_advert_config", "{\"csj\":true,\"ylh\":false}");
        assertEquals(Arrays.asList(1, 1), Arrays.asList(AppHelper.getRewardVideoTag(), AppHelper.getRewardVideoTag()));
        prefs.putString("sp_advert_config", "{\"csj\":false,\"ylh\":false}");
        // With both platforms off, the rotation still answers 2.
        assertEquals(2, AppHelper.getRewardVideoTag());
        // The splash activity is read under that last, all-off config.
        assertEquals(SplashAdActivity1.class, AppHelper.getSplashAdActivity());
    }
}
