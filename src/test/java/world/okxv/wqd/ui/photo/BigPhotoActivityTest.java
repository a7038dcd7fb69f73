/*
 * Starts the big-photo screen with a list of three photo URLs, the middle one blank, and starting
 * index 1. It checks that the blank entry is dropped from the pager, that the pager opens on item
 * 1, and that tapping a photo closes the screen.
 */
package world.okxv.wqd.ui.photo;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.online.library.util.LaunchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;
import world.example.app.R;
import world.example.app.parcelable.BigPhotoParcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BigPhotoActivityTest {

    @Test
    public void pagesTheNonBlankPhotosFromTheGivenIndexAndATapCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPhotoActivity.class)
                .putExtra(LaunchHelper.KEY_PARCELABLE, new BigPhotoParcelable(1,
                        Arrays.asList("http://photo.test/a.jpg", "", "http://photo.test/b.jpg")));
        BigPhotoActivity activity = Robolectric.buildActivity(BigPhotoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.big_photo_viewpager);

        // Three URLs with one blank leave 2 pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The last child of the pager is taken as a PhotoView page; calling its tap listener
        // directly stands in for a touch.
        PhotoView page = (PhotoView) pager.getChildAt(pager.getChildCount() - 1);
        page.getOnViewTapListener().onViewTap(page, 1, 1);
        assertTrue(activity.isFinishing());
    }
}
