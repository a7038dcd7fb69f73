/*
 * Fills one withdrawal-history row per WithdrawRecord with its amount, time and review status. The
 * generic convert casts each item and passes it to bindRecord, which maps the numeric audit status
 * to a label.
 */
package world.okxv.wqd.ui.pay.adapter;

import android.widget.TextView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.util.DateTimeUtil;

import world.example.app.R;
import world.okxv.wqd.data.model.WithdrawRecord;

//说明:提现记录Adapter
public class WithdrawRecordAdapter extends BaseQuickAdapter{

    public WithdrawRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord(helper, (WithdrawRecord) item);
    }

    protected void bindRecord(BaseViewHolder helper, WithdrawRecord item) {
        // A null record leaves the row as it was.
        if(item==null)return;
        helper.setText(R.id.withdraw_tv_money,String.valueOf(item.getWithdrawBeanAmount()));
        helper.setText(R.id.withdraw_tv_time, DateTimeUtil.convertTimeMillis2String(item.getRecordTime()));
        TextView tvState=helper.getView(R.id.withdraw_tv_state);
        // Status 1 is under review, 2 is failed and 3 is succeeded; any other value does not
        // change the state text.
        switch (item.getAuditStatus()){
            case 1:
                tvState.setText(mContext.getString(R.string.under_review));
                break;
            case 2:
                tvState.setText(mContext.getString(R.string.withdraw_fail));
                break;
            case 3:
                tvState.setText(mContext.getString(R.string.withdraw_success));
                break;
        }

    }
}
