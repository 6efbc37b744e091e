/*
 * Binds favorite rows into a RecyclerView list in one of two layouts: mode "1" shows group-buy
 * products with remaining time, price and join count, and any other mode shows posts styled by
 * their artType. setData must run before the first bind, because binding uses the select-all image
 * and confirm button passed there and getItemCount reads the list. Selection lives in each row
 * bean's select flag. The row icon and the shared select-all image flip those flags and call
 * notifyDataSetChanged, and every bind recomputes allSelected from the whole list. Taps go to
 * openDetail, which picks a screen by mode, product type, group type or artType, or to
 * openUserDetails, while the confirm button hands the whole list to OnSubmitListener.
 */
package com.veltetra.h5.main_my.my_favorite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.main_find.InformationDetailsActivity;
import com.veltetra.h5.main_find.PingtieDetailsActivity;
import com.veltetra.h5.main_mn.banner.H5BannerActivity;
import com.veltetra.h5.main_mn.community.PersonalDetailsActivity;
import com.veltetra.h5.main_my.bean.MyFavoriteReq;
import com.veltetra.h5.pintuan.PintuanMainActivity;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.DensityUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;

import java.text.ParseException;
import java.util.List;

/**
 * Acts as the click listener for every row root, reading the row position from the view tag that
 * onBindViewHolder stores.
 */
public class MyFavoriteAdapter extends RecyclerView.Adapter<MyFavoriteAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Only changes whether each row's select icon is visible; set it through setEditMode so the
     * list rebinds.
     */
    private boolean editMode;       // 是否可编辑

    /**
     * Held by reference from setData, so setSelect calls here write straight into the caller's row
     * beans.
     */
    private List<MyFavoriteReq.DatasBean.RowsBean> items;
    //是否全选
    private boolean allSelected = false;
    //全选 图片
    private ImageView selectAllImage;
    //提交 btn
    private Button confirmButton;

    //"1" 时为拼团商品收藏
    private String mode ;

    /**
     * Stays null until setOnItemClickListener is called; onClick then does nothing.
     */
    private OnItemClickListener itemClickListener = null;
    private OnSubmitListener submitListener;

    /**
     * position is the adapter position taken from the tapped row's tag at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the full list, selected and unselected rows alike, so the receiver must filter by
     * getSelect.
     */
    public interface OnSubmitListener {
        void onSubmit(List<MyFavoriteReq.DatasBean.RowsBean> items);
    }

    /**
     * Used to start every screen; each intent here carries FLAG_ACTIVITY_NEW_TASK, which Android
     * needs when the context is not an Activity.
     */
    private Context context;

    public MyFavoriteAdapter(Context context) {
        this.context = context;
    }

    /**
     * The tag is an Integer boxed at bind time and unboxed by the cast; a root that was never
     * bound has no tag to read.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_favorite_view, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    /**
     * Stores references only and triggers no refresh, so the caller must notify the adapter for
     * the new rows to show; mode "1" selects the group-buy layout and navigation.
     */
    public void setData(List<MyFavoriteReq.DatasBean.RowsBean> items, ImageView view, Button button, String mode) {
        this.items = items;
        this.selectAllImage = view;
        this.confirmButton = button;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // onClick reads this tag back to report the position, so it must be set before any early
        // path.
        holder.itemView.setTag(position);

        // With no rows, the data branch is skipped and only the listeners after it are wired.
        if (this.items == null || this.items.size() == 0) {

        } else {
            final MyFavoriteReq.DatasBean.RowsBean bean = items.get(position);
            // Captured at bind time; the select icon's listener flips this captured value, which
            // stays correct only because every toggle rebinds the whole list.
            final boolean selected = bean.getSelect();

            final String type = bean.getType();
            String userHeadImg = bean.getHeadimg();
            String artType = bean.getArtType();
            String articleTitle = bean.getTitle();
            String qaContent = bean.getContent();

            // Current time as a formatted string, the second argument to getRemainingTime.
            String currentTime = CommonUtils.formatDateTime(System.currentTimeMillis());
            String createTime = null;
            try {
                // Mode "1" shows the time left until getEndTime; other modes keep the text before
                // the first space of getCreateTime, e.g. the date part of "date time".
                if (mode != null && mode.equals("1")) {
                    createTime = CommonUtils.getRemainingTime(bean.getEndTime(), currentTime);
                } else {
                    createTime = bean.getCreateTime().split(" ")[0];
                }
            } catch (Exception e) {
                // Any failure, such as a parse error or a null create time, leaves createTime
                // null, and that null is what the labels below receive.
                e.printStackTrace();
            }

            //选择
            if (selected) {
                holder.selectIcon.setImageResource(R.drawable.xuanzhong);
            } else {
                holder.selectIcon.setImageResource(R.drawable.gouwuche_unselect_bg);
            }

            // Ends true only when every row is selected, breaking at the first unselected one; for
            // flags [true, false, true] it sets true at index 0, then false at index 1 and stops.
            for (int i = 0; i < MyFavoriteAdapter.this.items.size(); i++) {
                if (!MyFavoriteAdapter.this.items.get(i).getSelect()) {
                    allSelected = false;
                    break;
                } else {
                    allSelected = true;
                }
            }

            // The select-all image is shared by all rows, so each bind repaints it from the
            // recomputed allSelected, and uses the background rather than the image resource.
            if (allSelected) {
                selectAllImage.setBackgroundResource(R.drawable.xuanzhong);
            } else {
                selectAllImage.setBackgroundResource(R.drawable.gouwuche_unselect_bg);
            }

            // Tapping the cover follows the same detail route as tapping the row's click area.
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(position);
                }
            });

            holder.nickname.setText(bean.getNickname());

            // Group-buy layout: remaining time, price with a trailing marker, join count from
            // getTotal, and the create-time label hidden.
            if (mode != null && mode.equals("1")) {
                holder.endTime.setText("距离结束还剩：" + createTime);
                holder.price.setText("￥" + bean.getPrice() + "起");
                holder.joinNum.setText("参团人数：" + bean.getTotal());
                holder.createTime.setVisibility(View.GONE);
                holder.joinNum.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(articleTitle)) {
                    holder.title.setText(articleTitle);
                    holder.title.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                }
            } else {
                holder.createTime.setVisibility(View.VISIBLE);
                holder.createTime.setText(createTime);
                holder.price.setVisibility(View.GONE);
                holder.joinNum.setVisibility(View.GONE);
                holder.endTime.setVisibility(View.GONE);
                // With no artType the title is left as is; "2" prefixes a tag and falls back from
                // title to content, "15" shows only content, "99" may use the integral title, and
                // any other value shows the plain title.
                if (!TextUtils.isEmpty(artType)) {
                    if (artType.equals("2")) {
                        if (!TextUtils.isEmpty(articleTitle)) {
                            holder.title.setText("#拼贴# " + articleTitle);
                        } else if (!TextUtils.isEmpty(qaContent)) {
                            holder.title.setText("#拼贴#" + qaContent);
                        } else {
                            holder.title.setText("#拼贴#");
                        }
                    } else if (artType.equals("15")) {
                        if (!TextUtils.isEmpty(qaContent)) {
                            holder.title.setText(qaContent);
                            holder.title.setVisibility(View.VISIBLE);
                        } else {
                            holder.title.setVisibility(View.GONE);
                        }
                    } else if (artType.equals("99")) {
                        // A non-zero integral is passed as a string with the title to
                        // CommonRedirectUtils.setIntegralTitle, which fills holder.title; zero
                        // shows the plain title.
                        int popularity = bean.getIntegral();
                        if (popularity != 0) {
                            String from = bean.getTitle();
                            CommonRedirectUtils.setIntegralTitle(context, popularity + "", from, holder.title);
                        } else {
                            holder.title.setText(bean.getTitle());
                        }
                    } else {
                        holder.title.setText(bean.getTitle());
                    }
                }
            }

            // Reset on every bind because the no-photo branch for type "5" hides these, and a
            // recycled holder would otherwise keep them hidden.
            holder.bottomBar.setVisibility(View.VISIBLE);
            holder.priceLayout.setVisibility(View.VISIBLE);
            //设置图片
            String photo = bean.getPhoto();
            // photo is a comma-separated list and only its first entry is shown; "a.jpg,b.jpg"
            // yields "a.jpg".
            if (!TextUtils.isEmpty(photo)) {
                holder.userHeadLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                // A tiny 10-by-10 variant of the first photo, built on the image host and passed
                // as the second image source to loadImage.
                String qaImgOriginPath = "https://img.example" + photo.split(",")[0] + "?imageView2/1/w/10/h/10";

                String thumbnailPath = photo.split(",")[0];
                // The first photo path is turned into a thumbnail URL by
                // CommonUtils.getThumbnailUrl and used as the main image source.
                thumbnailPath = CommonUtils.getThumbnailUrl(thumbnailPath, 750, 303, 303);

                // 商品加载到封面，其余加载到拼贴图
                if (mode != null && mode.equals("1")) {
                    CommonUtils.loadImage(context, thumbnailPath, qaImgOriginPath, holder.cover);
                    holder.cover.setVisibility(View.VISIBLE);
                    holder.pintieImage.setVisibility(View.GONE);
                } else {
                    CommonUtils.loadImage(context, thumbnailPath, qaImgOriginPath, holder.pintieImage);
                    holder.pintieImage.setVisibility(View.VISIBLE);
                    holder.cover.setVisibility(View.GONE);
                }

            } else {
                holder.imageLayout.setVisibility(View.GONE);
                // A substring test, so a type of "15" matches just as "5" does; matching rows
                // switch to the avatar layout and hide the time, bottom bar and price rows.
                if (!TextUtils.isEmpty(type) && type.contains("5")) {
                    holder.createTime.setVisibility(View.GONE);
                    holder.bottomBar.setVisibility(View.GONE);
                    holder.priceLayout.setVisibility(View.GONE);
                    holder.userHeadLayout.setVisibility(View.VISIBLE);
                    // Values holding "http" are used as full URLs for both sources; others are
                    // relative paths joined to the file host for the original and to the image
                    // host, with a rounding parameter, for the thumbnail.
                    if (!TextUtils.isEmpty(userHeadImg) && userHeadImg.contains("http")) {
                        CommonUtils.loadAvatarImage(context, userHeadImg, userHeadImg, holder.userHead);
                    } else {
                        String thumbUserHeadImg = "https://img.example" + userHeadImg + "?imageMogr2/iradius/5";
                        String originUserHeadImg = "https://file.example" + userHeadImg;
                        CommonUtils.loadAvatarImage(context, originUserHeadImg, thumbUserHeadImg, holder.userHead);
                    }

                    holder.username.setText(bean.getNickname());

                    if (TextUtils.isEmpty(bean.getTitle())) {
                        holder.title.setVisibility(View.GONE);
                    } else {
                        holder.title.setVisibility(View.VISIBLE);
                        int popularity = bean.getIntegral();
                        if (popularity != 0) {
                            String from = bean.getTitle();
                            CommonRedirectUtils.setIntegralTitle(context, popularity + "", from, holder.title);
                        } else {
                            // The two-character "Q：" prefix gets a 16-size span and a color span
                            // over indexes 0 to 2, so only the prefix is styled.
                            String questionTitle = "Q：" + bean.getTitle();
                            SpannableString spannableString = new SpannableString(questionTitle);
                            spannableString.setSpan(DensityUtils.getTextSizeSpan(context, 16.0F), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d4ab7f")), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.title.setText(spannableString);
                        }
                    }
                } else {
                    holder.userHeadLayout.setVisibility(View.GONE);
                }
            }

            // 删除选择状态
            if (editMode) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            // Re-set on each bind with the same effect: allSelected flips, every row's flag is set
            // to match, and a full rebind repaints all icons and the shared image.
            selectAllImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allSelected = !allSelected;
                    if (allSelected) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setSelect(true);
                        }
                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setSelect(false);
                        }
                    }

                    // 刷新
                    notifyDataSetChanged();
                }
            });

            holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the negation of the bind-time value, then rebinds everything so
                    // allSelected and the shared image follow.
                    bean.setSelect(!selected);
                    notifyDataSetChanged();
                }
            });
        }

        // Outside the data branch, so the button is wired even when the list is empty; the
        // listener is replaced on each bind.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onSubmit(items);
                }
            }
        });

        // Row area taps open the detail screen; nickname and avatar taps below open the user's
        // profile instead.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });

        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDetails(position);
            }
        });

        holder.userHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserDetails(position);
            }
        });

    }

    /**
     * position is the one captured at bind; nothing happens when the list is null or empty.
     */
    private void openDetail(int position) {
        if (items != null && items.size() != 0) {
            MyFavoriteReq.DatasBean.RowsBean bean = items.get(position);

            String artType = bean.getArtType();
            String endTime = bean.getEndTime();
            if (mode != null && mode.equals("1")) {
                // For productType 9, blinboxState 2 always opens the lucky bag; otherwise a
                // positive getTimeDifference(endTime, currentTime) opens the web page and zero or
                // less opens the lucky bag.
                if (bean.getProductType() == 9) {
                    String currentTime = CommonUtils.formatDateTime(System.currentTimeMillis());
                    int blinboxState = bean.getBlinboxState();
                    try {
                        // A ParseException from the time difference is only logged, so nothing
                        // opens.
                        long difference = CommonUtils.getTimeDifference(endTime, currentTime);
                        if (blinboxState == 2) {
                            openLuckyBag(bean);
                        } else {
                            if (difference > 0) {
                                int blindBoxProId = bean.getBlinboxId();
                                int blindBoxId = bean.getProductId();
                                // productId in the query comes from getProductId and blinboxId
                                // from getBlinboxId, whatever the local variable names say.
                                String url = ApiUrls.webBaseUrl + "/rollMachine?productId=" + blindBoxId + "&blinboxId=" + blindBoxProId;
                                Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                                intent.putExtra("link", url);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                                context.startActivity(intent);
                            } else {
                                // 幸运袋
                                openLuckyBag(bean);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Group type "4" opens a web page for the product id; any other group type
                    // opens PintuanMainActivity with channel "2".
                    if (!TextUtils.isEmpty(bean.getGroupType()) && bean.getGroupType().equals("4")) {
                        String url =  ApiUrls.webBaseUrl + "/smallproduct?id=" + bean.getProductId();
                        Intent intent = new Intent(SmApplication.getAppContext(), H5BannerActivity.class);
                        intent.putExtra("link", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PintuanMainActivity.class);
                        intent.putExtra("id", bean.getProductId());
                        intent.putExtra("channel", "2");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                        context.startActivity(intent);
                    }
                }

            } else {
                // Only artType "1", "2", "15" and "99" open something; empty or other values do
                // nothing.
                if (!TextUtils.isEmpty(artType)) {
                    // 资讯图文
                    if (artType.equals("1")) {
                        Intent intent = new Intent(context, InformationDetailsActivity.class);
                        intent.putExtra("id", bean.getArticleId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                        // 普通拼贴
                    } else if (artType.equals("2")) {
                        Intent intent = new Intent(context, PingtieDetailsActivity.class);
                        intent.putExtra("id", bean.getArticleId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                        // 文字贴
                    } else if (artType.equals("15")) {
                        String pintieUrl = ApiUrls.pintieDetailPrefixUrl + bean.getArticleId();
                        Intent intent = new Intent(context, H5BannerActivity.class);
                        intent.putExtra("link", pintieUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                        // 问答Q＆A
                    } else if (artType.equals("99")) {
                        String qaUrl = ApiUrls.qaDetailPrefixUrl + bean.getArticleId();
                        Intent intent = new Intent(context, H5BannerActivity.class);
                        intent.putExtra("link", qaUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * objectId must be a numeric string: Integer.parseInt throws NumberFormatException otherwise,
     * and no caller here catches it.
     */
    private void openLuckyBag(MyFavoriteReq.DatasBean.RowsBean bean) {
        Intent intent = new Intent(context, PintuanMainActivity.class);
        intent.putExtra("id", Integer.parseInt(bean.getObjectId()));
        intent.putExtra("isLuckyBag", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        context.startActivity(intent);
    }

    /**
     * A userType containing "30" opens the profile with selectPosition 0; any other value uses 2.
     */
    private void openUserDetails(int position) {
        if (items != null && items.size() != 0) {
            Intent intent = new Intent(context, PersonalDetailsActivity.class);
            intent.putExtra("userId", items.get(position).getUserId());
            intent.putExtra("userType", items.get(position).getUserType());
            if (items.get(position).getUserType().contains("30")) {
                intent.putExtra("selectPosition", 0);
            } else {
                intent.putExtra("selectPosition", 2);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the list size; setData must have run first because the list is read directly.
     */
    @Override
    public int getItemCount() {
        return items.size() != 0 ? items.size() : 0 ;
    }


    /**
     * Looks up every row view once per holder so binds only set content and visibility.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // 封面
        public ImageView cover;
        // title
        public TextView title;
        // 结束时间
        public TextView endTime;
        // 价格
        public TextView price;
        // 参团人数
        public TextView joinNum;
        // 昵称
        public TextView nickname;
        // 用户头像
        public ImageView userHead;
        // 点击区域
        public RelativeLayout clickArea;
        // 选择标记
        public ImageView selectIcon;
        // 发表时间
        public TextView createTime;
        // 底部 布局
        public RelativeLayout bottomBar;
        // 价格栏
        public LinearLayout priceLayout;
        // 用户头像布局
        public LinearLayout userHeadLayout;
        // 图片布局
        public RelativeLayout imageLayout;
        // 用户名
        public TextView username;
        // 拼贴
        public ImageView pintieImage;

        public ViewHolder(View v) {
            super(v);
            cover = v.findViewById(R.id.iv_img_view);
            title = v.findViewById(R.id.text_commodity_title);
            endTime = v.findViewById(R.id.text_end_time);
            price = v.findViewById(R.id.text_price);
            joinNum = v.findViewById(R.id.text_join_num);
            nickname = v.findViewById(R.id.text_user_name);
            clickArea = v.findViewById(R.id.ll_click);
            selectIcon = v.findViewById(R.id.iv_select);
            createTime = v.findViewById(R.id.text_create_time);
            bottomBar = v.findViewById(R.id.rl_bottom);
            priceLayout = v.findViewById(R.id.ll_price);
            userHeadLayout = v.findViewById(R.id.ll_user_head);
            imageLayout = v.findViewById(R.id.rl_img);
            userHead = v.findViewById(R.id.img_userhead);
            username = v.findViewById(R.id.text_username);
            pintieImage = v.findViewById(R.id.img_view_pintie);
        }

    }

    /**
     * Replaces any earlier listener; passing null turns off row root clicks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The listener fires when the confirm button passed to setData is tapped, after at least one
     * bind has wired it.
     */
    public void setOnSubmitListener(OnSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Rebinds all rows so each select icon's visibility follows the new mode at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
