/*
 * Maps layout resource ids and root-view tags to generated binding classes for the data binding
 * framework. A layout id is first turned into a small case number through layoutIdToType. The root
 * view's tag is then checked against the expected "layout/<name>_0" string before the matching
 * binding implementation is built around that view. getLayoutId answers the reverse lookup from
 * tag to layout id, and collectDependencies hands the framework one more mapper to consult. Both
 * lookup tables are filled once in static initializers and only read afterwards.
 */
package world.example.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import world.okxv.wqd.databinding.AutoReplyBindingImpl;
import world.okxv.wqd.databinding.MainNewBindingImpl;
import world.okxv.wqd.databinding.WebActivityBindingImpl;
import world.okxv.wqd.databinding.SurfaceBindingImpl;
import world.okxv.wqd.databinding.LoadingTextBindingImpl;
import world.okxv.wqd.databinding.RecyclerDialogBindingImpl;
import world.okxv.wqd.databinding.ToolbarBindingImpl;
import world.okxv.wqd.databinding.ItemSettingBindingImpl;

public class BindingMapper extends DataBinderMapper {

    /**
     * Maps each layout id to a case number from 1 to 8 for the switch in getDataBinder; the
     * capacity of 8 matches the eight entries. Case numbers must stay above zero, because
     * SparseIntArray.get returns 0 for an unknown id and getDataBinder reads 0 as no match.
     */
    private static final SparseIntArray layoutIdToType = new SparseIntArray(8);

    static {
        // Each number here must equal the case in getDataBinder that builds that layout's binding,
        // or the wrong binding class is created or a tag error is thrown.
        layoutIdToType.put(R.layout.activity_auto_reply, 1);
        layoutIdToType.put(R.layout.activity_main_new, 2);
        layoutIdToType.put(R.layout.activity_webview, 3);
        layoutIdToType.put(R.layout.custom_video_player, 4);
        layoutIdToType.put(R.layout.dialog_loading, 5);
        layoutIdToType.put(R.layout.dialog_select_content, 6);
        layoutIdToType.put(R.layout.layout_toolbar, 7);
        layoutIdToType.put(R.layout.view_item, 8);
    }

    /** Root tag "layout/<name>_0" to layout id, for DataBindingUtil.bind(View). */
    private static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(8);

    static {
        tagToLayoutId.put("layout/activity_auto_reply_0", R.layout.activity_auto_reply);
        tagToLayoutId.put("layout/activity_main_new_0", R.layout.activity_main_new);
        tagToLayoutId.put("layout/activity_webview_0", R.layout.activity_webview);
        tagToLayoutId.put("layout/custom_video_player_0", R.layout.custom_video_player);
        tagToLayoutId.put("layout/dialog_loading_0", R.layout.dialog_loading);
        tagToLayoutId.put("layout/dialog_select_content_0", R.layout.dialog_select_content);
        tagToLayoutId.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
        tagToLayoutId.put("layout/view_item_0", R.layout.view_item);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id missing from the table yields 0 and falls through to return null. Example:
        // R.layout.dialog_loading gives 5, and case 5 then requires the tag
        // "layout/dialog_loading_0" before building LoadingTextBindingImpl.
        int localizedLayoutId = layoutIdToType.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag on the root view is what confirms which layout was inflated, so a known
            // layout without a tag is an error rather than a null result.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // equals on the literal also rejects tags that are not Strings, so any other
                    // tag object ends in the IllegalArgumentException below.
                    if ("layout/activity_auto_reply_0".equals(tag)) {
                        return new AutoReplyBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_auto_reply is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_main_new_0".equals(tag)) {
                        return new MainNewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new WebActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/custom_video_player_0".equals(tag)) {
                        return new SurfaceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_video_player is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_loading_0".equals(tag)) {
                        return new LoadingTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_select_content_0".equals(tag)) {
                        return new RecyclerDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_select_content is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/layout_toolbar_0".equals(tag)) {
                        return new ToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/view_item_0".equals(tag)) {
                        return new ItemSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item is invalid. Received: " + tag);
                }
            }
        }
        // null tells the framework that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only the first view's tag is ever read; a null or empty array returns null before any
        // lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdToType.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Known layouts only get the tag check here; every path ends with null, because no case
        // builds a binding from several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one not in tagToLayoutId, yields 0 instead of throwing; for example
        // "layout/view_item_0" yields R.layout.view_item.
        Integer layoutId = tag == null ? null : tagToLayoutId.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The data binding library's base adapters mapper is added so the framework can consult it
        // as well; capacity 1 matches the single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }
}
