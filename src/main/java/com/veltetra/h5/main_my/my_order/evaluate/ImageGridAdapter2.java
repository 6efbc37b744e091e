/*
 * Adapts ImageGridAdapter to a second set of method and listener names; each method and callback
 * here only forwards to its base counterpart. The constructor wraps the caller's listener in a
 * base ImageActionListener. The base class's null check therefore sees only the wrapper, and the
 * caller's listener is called directly on each add or delete.
 */
package com.veltetra.h5.main_my.my_order.evaluate;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The picture grid under the names the topic publish screen uses: setData, setMaxSize and its own
 * listener types.
 */
public class ImageGridAdapter2 extends ImageGridAdapter {

    public ImageGridAdapter2(Context context, final ImageActionListener actionListener) {
        super(context, new ImageGridAdapter.ImageActionListener() {
            @Override
            public void onAddPicClick() {
                actionListener.onAddClick();
            }

            @Override
            public void onDeletePicClick(int position) {
                actionListener.onDeleteClick(position);
            }
        });
    }

    public void setData(List<LocalMedia> list) {
        setList(list);
    }

    /**
     * Same meaning as setSelectMax: remaining slots are added to the current list size, so call it
     * after setData.
     */
    public void setMaxSize(int maxSize) {
        setSelectMax(maxSize);
    }

    /**
     * Overloads the base setter by parameter type and wraps the listener. The position passed on
     * is the holder's adapter position at tap time.
     */
    public void setOnItemClickListener(final ImageItemClickListener listener) {
        setOnItemClickListener(new OnImageClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                listener.onItemClick(position, v);
            }
        });
    }

    public interface ImageActionListener {
        void onAddClick();

        void onDeleteClick(int position);
    }

    public interface ImageItemClickListener {
        void onItemClick(int position, View v);
    }
}
