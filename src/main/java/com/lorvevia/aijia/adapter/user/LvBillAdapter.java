/*
 * Binds a list of trade-history records to the rows of a ListView for a bill screen. getView
 * reuses a row when the list hands one back and finds its TextViews once through ViewHolder. It
 * then fills them from a MasterTradeHistoryEntity according to its numeric type. The type picks
 * three label texts and decides whether the row shows nickname and demand, or account type and
 * account.
 */
package com.lorvevia.aijia.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.net.entity.MasterTradeHistoryEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class LvBillAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor argument, so the adapter reads the
     * caller's list directly. Changes to that list appear after the caller invokes
     * notifyDataSetChanged.
     */
    private List list = new ArrayList();

    public LvBillAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated. It is
        // tagged with its holder so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lv_bill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only MasterTradeHistoryEntity items are bound; a row for any other item is returned as
        // inflated or recycled.
        if (getItem(position) instanceof MasterTradeHistoryEntity) {
            MasterTradeHistoryEntity entity = (MasterTradeHistoryEntity) getItem(position);
            String nickName = CommonUtils.formatNull(entity.getNickname());
            String demand = CommonUtils.formatNull(entity.getDemand());
            String cost = CommonUtils.formatNull(entity.getCost());
            String account = CommonUtils.formatNull(entity.getAccount());
            String accountType = CommonUtils.formatNull(entity.getAccount_type());

            String time = CommonUtils.formatNull(entity.getCreate_time());
            // The raw create_time string is passed through DateFormatUtil.longToYYYYMMDDHHmm for
            // display.
            time = DateFormatUtil.longToYYYYMMDDHHmm(time);

            int type = entity.getType();

            // These defaults must be set before the switch. Types 5 and 6 overwrite both texts
            // with account type and account, and every other type keeps nickname and demand.
            holder.tvName.setText(nickName);
            holder.tvContent.setText(demand);

            String nameType = "";
            String contentType = "";
            String moneyType = "";
            // A type outside 2 to 6 matches no case, so the three labels stay empty while name,
            // content, money and time are still set.
            switch (type) {
                case 2://代付
                    nameType = "代 付 人：";
                    contentType = "维修内容：";
                    moneyType = "待付";
                    break;

                case 3://付款
                    nameType = "付 歀 人：";
                    contentType = "维修内容：";
                    moneyType = "收款";
                    break;

                case 4://质保
                    nameType = "质 保 人：";
                    contentType = "维修内容：";
                    moneyType = "质保费";
                    break;

                case 5://提现
                    nameType = "收歀账户类型：";
                    contentType = "收歀账户：";
                    moneyType = "提现";
                    holder.tvName.setText(accountType);
                    holder.tvContent.setText(account);
                    break;

                case 6://充值
                    nameType = "充值账户类型：";
                    contentType = "充值到账：";
                    moneyType = "充值";
                    holder.tvName.setText(accountType);
                    holder.tvContent.setText(account);
                    break;
            }

            holder.tvNameType.setText(nameType);
            holder.tvContentType.setText(contentType);
            holder.tvMoneyType.setText(moneyType);
            holder.tvMoney.setText(cost);
            holder.tvTime.setText(time);

        }


        return convertView;
    }


    /**
     * Holds the row's seven TextViews so findViewById runs once per inflated row rather than on
     * every bind.
     */
    static class ViewHolder {
        TextView tvNameType;
        TextView tvName;
        TextView tvTime;
        TextView tvContentType;
        TextView tvContent;
        TextView tvMoneyType;
        TextView tvMoney;


        ViewHolder(View view) {
            tvNameType = view.findViewById(R.id.tv_name_type);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvContentType = view.findViewById(R.id.tv_content_type);
            tvContent = view.findViewById(R.id.tv_content);
            tvMoneyType = view.findViewById(R.id.tv_money_type);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
