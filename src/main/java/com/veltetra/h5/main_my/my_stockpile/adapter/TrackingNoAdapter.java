/*
 * Lists the shipments of a delivery bill, one row each with a short name, a tracking number and a
 * button that copies that number to the clipboard through CommonUtils. The list comes in after
 * construction through setExpressList and must be set before the RecyclerView asks for the item
 * count, because getItemCount dereferences it. On every bind, each part of a row is shown or
 * hidden by whether its value is null, so a recycled row shows only the current shipment's data.
 */
package com.veltetra.h5.main_my.my_stockpile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.veltetra.h5.R;
import com.veltetra.h5.main_my.my_stockpile.bean.DeliverbilldetailReq;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class TrackingNoAdapter extends RecyclerView.Adapter<TrackingNoAdapter.NoViewHolder> {
    private List<DeliverbilldetailReq.DatasBean.ExpressListBean> expressList;

    private final Context context;

    public TrackingNoAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return expressList.size();
    }

    /**
     * Only replaces the reference; nothing here notifies the RecyclerView, so a caller that sets
     * or changes the list after attaching the adapter must call a notify method itself.
     */
    public void setExpressList(List<DeliverbilldetailReq.DatasBean.ExpressListBean> expressList) {
        this.expressList = expressList;
    }

    @NonNull
    @Override
    public NoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracking_number_view, parent, false);
        return new NoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoViewHolder holder, int position) {
        if (expressList == null || expressList.size() == 0) {
            return;
        }
        DeliverbilldetailReq.DatasBean.ExpressListBean expressListBean = expressList.get(position);
        String shortName = expressListBean.getShortName();
        final String trackingNo = expressListBean.getTrackingNo();
        // Only null hides this part; an empty string still shows it with blank text.
        if (shortName != null){
            holder.rl_fahuofanshi.setVisibility(View.VISIBLE);
            holder.text_fahuotype.setText(shortName);
        }else{
            holder.rl_fahuofanshi.setVisibility(View.GONE);
        }
        // Same rule as above: a null tracking number hides its row, while an empty one is shown
        // blank.
        if (trackingNo != null){
            holder.rl_wuliudanhao.setVisibility(View.VISIBLE);
            holder.text_orderSn_wuliu.setText(trackingNo);
        }else {
            holder.rl_wuliudanhao.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // copies the number of the shipment it now shows; trackingNo is final so the anonymous
        // class can capture it.
        holder.btn_wuliu_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no tracking number, a click does nothing.
                if (trackingNo != null){
                    CommonUtils.copyToClipboard(context, trackingNo);
                }
            }
        });
    }

    /**
     * Its constructor fills the five view fields through ButterKnife.inject before any bind.
     */
    public class NoViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.rl_fahuofanshi)
        RelativeLayout rl_fahuofanshi;
        @InjectView(R.id.text_fahuotype)
        TextView text_fahuotype;
        @InjectView(R.id.rl_wuliudanhao)
        RelativeLayout rl_wuliudanhao;
        @InjectView(R.id.text_orderSn_wuliu)
        TextView text_orderSn_wuliu;
        @InjectView(R.id.btn_wuliu_copy)
        Button btn_wuliu_copy;

        public NoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
