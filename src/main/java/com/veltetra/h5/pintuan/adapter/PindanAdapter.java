/*
 * Shows at most two open group orders, each with its organizer, the number of members still
 * needed, a live countdown and a button to join or cancel. The list is given at construction and
 * shared with the countdown threads. Each bind starts a CountdownRunnable for its row and cancels
 * the one the holder had before; when a countdown ends, it removes its entry from the list and
 * refreshes. setSelectedId marks which order shows the cancel label, and button taps go to the
 * listener set with setListener.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;

import java.text.ParseException;
import java.util.List;

public class PindanAdapter extends RecyclerView.Adapter<PindanAdapter.PindanViewHolder> {

    private Context context;
    private List<PintuanProductReq.DatasBean.PindanLogBean> pindanLogBeans;
    private OnPindanSelectListener listener;
    private String selectedId;
    /**
     * Created with the adapter, so it posts to the thread that constructed it; countdown text
     * updates and removals run on that thread.
     */
    private Handler handler = new Handler();

    public PindanAdapter(Context given_context, List<PintuanProductReq.DatasBean.PindanLogBean> given_pindanLogBeans) {
        super();
        this.context = given_context;
        this.pindanLogBeans = given_pindanLogBeans;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at two: 5 entries show 2 rows, and 1 entry shows 1.
        return pindanLogBeans.size() <= 2 ? pindanLogBeans.size() : 2;
    }

    /**
     * Stores the chosen order id and rebinds every row so that each button label is recomputed.
     * Rebinding also restarts each visible row's countdown from a freshly computed time.
     */
    public void setSelectedId(String pindanlogId){
        selectedId = pindanlogId;
        notifyDataSetChanged();
    }



    @Override
    public PindanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(context)
                .inflate(R.layout.pindan_view, parent, false);
        return new PindanViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final PindanViewHolder holder, final int position) {

        holder.itemView.setId(position);

        if (pindanLogBeans != null && pindanLogBeans.size() != 0) {

            PintuanProductReq.DatasBean.PindanLogBean pindan = pindanLogBeans.get(position);

            String logId = pindan.getId();
            // Members still needed is the limit minus the number bought: a limit of 5 with 3
            // bought shows "2人", and any result of zero or less shows "0人". Both values must be
            // integer strings.
            int needNum = Integer.parseInt(pindan.getLimitNum()) - Integer.parseInt(pindan.getBuyCount());
            // Stays 0 if the expire time cannot be parsed, which makes the countdown end at once.
            long timeDifference = 0;

            Long currentTime=Long.valueOf(System.currentTimeMillis());
            String nowTime=CommonUtils.formatDate(currentTime);
            try {
                timeDifference = CommonUtils.getMillisBetween(pindan.getExpireTime(), nowTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String headImg = pindan.getHeadimg();
            if (headImg.contains("http")) {
                CommonUtils.loadAvatarImage(context, headImg, headImg, holder.headImg);
            } else {
                String thumbUrl = "https://img.cdn.example" + headImg + "?imageMogr2/iradius/5";
                String imageUrl = "https://file.cdn.example" + headImg;
                CommonUtils.loadAvatarImage(context, imageUrl, thumbUrl, holder.headImg);
            }

            if (needNum <= 0) {
                holder.numText.setText("0人");
            } else {
                holder.numText.setText(needNum + "人");
            }
            holder.nameText.setText(pindan.getNickname());

            holder.timeText.setText("剩余" + CommonUtils.formatDuration(timeDifference));

            //倒计时
            if (holder.countdown != null) {
                // Cancelling the previous countdown stops it from writing to this recycled text
                // view and from removing its entry.
                holder.countdown.cancelled = true;
            }
            holder.countdown = new CountdownRunnable(holder.timeText,timeDifference,position);
            // Each bind starts a new thread. The runnable holds the bean rather than the position,
            // so later list changes do not point it at a different entry.
            new Thread(holder.countdown).start();


            // The button shows the cancel label only when both ids are non-empty and equal;
            // otherwise it shows the join label.
            if (!TextUtils.isEmpty(logId) && !TextUtils.isEmpty(selectedId) && logId.equals(selectedId)) {
                holder.pindanButton.setText("取消拼单");
            } else {
                holder.pindanButton.setText("去拼单");
            }
        }

        holder.pindanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Expects setListener to have been called before the first tap.
                listener.onSelect(v, position);
                LogUtils.log("PintuanMainActivity:","===mSelectorListener.onSelect==");

            }
        });
    }

    /**
     * Runs on its own thread, sleeping a second per tick, and posts each text update to the
     * main-thread handler. Once the time runs out it removes the entry it was bound to, unless
     * its row has since been rebound.
     */
    class CountdownRunnable implements Runnable {

        public TextView textView;
        public long remainingMillis;
        /**
         * Volatile because it is set on the main thread and read in the countdown thread's loop.
         */
        volatile boolean cancelled;
        final PintuanProductReq.DatasBean.PindanLogBean bean;

        public CountdownRunnable(TextView textView, long remainingMillis, int position) {
            super();
            this.textView = textView;
            this.remainingMillis = remainingMillis;
            this.bean = pindanLogBeans.get(position);
        }

        @Override
        public void run() {
            // Example: a start of 2500 ms posts three updates, one per second, then reaches -500
            // and exits. A start of 0 or less skips the loop and goes straight to removal.
            while (remainingMillis > 0 && !cancelled) {
                //更新view界面需要在UI线程
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            textView.setText("剩余" + CommonUtils.formatDuration(remainingMillis));
                        }
                    }
                });
                try {
                    // An interrupt only cuts this sleep short; the loop still subtracts a full
                    // second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                remainingMillis -= 1000;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (cancelled) {
                        return;
                    }
                    // Removing by entry leaves other entries alone, even if the list has shifted.
                    outerAdapter().pindanLogBeans.remove(bean);

                    // Rebinds every row, which also restarts the countdowns for rows still shown.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Returns the enclosing adapter, whose list the removal edits.
         */
        final PindanAdapter outerAdapter() {
            return PindanAdapter.this;
        }
    }

    public void setListener(OnPindanSelectListener listener) {
        this.listener = listener;
    }

    public interface OnPindanSelectListener {
        void onSelect(View v, int position);
    }

    public static class PindanViewHolder extends RecyclerView.ViewHolder {

        public ImageView headImg;
        public TextView nameText;
        public TextView timeText;
        public TextView numText;
        public Button pindanButton;
        /**
         * The countdown currently writing to this holder, kept so that the next bind can cancel
         * it; null until the first bind.
         */
        CountdownRunnable countdown;

        public PindanViewHolder(View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.user_head_img);
            nameText = itemView.findViewById(R.id.user_name);
            timeText = itemView.findViewById(R.id.text_time);
            numText = itemView.findViewById(R.id.text_pindan_num);
            pindanButton = itemView.findViewById(R.id.btn_pindan);
        }
    }
}
