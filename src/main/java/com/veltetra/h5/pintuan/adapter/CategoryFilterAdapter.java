/*
 * Shows a horizontal set of category chips and keeps the selection flag of each category bean in
 * step with taps. The caller passes its list to setCategories and a listener to
 * setOnCategorySelectListener. Binding reads each bean's select flag to choose the text color and
 * background. A tap rewrites every flag so that only the tapped position is true, hands the same
 * list to the listener, and then redraws all rows.
 */
package com.veltetra.h5.pintuan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.h5.R;
import com.veltetra.h5.pintuan.bean.PintuanProductReq;

import java.util.List;

public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder> {

    /**
     * The caller's own list object, not a copy, so flag changes made on tap are visible to the
     * caller. It must be set before the RecyclerView asks for the item count.
     */
    private List<PintuanProductReq.DatasBean.CategoryListBean> categories;
    private Context context;

    public CategoryFilterAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {

        if (categories == null || categories.size() == 0) {
            return;
        }
        // The position indexes straight into the list, so the bound row always mirrors the bean at
        // that index.
        PintuanProductReq.DatasBean.CategoryListBean bean = categories.get(position);
        String name = bean.getCategory_name();
        boolean status = bean.getIsSelect();

        holder.nameText.setText(name);


        // Both branches set the text color and the background, so a recycled holder never keeps
        // the look of the other state.
        if (status) {
            holder.nameText.setTextColor(Color.parseColor("#D4AB7F"));
            holder.background.setBackgroundResource(R.drawable.bg_screen_product_type_select);
        } else {
            holder.nameText.setTextColor(Color.parseColor("#666666"));
            holder.background.setBackgroundResource(R.drawable.bg_screen_product_type_unselect);
        }

        // Uses the position captured at bind time. This stays accurate because every tap ends in
        // notifyDataSetChanged, which rebinds all rows with fresh positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only the clicked category stays selected
                for (int i = 0; i < categories.size(); i++) {
                    if (i == position) {
                        categories.get(i).setIsSelect(true);

                    } else {
                        categories.get(i).setIsSelect(false);

                    }
                }

                // Flags are updated before this call, so the listener already sees the new
                // selection. The listener is called without a null check, so it must be set before
                // the first tap.
                listener.onCategorySelected(v, categories, position);
                // A full refresh is needed because two rows change look: the old selection and the
                // new one.
                notifyDataSetChanged();
            }
        });


    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.screen_product_type_view, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {


        private final RelativeLayout background;

        private final TextView nameText;

        public CategoryViewHolder(@NonNull View view) {
            super(view);
            background = view.findViewById(R.id.rl_product_type);
            nameText = view.findViewById(R.id.text_content);


        }
    }


    /**
     * Only swaps the reference and does not notify, so the caller must refresh the view after a
     * new list.
     */
    public void setCategories(List<PintuanProductReq.DatasBean.CategoryListBean> categories) {
        this.categories = categories;
    }


    public interface CategorySelectListener {
        void onCategorySelected(View v, List<PintuanProductReq.DatasBean.CategoryListBean> categories, int position);
    }

    private CategorySelectListener listener;

    public void setOnCategorySelectListener(CategorySelectListener listener) {
        this.listener = listener;
    }
}
