/*
 * Shows article search results in a RecyclerView, one row per content entry with avatar, author
 * nickname, creation time, title and visit, comment and like counts. setArticles supplies the list
 * and must run before the RecyclerView asks for the item count, because getItemCount reads the
 * list directly; setArticles does not notify the adapter, so the caller triggers the refresh.
 * onBindViewHolder stores each row's position in its tag and attaches a click handler. That
 * handler first routes through onClick to the registered OnArticleClickListener, then opens a
 * detail screen chosen by the article type.
 */
package com.veltetra.h5.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.bean.SearchArticleReq;
import com.veltetra.h5.custom_view.CustomRoundView;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.utils.CommonUtils;

import java.util.List;

public class SearchArticleAdapter3 extends RecyclerView.Adapter<SearchArticleAdapter3.SearchArticleViewHolder> implements View.OnClickListener {

    private static final String TAG = "SearchArticleAdapter:";
    /**
     * Backing list; it stays null until setArticles runs.
     */
    private List<SearchArticleReq.DatasBean.ContentBean> articles;
    /**
     * Optional; when it is null, tapping a row still opens the detail screen but no listener is
     * told.
     */
    private OnArticleClickListener listener = null;

    /**
     * Used both to load avatar images and to start detail activities from bound rows.
     */
    private Context context;

    public SearchArticleAdapter3(Context c) {
        context = c;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Reads back the Integer position that onBindViewHolder stored as the item view's tag and
     * passes it on with an empty key.
     */
    @Override
    public void onClick(View view) {
        if (null != listener) {
            //注意这里使用getTag方法获取数据
            listener.onItemClick("", (int) view.getTag());
        }
    }

    public interface OnArticleClickListener {
        void onItemClick(String key, int position);
    }

    public void setArticles(List<SearchArticleReq.DatasBean.ContentBean> articles) {
        this.articles = articles;
    }

    @Override
    public SearchArticleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 载入layout
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_article_view, viewGroup, false);
        // 建立ViewHolder
        return new SearchArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchArticleViewHolder viewHolder, int position) {
        // 设置position这样OnClick时可以获取哪个被点了。
        viewHolder.itemView.setTag(position);
        if (articles.size() != 0) {
            final SearchArticleReq.DatasBean.ContentBean article = articles.get(position);
            // A head image containing "http" is taken as a full URL and passed as both image
            // arguments. Otherwise it is a path appended to two host prefixes: for "/a.png", the
            // second argument is the first prefix plus "/a.png" and the third is the other prefix
            // plus "/a.png" with a query suffix.
            if (article.getHeadimg().contains("http")) {
                String headimg = article.getHeadimg();
                CommonUtils.loadAvatarImage(context, headimg, headimg, viewHolder.imageView);
            } else {
                String url2 = "https://images.cdn.example" + article.getHeadimg() + "?imageMogr2/iradius/5";
                String url = "https://files.cdn.example" + article.getHeadimg();
                CommonUtils.loadAvatarImage(context, url, url2, viewHolder.imageView);
            }

            viewHolder.createTimeText.setText(article.getCreateTime());
            viewHolder.nicknameText.setText(article.getNickname());
            viewHolder.titleText.setText(article.getTitle());
            // Appending an empty string turns each count into a String, so setText shows the value
            // as text rather than resolving it as a resource id if the getter returns a number.
            viewHolder.visitNumText.setText(article.getVisitNum() + "");
            viewHolder.commentsNumText.setText(article.getCommentsNum() + "");
            viewHolder.likesNumText.setText(article.getLikesNum() + "");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified before any navigation, so it hears about the tap
                    // even when the type is neither "1" nor "2" and no screen opens.
                    SearchArticleAdapter3.this.onClick(v);
                    if (article != null) {
                        // Type "1" opens InformationDetailsActivity and type "2" opens
                        // PingtieDetailsActivity; both receive the article id under the "id"
                        // extra.
                        if (article.getArtType().equals("1")) {
                            Intent intent = new Intent(context, InformationDetailsActivity.class);
                            intent.putExtra("id", article.getId());
                            // NEW_TASK lets startActivity work when the stored context is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else if (article.getArtType().equals("2")) {
                            Intent intent = new Intent(context, PingtieDetailsActivity.class);
                            intent.putExtra("id", article.getId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    public static class SearchArticleViewHolder extends RecyclerView.ViewHolder {

        private TextView nicknameText;
        private TextView createTimeText;
        private TextView titleText;
        private TextView visitNumText;
        private TextView commentsNumText;
        private TextView likesNumText;
        public CustomRoundView imageView;

        public SearchArticleViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img_view);
            nicknameText = itemView.findViewById(R.id.text_recommend_nickname);
            createTimeText = itemView.findViewById(R.id.text_recommend_word);
            titleText = itemView.findViewById(R.id.text_recommend_title);
            visitNumText = itemView.findViewById(R.id.text_look);
            commentsNumText = itemView.findViewById(R.id.text_message);
            likesNumText = itemView.findViewById(R.id.trevi_dianzan);
        }
    }

    public void setOnArticleClickListener(OnArticleClickListener listener){
        this.listener = listener;
    }

}
