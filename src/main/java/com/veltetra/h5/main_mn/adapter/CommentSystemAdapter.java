/*
 * Shows a list of items awaiting evaluation, one row per item: its image and name, two five-star
 * ratings, a remark field and a grid of pictures to attach. Star taps, remark edits and picture
 * deletions are written straight into the row's item bean, and ratings are also kept per adapter
 * position so a recycled row redraws the right stars. Pictures are kept per position in
 * selectedMedia: tapping a grid's add cell records that row in clickedImagePosition and opens the
 * picker from the hosting Activity, and addMedia later appends a picture to a given row and
 * rebinds it. The submit view hands the whole items list to the SubmitListener, so setData and
 * setSubmitListener are needed before rows bind or are submitted.
 */
package com.veltetra.h5.main_mn.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.custom_view.GlideLoader;
import com.veltetra.h5.main_find.bean.UploadSuccessReq;
import com.veltetra.h5.main_my.my_order.evaluate.FullyGridLayoutManager;
import com.veltetra.h5.main_my.my_order.evaluate.ImageGridAdapter;
import com.veltetra.h5.main_my.my_stockpile.bean.WaitEvaluationReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentSystemAdapter extends RecyclerView.Adapter<CommentSystemAdapter.ViewHolder> {


    /**
     * Must be an Activity: openImagePicker casts it to start the picker, and the permission dialog
     * is built on it.
     */
    private final Context context;
    /**
     * 已选择的图片, each row its own
     */
    private SparseArray<List<LocalMedia>> selectedMedia = new SparseArray<>();
    /**
     * Replaced on every bind, so it holds the grid adapter of whichever row was bound last.
     */
    private ImageGridAdapter imageAdapter;
    //质量
    private int qualityStars;
    //原创性
    private int designStarCount;
    // Ratings given per row, used to redraw the stars when a row is bound.
    private SparseIntArray qualityRatings = new SparseIntArray();
    /**
     * Keyed by adapter position; get returns 0 for a row never rated, which draws all five stars
     * blank.
     */
    private SparseIntArray designRatings = new SparseIntArray();
    //默认设置1选择照片
    private static final int DEFAULT_FLAG = 1;
    /**
     * Pictures allowed per row; the picker's limit is this minus what the row already holds, e.g.
     * 9 - 4 = 5 more.
     */
    private int maxImageCount = 9;
    private List<String> imagePathList = new ArrayList<>();
    private ArrayList<String> imagePaths;
    private List<UploadSuccessReq.DatasBean> uploadedImages = new ArrayList<>();

    /**
     * A null list counts as zero rows in getItemCount and makes onBindViewHolder return early.
     */
    private List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> items;
    private SubmitListener submitListener;
    /**
     * Gets a fresh click listener on every bind, so it must be non-null before the first row
     * binds.
     */
    private TextView submitView;
    /**
     * Written by a row's add-picture click before the picker opens; openImagePicker and
     * getClickedImagePosition both read it.
     */
    private int clickedImagePosition;//当前点击添加图片的item位置

    //图片点击业务
    private com.veltetra.h5.main_my.my_order.evaluate.ImageGridAdapter.ImageActionListener photoActionListener = new com.veltetra.h5.main_my.my_order.evaluate.ImageGridAdapter.ImageActionListener() {
        // Does not set clickedImagePosition, so the picker limit here uses the row that asked for
        // pictures last.
        @Override
        public void onAddPicClick() {
            boolean isStorage = PermissionXUtil.permissionIsAllow(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean isCamera = PermissionXUtil.permissionIsAllow(context, Manifest.permission.CAMERA);
            // Both permissions must already be granted to open the picker at once; otherwise a
            // dialog explains their use and its confirm button opens the picker.
            if (isStorage && isCamera) {
                openImagePicker();
            } else {
                new AlertDialog.Builder(context).setMessage("存储、相机权限使用说明：\n用于图片拍摄、读取等功能").setPositiveButton("确定", (dialog, which) -> {
                    openImagePicker();
                }).create().show();
            }
        }

        @Override
        public void onDeletePicClick(int position) {
            try {
                // An index past the end of imagePathList is ignored instead of throwing.
                if (position < imagePathList.size()) {
                    imagePathList.remove(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public CommentSystemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds holder views
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_system_adapter, parent, false);
        return new ViewHolder(view);
    }

    //图片选择器
    private void openImagePicker() {
        // The limit counts only the clicked row's pictures, e.g. 2 picked gives setMaxCount(7).
        // The picker starts from the Activity with request code DEFAULT_FLAG, so its result
        // arrives in that Activity.
        com.lcw.library.imagepicker.ImagePicker.getInstance().setTitle("").showCamera(false).showImage(true).showVideo(false).setMaxCount(maxImageCount - mediaOf(clickedImagePosition).size()).setSingleType(true).setImageLoader(new GlideLoader()).start((Activity) context, DEFAULT_FLAG);
    }

    public void setSubmitListener(SubmitListener Listener) {
        submitListener = Listener;
    }

    /**
     * Only stores the references and does not notify the adapter, so the caller refreshes the list
     * after calling it.
     */
    public void setData(List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> items, TextView submitView) {
        this.items = items;
        this.submitView = submitView;
    }

    public interface SubmitListener {
        /**
         * Receives the full items list, with ratings and remarks already written into each bean by
         * the row handlers.
         */
        void onSubmit(View view, List<WaitEvaluationReq.DatasBean.RowsBean.ItemsBean> selectedItems);
    }


    /**
     * The row whose grid asked for pictures last: the picker's result belongs to it.
     */
    public int getClickedImagePosition() {
        return clickedImagePosition;
    }

    /**
     * Shows an uploaded picture in the grid of its row.
     */
    public void addMedia(int position, LocalMedia media) {
        //具体选择哪一个item的图片
        LogUtils.log("TAG:", "==imgItemPosition==" + position);
        // mediaOf creates the row's list if absent; notifyItemChanged rebinds the row so its grid
        // and picker limit pick up the new picture.
        mediaOf(position).add(media);
        notifyItemChanged(position);
    }

    /**
     * Creates an empty list for a position on first use and stores it, so the grid adapter, the
     * picker limit and addMedia all share one list per row.
     */
    private List<LocalMedia> mediaOf(int position) {
        if (selectedMedia.get(position) == null) {
            selectedMedia.put(position, new ArrayList<LocalMedia>());
        }
        return selectedMedia.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // With no items there is nothing to bind, and items.get(i) would fail.
        if (items == null || items.size() == 0) {
            return;
        }
        WaitEvaluationReq.DatasBean.RowsBean.ItemsBean bean = items.get(i);
        //处理产品信息
        String url = "https://images.shop.example" + bean.getIcon() + "?imageView2/1/w/10/h/10";
        //加载图片逻辑
        String imageUrl = CommonUtils.buildImageUrl(bean.getIcon(), 330, 189, 189);
        // Both URLs come from the item's icon path; loadImage draws into the row's product image
        // view.
        CommonUtils.loadImage(context, imageUrl, url, holder.img_shopping);
        //处理产品描述
        if (TextUtils.isEmpty(bean.getItemName())) {
            holder.text_content.setText("");
        } else {
            holder.text_content.setText(bean.getItemName());
        }
        //图片适配器
        FullyGridLayoutManager manager = new FullyGridLayoutManager(SmApplication.getAppContext(), 3, GridLayoutManager.VERTICAL, false);
        holder.mRecyclerView.setLayoutManager(manager);
        // A new grid adapter per bind; its listeners capture this row's position i and bean, so
        // clicks and deletes act on that row.
        imageAdapter = new ImageGridAdapter(context, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void onAddPicClick() {
                // Recorded before the picker opens so its limit, and a later
                // getClickedImagePosition call, refer to this row.
                clickedImagePosition = i;
                boolean isStorage = PermissionXUtil.permissionIsAllow(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean isCamera = PermissionXUtil.permissionIsAllow(context, Manifest.permission.CAMERA);
                if (isStorage && isCamera) {
                    openImagePicker();
                } else {
                    new AlertDialog.Builder(context).setMessage("存储、相机权限使用说明：\n用于图片拍摄、读取等功能").setPositiveButton("确定", (dialog, which) -> {
                        openImagePicker();
                    }).create().show();
                }
            }

            @Override
            public void onDeletePicClick(int position) {
                // The grid has dropped the picture; its uploaded path goes from the item too.
                bean.removePhoto(position);
                try {
                    if (position < imagePathList.size()) {
                        imagePathList.remove(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Each row's grid shows the pictures picked for that row.
        imageAdapter.setList(mediaOf(i));
        // Remaining picks for the grid, e.g. 9 - 2 picked = 7.
        imageAdapter.setSelectMax(maxImageCount - mediaOf(i).size());
        holder.mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new ImageGridAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips an empty list; otherwise position is used as an index into this row's
                // pictures.
                if (mediaOf(i).size() > 0) {
                    LocalMedia media = mediaOf(i).get(position);
                    String pictureType = media.getPictureType();
                    PictureMimeType.pictureToVideo(pictureType);
                }
            }
        });
        // Adding images goes through the grid's onAddPicClick, not this view.
        holder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加按钮的点击在此不做处理
            }
        });

        // Redraws stored ratings with index 0, which draws only and writes nothing back to the
        // bean; a fresh row reads 0 and shows all blank stars.
        setStarRating(holder.commentStars, qualityRatings.get(i), 0, i);
        setStarRating(holder.designStars, designRatings.get(i), 0, i);

        //质量   绑定评星图标
        holder.iv_comment_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 1 makes setStarRating store the rating as this row's quality, e.g. tapping
                // star 3 saves 3 and fills the first three stars.
                qualityStars = 1;
                setStarRating(holder.commentStars, qualityStars, 1, i);

            }
        });
        holder.iv_comment_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityStars = 2;
                setStarRating(holder.commentStars, qualityStars, 1, i);
            }
        });
        holder.iv_comment_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityStars = 3;
                setStarRating(holder.commentStars, qualityStars, 1, i);
            }
        });
        holder.iv_comment_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityStars = 4;
                setStarRating(holder.commentStars, qualityStars, 1, i);
            }
        });
        holder.iv_comment_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityStars = 5;
                setStarRating(holder.commentStars, qualityStars, 1, i);
            }
        });

        //原创性绑定评星图标
        holder.iv_design_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 makes setStarRating store the rating as this row's originality and in
                // designRatings.
                designStarCount = 1;
                setStarRating(holder.designStars, designStarCount, 2, i);
            }
        });
        holder.iv_design_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designStarCount = 2;
                setStarRating(holder.designStars, designStarCount, 2, i);
            }
        });
        holder.iv_design_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designStarCount = 3;
                setStarRating(holder.designStars, designStarCount, 2, i);
            }
        });
        holder.iv_design_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designStarCount = 4;
                setStarRating(holder.designStars, designStarCount, 2, i);
            }
        });
        holder.iv_design_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designStarCount = 5;
                setStarRating(holder.designStars, designStarCount, 2, i);
            }
        });


        //提交
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes every item, rated or not; submitListener must be set before the tap or
                // this call fails.
                submitListener.onSubmit(v, items);
            }
        });
        // The field's watchers write to the item bound last, so a recycled field keeps to its row.
        holder.et_user_input.setTag(bean);
        // The tag is set first because setText fires watchers added by earlier binds of this
        // field, and those write into whatever bean the tag holds, here the current one.
        holder.et_user_input.setText(bean.getRemark());
        holder.et_user_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the whole field text and stores it as the remark of the bean currently
                // tagged on the field.
                String var = holder.et_user_input.getText().toString();
                ((WaitEvaluationReq.DatasBean.RowsBean.ItemsBean) holder.et_user_input.getTag()).setRemark(var);
            }
        });


    }

    //绑定评星
    //stars最终修改的某一个view集合       int index    ：     1表示质量逻辑，2：原创性逻辑
    private void setStarRating(List<ImageView> stars, int rating, int index, int adapterIposition) {


        // Only index 1 or 2 writes the rating back, into the bean and the matching per-row map;
        // any other index just redraws.
        if (items != null && items.size() != 0) {
            WaitEvaluationReq.DatasBean.RowsBean.ItemsBean bean = items.get(adapterIposition);
            if (index == 1) {
                bean.setQuality(rating);
                qualityRatings.put(adapterIposition, rating);
            } else if (index == 2) {
                bean.setOriginality(rating);
                designRatings.put(adapterIposition, rating);
            }

        }
        // Stars before the rating are solid, the rest blank: rating 2 fills stars 0 and 1 and
        // blanks 2 to 4, and rating 0 blanks all.
        for (int i = 0, size = stars.size(); i < size; i++) {
            int starDrawable;
            if (i < rating) {
                starDrawable = R.drawable.grade_star_solid; // 选中的星星图标
            } else {
                starDrawable = R.drawable.grade_star_blank; // 未选中的星星图标
            }
            stars.get(i).setImageResource(starDrawable);
        }
    }

    private ItemClickListener onItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position, RecyclerView pView);

    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Holds one row's views; the injected fields are filled by ButterKnife from the row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        //商品图片
        @InjectView(R.id.img_shopping)
        ImageView img_shopping;
        //商品名称
        @InjectView(R.id.text_content)
        TextView text_content;
        //你的评价
        @InjectView(R.id.et_user_input)
        EditText et_user_input;

        //质量
        @InjectView(R.id.iv_comment_star_1)
        ImageView iv_comment_star_1;
        @InjectView(R.id.iv_comment_star_2)
        ImageView iv_comment_star_2;
        @InjectView(R.id.iv_comment_star_3)
        ImageView iv_comment_star_3;
        @InjectView(R.id.iv_comment_star_4)
        ImageView iv_comment_star_4;
        @InjectView(R.id.iv_comment_star_5)
        ImageView iv_comment_star_5;

        //原创性
        @InjectView(R.id.iv_design_star_1)
        ImageView iv_design_star_1;
        @InjectView(R.id.iv_design_star_2)
        ImageView iv_design_star_2;
        @InjectView(R.id.iv_design_star_3)
        ImageView iv_design_star_3;
        @InjectView(R.id.iv_design_star_4)
        ImageView iv_design_star_4;
        @InjectView(R.id.iv_design_star_5)
        ImageView iv_design_star_5;

        /**
         * Ordered from first to fifth star, so setStarRating's index test fills stars from the
         * left.
         */
        public List<ImageView> commentStars = new ArrayList<ImageView>();
        public List<ImageView> designStars = new ArrayList<ImageView>();


        @InjectView(R.id.recycler)
        RecyclerView mRecyclerView;
        @InjectView(R.id.img_add)
        ImageView img_add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Must run before the star lists are built, or they would hold null views.
            ButterKnife.inject(this, itemView);
            commentStars.add(iv_comment_star_1);
            commentStars.add(iv_comment_star_2);
            commentStars.add(iv_comment_star_3);
            commentStars.add(iv_comment_star_4);
            commentStars.add(iv_comment_star_5);

            designStars.add(iv_design_star_1);
            designStars.add(iv_design_star_2);
            designStars.add(iv_design_star_3);
            designStars.add(iv_design_star_4);
            designStars.add(iv_design_star_5);


        }
    }

}
