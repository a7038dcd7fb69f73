/*
 * Shows a web page at the /common/webview route. initViews has Router.inject fill shareParams and
 * closes the screen when it is still null. Otherwise it sets the toolbar title, enables JavaScript
 * and DOM storage, and wires a progress view, a main-frame error view and tap-to-retry before
 * loading the url. Back walks the page history first, and onDestroy destroys the WebView.
 */
package world.okxv.wqd.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import world.example.app.R;
import world.okxv.wqd.bus.Router;
import world.okxv.wqd.databinding.WebActivityBinding;

/**
 * A web page (Router.navigateToWebView): shareParams.url under a toolbar titled shareParams.title,
 * with a progress indicator while it loads and an error view, which retries on tap, when it fails.
 */
@Route(path = "/common/webview")
public class BaseWebViewActivity extends BaseActivity {

    public static class ShareParams {
        public String url;
        public String title;

        /**
         * With this constructor, title stays null, so the toolbar gets a null title.
         */
        public ShareParams(String url) {
            this.url = url;
        }

        public ShareParams(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

    @Autowired
    ShareParams shareParams;
    private WebActivityBinding binding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void bindLayout(ViewDataBinding bd) {
        binding = (WebActivityBinding) bd;
    }

    @Override
    protected void initViews() {
        Router.inject(this);
        if (shareParams == null) {
            // The return stops setup, so no WebView is configured and no url is loaded for a
            // screen that is finishing.
            finish();
            return;
        }
        binding.toolbarLayout.setTitle(shareParams.title);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The container is shown while the progress is below 100. For example, 60 shows it
                // and 100 hides it.
                binding.container.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failed main page shows the error view; failed images or scripts inside it
                // do not.
                if (request.isForMainFrame()) {
                    binding.networkErrorView.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view is hidden before reloading; if the reload fails, onReceivedError
                // shows it again.
                binding.networkErrorView.setVisibility(View.GONE);
                binding.webView.reload();
            }
        });
        binding.webView.loadUrl(shareParams.url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history; only when there is none does the screen handle
        // back itself.
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // The WebView is destroyed before super.onDestroy runs.
            binding.webView.destroy();
        }
        super.onDestroy();
    }
}
