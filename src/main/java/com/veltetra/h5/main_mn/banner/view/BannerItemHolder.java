package com.veltetra.h5.main_mn.banner.view;

import android.content.Context;
import android.view.View;

/**
 * @description 轮播每个banner项目
 */
public interface BannerItemHolder<T>{
	/**创建View**/
	View createView(Context context);
	/**绑定数据到View上**/
	void bindView(Context context, int position,T data);
}
