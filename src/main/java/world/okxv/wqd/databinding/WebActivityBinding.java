/*
 * Holds a web screen's views as final fields: the web view, a toolbar, a progress bar, a
 * container, a network error view and the root layout itself. Because the root is a public field
 * here, callers reach it through this class. The subclass supplies every view from its mapped
 * array.
 */
package world.okxv.wqd.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import world.okxv.wqd.view.ToolbarLayout;

public abstract class WebActivityBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final View networkErrorView;

    public final ProgressBar progressBar;

    public final RelativeLayout rootLayout;

    public final ToolbarLayout toolbarLayout;

    public final WebView webView;

    protected WebActivityBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , View networkErrorView
        , ProgressBar progressBar
        , RelativeLayout rootLayout
        , ToolbarLayout toolbarLayout
        , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.networkErrorView = networkErrorView;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.toolbarLayout = toolbarLayout;
        this.webView = webView;
    }

}
