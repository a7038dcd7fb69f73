/*
 * Checks, under Robolectric, that values written through the preference helpers come back through
 * their getters. Saved login credentials survive a later profile save that lacks them, and a saved
 * data JSON maps tag labels to codes within each group key.
 */
package world.okxv.wqd.data.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import world.okxv.wqd.data.model.UserBase;

@RunWith(RobolectricTestRunner.class)
public class PreferenceJoinsTest {

    @Test
    public void loginCredentialsAreWhatAutomaticLoginReads() {
        // Gender 0 in this reply is the value isMale reports as true below, and guid 7 comes back
        // from getId as the string "7".
        UserPreference.saveUserInfo(new Gson().fromJson(
                "{\"guid\":7,\"account\":\"100010007\",\"password\":\"secret1\",\"gender\":0}", UserBase.class));
        // A later profile reply without credentials keeps them.
        UserPreference.saveUserInfo(new Gson().fromJson("{\"guid\":7,\"nickName\":\"Li\"}", UserBase.class));
        assertEquals("100010007", UserPreference.getAccount());
        assertEquals("secret1", UserPreference.getPassword());
        assertEquals("7", UserPreference.getId());
        assertTrue(UserPreference.isMale());
    }

    @Test
    public void tagLabelsMapToTheirCodesPerSex() {
        DataPreference.saveDataJson("{\"1\":{\"30\":\"单身\",\"31\":\"保密\"},"
                + "\"4\":{\"401\":\"幽默\",\"402\":\"阳光\"},\"5\":{\"501\":\"温柔\"}}");
        assertEquals(Arrays.asList("幽默", "阳光"), DataPreference.getManUserTagValue());
        assertEquals(Arrays.asList("温柔"), DataPreference.getWomanUserTagValue());
        // A label is looked up only within the group given. "阳光" lives under group 4, so asking
        // group 5 for it yields the empty string.
        assertEquals("402", DataPreference.getPersonMapKey("阳光", 4));
        assertEquals("", DataPreference.getPersonMapKey("阳光", 5));
        assertEquals("单身", DataPreference.getValueByKey("30", 1));
    }
}
