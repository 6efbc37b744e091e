/*
 * Factory that BannerPagerAdapter calls for a new holder each time it builds a banner page.
 */
package com.veltetra.h5.main_mn.banner.view;

public interface BannerHolderCreator<VH extends BannerItemHolder> {
	/**创建ViewHolder**/
	VH createHolder();
}
