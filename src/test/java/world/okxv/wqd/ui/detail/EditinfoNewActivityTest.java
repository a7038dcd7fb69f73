/*
 * Edits the signed-in user's own profile on EditinfoNewActivity against a Backend started for each
 * test; setUp registers "大伟" with gender 0 and age "30". open waits until the screen shows that
 * nickname, so the profile reply has been applied before a test acts. myInfo reads the stored
 * profile straight from the backend, so tests check what was saved and not only what is shown. The
 * tests cover saving edited fields, a failed save, deleting photos from slots, and setting the
 * avatar from the first slot.
 */
package world.okxv.wqd.ui.detail;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import world.example.app.R;
import world.example.backend.Backend;
import world.okxv.wqd.data.model.MyInfo;
import world.okxv.wqd.data.model.UserBase;
import world.okxv.wqd.data.model.UserPhoto;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.photo.PhotoSelectActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static world.example.app.AppTestSupport.waitFor;
import static world.okxv.wqd.ui.detail.DetailTestSupport.call;
import static world.okxv.wqd.ui.detail.DetailTestSupport.register;

/** Editing my own profile and photos against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class EditinfoNewActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        register("大伟", 0, "30");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The explicit DataCallback type fixes T as MyInfo for the generic call.
     */
    private static MyInfo myInfo() {
        return call((DataCallback<MyInfo> cb) -> UserApi.getMyInfo(cb));
    }

    /**
     * The nickname showing is the sign that the profile reply was applied. The age and gender
     * checks rely on this wait.
     */
    private static EditinfoNewActivity open() {
        EditinfoNewActivity activity = Robolectric.buildActivity(EditinfoNewActivity.class).setup().get();
        TextView nickname = activity.findViewById(R.id.edit_info_tv_nickname);
        waitFor("my profile", () -> "大伟".equals(nickname.getText().toString()));
        return activity;
    }

    @Test
    public void editedFieldsAreSavedAndReadBack() {
        EditinfoNewActivity activity = open();
        assertEquals("30", ((TextView) activity.findViewById(R.id.edit_info_tv_age)).getText().toString());
        // Gender 0 from setUp is shown as "男".
        assertEquals("男", ((TextView) activity.findViewById(R.id.edit_info_gender)).getText().toString());

        // what the nickname dialog and the age wheel put there
        ((TextView) activity.findViewById(R.id.edit_info_tv_nickname)).setText("阿伟");
        ((TextView) activity.findViewById(R.id.edit_info_tv_age)).setText("31");
        // The toolbar's right text saves, and a successful save finishes the screen.
        activity.findViewById(R.id.right_text).performClick();

        waitFor("the save", activity::isFinishing);
        UserBase me = myInfo().getUserDetail().getUserBase();
        assertEquals("阿伟", me.getNickName());
        // The age text "31" comes back from the backend as the int 31.
        assertEquals(31, me.getAge());
    }

    @Test
    public void failedSaveKeepsTheScreenOpen() {
        EditinfoNewActivity activity = open();
        // The update route refuses with status 500, so the save fails. The screen shows the
        // network error toast and stays open.
        backend.route("user/update", r -> {
            throw new Backend.Refused(500, "服务器错误");
        });

        activity.findViewById(R.id.right_text).performClick();

        waitFor("the failure toast", () -> "网络错误，保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }


    @Test
    public void deleteAfterADeleteRemovesThePhotoShownInTheSlot() throws Exception {
        EditinfoNewActivity activity = open();
        // Uploads a picture into slot 2 and then slot 3. Each time the test waits until the
        // backend lists one more photo than before the tap, so the second upload starts only after
        // the first is stored.
        for (int slot : new int[]{R.id.edit_info_photo_2, R.id.edit_info_photo_3}) {
            int count = myInfo().getUserDetail().getUserPhotos().size();
            activity.findViewById(slot).performClick();
            PhotoSelectActivityTest.pickFromAlbum(PhotoSelectActivityTest.image());
            waitFor("the upload", () -> myInfo().getUserDetail().getUserPhotos().size() == count + 1);
        }
        List<UserPhoto> before = myInfo().getUserDetail().getUserPhotos();
        // Slot 3's delete mark shows once the screen has refreshed with both photos.
        waitFor("the refreshed slots", () -> activity.findViewById(R.id.edit_info_photo_detele_3).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.edit_info_photo_detele_2).performClick();
        // After deleting from slot 2 the backend holds one photo. The screen then moves the
        // remaining photo forward, which hides slot 3's delete mark.
        waitFor("the first delete", () -> myInfo().getUserDetail().getUserPhotos().size() == 1);
        // the second photo moved into slot 2; deleting there again removes it
        waitFor("the slots shown again", () -> activity.findViewById(R.id.edit_info_photo_detele_3).getVisibility() == View.GONE);
        activity.findViewById(R.id.edit_info_photo_detele_2).performClick();

        waitFor("the second delete", () -> myInfo().getUserDetail().getUserPhotos().isEmpty());
        // before was read while both photos were stored, which confirms the deletes started from
        // two.
        assertEquals(2, before.size());
    }

    @Test
    public void firstSlotChangesTheAvatar() throws Exception {
        EditinfoNewActivity activity = open();
        // The current middle avatar URL is kept so the wait below can detect any change to it.
        String avatar = myInfo().getUserDetail().getUserBase().getIconUrlMiddle();

        activity.findViewById(R.id.edit_info_photo_1).performClick();
        PhotoSelectActivityTest.pickFromAlbum(PhotoSelectActivityTest.image());

        waitFor("the new avatar", () -> !avatar.equals(myInfo().getUserDetail().getUserBase().getIconUrlMiddle()));
        // A picture chosen for slot 1 replaces the avatar and is not added to the photo list.
        assertTrue(myInfo().getUserDetail().getUserPhotos().isEmpty());
    }
}
