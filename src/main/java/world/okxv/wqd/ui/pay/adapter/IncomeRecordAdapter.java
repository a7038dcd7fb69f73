/*
 * Fills one income-history row per IncomeRecord with its time, bean amount and source. The generic
 * convert casts each item to IncomeRecord and passes it to bindRecord. For gift income, bindRecord
 * shows the gift name and quantity when GiftPreference knows the gift.
 */
package world.okxv.wqd.ui.pay.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.util.DateTimeUtil;

import world.example.app.R;
import world.okxv.wqd.data.model.IncomeRecord;
import world.okxv.wqd.data.preference.GiftPreference;

//说明:收益Adapter
public class IncomeRecordAdapter extends BaseQuickAdapter{

    public IncomeRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (IncomeRecord) item);
    }

    /**
     * A null record leaves the row unchanged.
     */
    protected void bindRecord(BaseViewHolder helper, IncomeRecord item) {
        if(item==null)return;
        Log.e("incomerecord",item.toString());
        helper.setText(R.id.income_record_tv_time, DateTimeUtil.convertTimeMillis2String(item.getAddTime()));
        helper.setText(R.id.income_record_tv_money,String.valueOf(item.getBeanAmount()));
        // Types 1, 2 and 4 map to fixed labels; for any other type, the source text is not set.
        switch (item.getType()){
            case 1:
                helper.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.tab_message));
                break;
            case 2:
                helper.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.video_video));
                break;
            case 3:
                // Shows, for example, a gift named X with quantity 3 as "X*3"; if there is no gift
                // ID or the ID is unknown, it falls back to the generic gift label.
                if(!TextUtils.isEmpty(item.getGiftId())&&GiftPreference.getPicInfo(item.getGiftId())!=null){
                    helper.setText(R.id.income_record_tv_tujing,GiftPreference.getPicInfo(item.getGiftId()).getPicName()+"*"+item.getQuantity());
                }else {
                    helper.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.gift));
                }
                break;
            case 4:
                helper.setText(R.id.income_record_tv_tujing,mContext.getString(R.string.user_detail_voice));
                break;
        }
    }
}
