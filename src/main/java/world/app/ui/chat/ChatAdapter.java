/*
 * Builds the chat list adapter by registering six item view providers on the library's multi-type
 * adapter. Each provider gets the same adapter data list, so all of them read the messages this
 * adapter holds.
 */
package world.app.ui.chat;

import android.content.Context;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;

public class ChatAdapter extends MultiTypeRecyclerViewAdapter {
    public ChatAdapter(Context context, String urlHead, androidx.fragment.app.FragmentManager fragmentManager) {
        super(context);
        // urlHead goes only to ChatTextProvider, LeftVoiceMessageProvider and
        // ChatImageLeftProvider, and the fragment manager goes only to ChatTextProvider.
        addItemViewProvider(new ChatTextProvider(context, urlHead, fragmentManager, getAdapterDataList()));
        addItemViewProvider(new RightTextMessageProvider(context, getAdapterDataList()));
        addItemViewProvider(new LeftVoiceMessageProvider(context, urlHead, getAdapterDataList()));
        addItemViewProvider(new RightVoiceMessageProvider(context, getAdapterDataList()));
        addItemViewProvider(new ChatImageLeftProvider(context, urlHead, getAdapterDataList()));
        addItemViewProvider(new ChatImageRightProvider(context, getAdapterDataList()));
    }
}
