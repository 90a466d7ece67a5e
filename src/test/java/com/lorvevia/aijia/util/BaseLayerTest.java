/*
 * Checks the base utilities. SPUtil keeps value types and clears them, CacheActivity finishes
 * tracked activities, and a request parameter decrypts to JSON that holds the phone and an MD5 of
 * the password.
 */
package com.lorvevia.aijia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvevia.aijia.net.GenerateParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void spUtilKeepsTypesAndClears() {
        SPUtil.put("isFirst", false);
        SPUtil.put("user_type", "2");
        assertEquals(false, SPUtil.get("isFirst", true));
        assertEquals("2", SPUtil.get("user_type", "0"));
        SPUtil.clear();
        assertEquals(true, SPUtil.get("isFirst", true));
        assertEquals("0", SPUtil.get("user_type", "0"));
    }

    @Test
    public void cacheActivityFinishesOneClassOrAll() {
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        Activity b = Robolectric.buildActivity(Activity.class).create().get();
        CacheActivity.addActivity(a);
        // Object.class is a supertype of a's class, yet a must stay unfinished.
        CacheActivity.finishSingleActivityByClass(Object.class);
        assertFalse(a.isFinishing());
        CacheActivity.addActivity(b);
        CacheActivity.finishActivity();
        assertTrue(a.isFinishing() && b.isFinishing());
        // Finishing all also empties the shared list, so later tests start with no tracked
        // activities.
        assertTrue(CacheActivity.activityList.isEmpty());
    }

    @Test
    public void requestParamIsSignedAndEncrypted() throws Exception {
        String param = GenerateParam.loginFromPassword("13800000000", "123456");
        // The parameter is URL-decoded first and then AES-decrypted back to its JSON.
        String json = MyAes.Decrypt(URLDecoder.decode(param, "UTF-8"));
        assertTrue(json.contains("\"phone\":\"13800000000\""));
        // The password is sent as its MD5 hash, not as plain text.
        assertTrue(json.contains("\"password\":\"" + MD5.getMd5("123456") + "\""));
    }
}
