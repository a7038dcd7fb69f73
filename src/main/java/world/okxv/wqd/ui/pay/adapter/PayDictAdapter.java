/*
 * Shows the diamond packages in a grid, allows one package to be selected at a time, and announces
 * the choice on EventBus. checkedStates holds one flag per data item, and the flags must stay
 * index-aligned with the adapter's data. The click handler sets these flags and posts a
 * RefreshDiamondEvent, which MyDiamondActivity uses to fill its payment fields.
 */
package world.okxv.wqd.ui.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import world.example.app.R;
import world.okxv.wqd.data.model.PayDict;
import world.example.app.event.RefreshDiamondEvent;
import world.okxv.wqd.ui.pay.presenter.DiamondPresenter;

//说明:钻石Adapter
public class PayDictAdapter extends CommonRecyclerViewAdapter {

    //检查按钮状态
    private ArrayList<Boolean> checkedStates;
    /**
     * These two fields are only stored, through bindPresenter.
     */
    private DiamondPresenter presenter;
    private int paySource;

    /**
     * Starts with every package unselected, one flag for each data item.
     */
    public PayDictAdapter(Context mContext, int layoutResId, List data) {
        super(mContext, layoutResId, data);
        checkedStates = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            checkedStates.add(false);
        }

    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder helper) {
        bindItem((PayDict) item, position, helper);
    }

    public void bindPresenter(DiamondPresenter presenter, int paySource) {
        this.presenter = presenter;
        this.paySource = paySource;
    }

    public void bindItem(final PayDict item, final int index, RecyclerViewHolder helper) {
        if (item == null) return;
        // A package is shown only when isvalid is exactly "1". Other packages are hidden and
        // removed from both checkedStates and the data at the same index, so the two lists stay
        // aligned.
        if (!"1".equals(item.getIsvalid())) {
            helper.getConvertView().setVisibility(View.GONE);
            checkedStates.remove(index);
            removeItem(index);
            return;
        }
        helper.getConvertView().setVisibility(View.VISIBLE);
        helper.setText(R.id.mydiamond_list_item_tv_diamond_num, item.getServiceName());
        helper.setText(R.id.mydiamond_list_item_btn_diamond_num, TextUtils.concat("", String.valueOf(item.getPrice())).toString());
        // The background reflects the stored flag, so a redraw after a click restores the
        // highlight on the chosen row only.
        if (checkedStates.get(index)) {
            helper.setBackgroudResource(R.id.ll_item, R.drawable.dot_check);
        } else {
            helper.setBackgroudResource(R.id.ll_item, R.drawable.dot_uncheck);
        }

        //item点击事件
        helper.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection: all flags are cleared, then the row's index from bind time is
                // marked, the grid is redrawn, and the package is published.
                for (int i = 0; i < checkedStates.size(); i++) {
                    checkedStates.set(i, false);
                }
                checkedStates.set(index, true);
                notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshDiamondEvent(item));
            }
        });
    }




}
