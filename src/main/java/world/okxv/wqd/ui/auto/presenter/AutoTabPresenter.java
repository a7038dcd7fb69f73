/*
 * Feeds the tab header and the pager for the two reply lists. loadCounts fetches the same
 * HostAutoReplyBean as the two list presenters and reports the sizes of its type-1 and type-2
 * lists, or 0 and 0 when the call fails. setupTabs builds a HomePagerAdapter over an
 * AutoReplyFragment and an AutonomousHelloFragment and hands it to the view.
 */
package world.okxv.wqd.ui.auto.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.example.app.R;
import world.okxv.wqd.data.model.HostAutoReplyBean;
import world.okxv.wqd.data.net.DataCallback;
import world.okxv.wqd.data.net.UserApi;
import world.okxv.wqd.ui.auto.contract.AutoTabContainer;
import world.okxv.wqd.ui.auto.fragment.AutoReplyFragment;
import world.okxv.wqd.ui.auto.fragment.AutonomousHelloFragment;
import world.example.app.ui.homepage.HomePagerAdapter;

public class AutoTabPresenter {
    private Context context;
    private AutoTabContainer.AutoTabView view;
    private static final String TAG = "a";

    public AutoTabPresenter(AutoTabContainer.AutoTabView view) {
        this.view = view;
        this.context = view.getViewContext();
    }

    public void loadCounts() {
        UserApi.getHostAutoReply(new DataCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean response, boolean isCached) {
                // A null response leaves the counts the view already shows.
                if (response != null) {
                    view.setTabCounts(response.getType1Reply().size(), response.getType2Reply().size());
                }
            }

            @Override
            public void onStringResult(String response, boolean isCached) {
                // Any string result, cached or not, sets both counts to zero.
                view.setTabCounts(0, 0);
            }
        });
    }

    public void setupTabs() {
        // The adapter is built on the FragmentManager the view supplies, so the view decides which
        // manager hosts the two list fragments.
        HomePagerAdapter adapter = new HomePagerAdapter(view.getPagerFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Titles pair with fragments by position: auto_type labels AutoReplyFragment and
        // hello_type labels AutonomousHelloFragment, so both lists must keep the same order.
        List<String> titles = Arrays.asList(
                context.getString(R.string.auto_type),
                context.getString(R.string.hello_type));
        fragments.add(new AutoReplyFragment());
        fragments.add(new AutonomousHelloFragment());
        adapter.setData(fragments, titles);
        view.setPagerAdapter(adapter);
    }
}
