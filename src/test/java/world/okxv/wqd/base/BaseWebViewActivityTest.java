/*
 * Starts BaseWebViewActivity with the extra the router would pass, then checks that it shows the
 * given title and loads the given URL in its WebView. ShareParams travels as a Gson JSON string,
 * so the activity has to parse the field names Gson writes for it.
 */
package world.okxv.wqd.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import world.example.app.R;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Test
    public void opensThePageTheRouterPassesUnderItsTitle() {
        // Router.navigateToWebView puts the ShareParams as JSON under "shareParams".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebViewActivity.class)
                .putExtra("shareParams", new Gson().toJson(
                        new BaseWebViewActivity.ShareParams("http://policy.example/xy/privacy.jsp", "隐私政策")));
        // setup runs create, start and resume, so the title is set and the load requested by the
        // time it returns.
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();

        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // The shadow WebView records the URL it was asked to load instead of fetching it.
        assertEquals("http://policy.example/xy/privacy.jsp", shadowOf(webView).getLastLoadedUrl());
    }
}
