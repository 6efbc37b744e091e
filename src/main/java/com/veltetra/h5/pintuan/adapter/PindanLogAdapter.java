/*
 * Shows a list of entries, each with an avatar, nickname, the number of people still missing, the
 * remaining time and an action button, and drops an entry from the list once its time runs out.
 * The caller passes the list to the constructor. It may call setSelectedId to mark one entry,
 * which rebinds every row. setOnPindanClickListener has to be called before any button is tapped,
 * because the click handler calls the listener without a null check. Each bind starts a
 * CountdownRunnable on a background thread. That thread posts label updates and the final removal
 * through the shared handler, so the adapter changes the list and its views only from tasks run on
 * the handler's thread.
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

import java.text.ParseException;
import java.util.List;

public class PindanLogAdapter extends RecyclerView.Adapter<PindanLogAdapter.PindanViewHolder> {

    private Context context = null;

    private PindanClickListener clickListener = null;

    private List<PintuanProductReq.DatasBean.PindanLogBean> logs = null;

    /**
     * Created together with the adapter, so it posts to the Looper of the thread that constructed
     * it; countdown threads use it to touch views and the list.
     */
    private Handler handler = new Handler();

    /**
     * Id of the entry whose button shows the cancel label; it is compared with each item's getId
     * during binding.
     */
    private String selectedId;


    public interface PindanClickListener{
        /**
         * Receives the tapped button and the position captured when that row was last bound.
         */
        void onPindanClick(View view, int position);
    }

    public PindanLogAdapter(Context context, List<PintuanProductReq.DatasBean.PindanLogBean> logs){
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getItemCount() {
        return logs.size() == 0 ? 0 : logs.size();
    }

    /**
     * Every row is rebound, so every row also cancels its previous countdown and starts a new one
     * from a freshly computed remaining time.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;

        notifyDataSetChanged();
    }


    @Override
    public PindanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pindan_view, viewGroup, false);
        return new PindanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PindanViewHolder holder, int position) {
        holder.itemView.setId(position);
        if (logs != null && logs.size() != 0){
            PintuanProductReq.DatasBean.PindanLogBean logItem = logs.get(position);

            String id = logItem.getId();
            // Both counts arrive as strings; a non-numeric value throws NumberFormatException and
            // the bind is aborted.
            int limitNum = Integer.parseInt(logItem.getLimitNum());
            int buyCount = Integer.parseInt(logItem.getBuyCount());

            // Example: limitNum 5 and buyCount 3 give gapNum 2, shown as "还差2人".
            int gapNum = limitNum -  buyCount;

            String nowDate = CommonUtils.formatDate(System.currentTimeMillis());

            long millisBetween = 0;

            try {
                // If this throws ParseException, millisBetween stays 0. The countdown loop below
                // then never runs, and the row's item is removed right away, unless the countdown
                // is cancelled first.
                millisBetween = CommonUtils.getMillisBetween(logItem.getExpireTime(), nowDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A value containing "http" is used as-is for both sizes. Otherwise the path is
            // appended to two fixed host prefixes, and the small URL also gets a fixed query
            // suffix.
            if (logItem.getHeadimg().contains("http")) {
                //完整URL直接加载
                String bigUrl = logItem.getHeadimg();
                String smallUrl = logItem.getHeadimg();

                CommonUtils.loadAvatarImage(context,bigUrl,smallUrl,holder.headImage);

            } else {

                //头像
                String smallUrl = "https://images.cdn.example" + logItem.getHeadimg() + "?imageMogr2/iradius/5";
                String bigUrl = "https://assets.cdn.example" + logItem.getHeadimg();

                CommonUtils.loadAvatarImage(context,bigUrl,smallUrl,holder.headImage);
            }

            holder.nameText.setText(logItem.getNickname());
            holder.gapText.setText("还差"+ gapNum +"人");
            holder.timeText.setText("剩余" +CommonUtils.formatDuration(millisBetween));

            // Each bind starts a separate thread for this row and stops the one this holder ran before.
            Object previous = holder.timeText.getTag();
            // The tag ties the running countdown to this TextView. When a recycled holder is bound
            // again, the old thread sees the cancelled flag at its next loop check, and its
            // already-posted tasks skip their work.
            if (previous instanceof CountdownRunnable) {
                ((CountdownRunnable) previous).cancelled = true;
            }
            CountdownRunnable countdown = new CountdownRunnable(holder.timeText,millisBetween);
            countdown.item = logItem;
            holder.timeText.setTag(countdown);
            new Thread(countdown).start();
            // Only a non-empty id equal to a non-empty selectedId gets the cancel label; every
            // other row, including rows with an empty id, gets the join label.
            if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(selectedId) && id.equals(selectedId)){
                holder.actionButton.setText("取消拼单");
            }else {
                holder.actionButton.setText("去拼单");
            }
        }

        // The captured position stays correct after a removal because removals call
        // notifyDataSetChanged, which rebinds the rows.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListener.onPindanClick(view,position);            }
        });

    }

    public static class PindanViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView nameText, gapText, timeText;
        public Button actionButton;
        public PindanViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.user_head_img);
            actionButton = itemView.findViewById(R.id.btn_pindan);
            nameText = itemView.findViewById(R.id.text_name);
            gapText = itemView.findViewById(R.id.text_haicha);
            timeText = itemView.findViewById(R.id.text_time);

        }
    }

    public void setOnPindanClickListener(PindanClickListener listener){
        this.clickListener = listener;
    }


    /**
     * Ticks once a second off the main thread and posts each new label through handler. When time
     * runs out, it posts removal of the row item it was bound to.
     */
    class CountdownRunnable implements Runnable {
        /**
         * Decremented by 1000 on the worker thread after each sleep; posted tasks read the value
         * at the time they run, not the value when they were posted.
         */
        public long millisBetween;
        public TextView timeText;
        public PintuanProductReq.DatasBean.PindanLogBean item;
        /**
         * volatile so that a cancel set on the main thread is seen by the worker loop and by tasks
         * waiting in the handler queue.
         */
        public volatile boolean cancelled;

        public CountdownRunnable(TextView timeText,long millisBetween) {
            this.timeText = timeText;
            this.millisBetween = millisBetween;

        }

        @Override
        public void run() {
            // Example: 2500 posts a label, then counts down to 1500 and 500, posting a label each
            // time, and exits at -500 after three one-second ticks.
            while (millisBetween > 0 && !cancelled) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            timeText.setText("剩余" +CommonUtils.formatDuration(millisBetween));
                        }
                    }
                });

                try {
                    // An interrupt is printed and the loop carries on, still subtracting a full
                    // second.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                millisBetween -= 1000;

            }

            // 倒计时结束后移除该条记录
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The bound item is removed, whatever its current index.
                    // Any exception is caught and printed.
                    if (cancelled) {
                        return;
                    }
                    try {
                        logs.remove(item);

                        notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });



        }
    }
}
