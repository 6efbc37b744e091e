/*
 * Collects backend and web-page addresses as public static final String constants built by
 * concatenation from apiBaseUrl, webBaseUrl and shopWebBaseUrl. The class holds no state and no
 * methods; callers read a constant and complete the address as its suffix requires. Each constant
 * is a constant expression, so its value is copied into the classes that read it, and changing one
 * means rebuilding those classes too. Several endpoints exist in plain, /v2 and /v3 forms, and the
 * constant a caller picks decides which path is called.
 */
package com.veltetra.h5.config;

/**
 * Addresses of the app's backend (www.app.example). Constants ending in "?access-token=" are
 * followed by the token; those ending in "/" by an id.
 */
public class ApiUrls {

    // Bases: callers append paths that start with "/"
    public static final String apiBaseUrl = "https://www.app.example/api/web";
    /**
     * BASE_URL is the same String as apiBaseUrl, so changing apiBaseUrl moves both and every
     * constant below that is built on it.
     */
    public static final String BASE_URL = apiBaseUrl;
    /**
     * webBaseUrl is the API base plus /h5, so pages built on it share the API host, unlike the
     * pages built on shopWebBaseUrl.
     */
    public static final String webBaseUrl = apiBaseUrl + "/h5";
    /**
     * REFERER equals webBaseUrl, so a change to the web base changes it too.
     */
    public static final String REFERER = webBaseUrl;

    // App, site, login
    public static final String appVersionUrl = apiBaseUrl + "/app/version";
    public static final String configUrl = apiBaseUrl + "/sys/config";
    public static final String videoAppIdUrl = apiBaseUrl + "/txcloud-video/getappid";
    public static final String sysNoticeUrl = apiBaseUrl + "/sys/notice";
    public static final String sysAdUrl = apiBaseUrl + "/sys/ad";
    /**
     * samiHelpAltUrl is the API help path, separate from helpUrl near the end of the class, which
     * is a web page on the shop host.
     */
    public static final String samiHelpAltUrl = apiBaseUrl + "/sys/help";
    public static final String captchaUrl = apiBaseUrl + "/site/captcha";
    /**
     * Like the other site and login paths here, this one carries no token suffix.
     */
    public static final String verificationCodeUrl = apiBaseUrl + "/site/send-code";
    public static final String phoneLoginUrl = apiBaseUrl + "/login/phone";
    public static final String wechatLoginUrl = apiBaseUrl + "/login/wechat";
    public static final String qqLoginUrl = apiBaseUrl + "/login/qq";
    public static final String weiboLoginUrl = apiBaseUrl + "/login/weibo";
    /**
     * Appending token t gives a path ending in /upload/image?access-token=t; nothing is added
     * between them, so t goes in exactly as given.
     */
    public static final String imageUploadUrl = apiBaseUrl + "/upload/image?access-token=";

    // User
    public static final String userUrl = apiBaseUrl + "/user";
    /**
     * userUrl, userV2Url and userV3Url differ only in the version segment, placed right after the
     * base and before /user.
     */
    public static final String userV2Url = apiBaseUrl + "/v2/user";
    public static final String userV3Url = apiBaseUrl + "/v3/user";
    /**
     * Ends in a slash, so an id is appended directly: id 7 gives the base plus /user/7.
     */
    public static final String userPrefixUrl = apiBaseUrl + "/user/";
    public static final String userPhoneUrl = apiBaseUrl + "/user/phone?access-token=";
    public static final String uploadHeadUrl = apiBaseUrl + "/user/headimg?access-token=";
    public static final String userFollowUrl = apiBaseUrl + "/user/follow?access-token=";
    /**
     * FOLLOW_USER is the /v2 form of userFollowUrl above; both take the token suffix.
     */
    public static final String FOLLOW_USER = apiBaseUrl + "/v2/user/follow?access-token=";
    public static final String userListPrimaryUrl = apiBaseUrl + "/user/list";
    public static final String userListSecondaryUrl = apiBaseUrl + "/v2/user/list";
    public static final String userListTertiaryUrl = apiBaseUrl + "/user/letter-list";
    /**
     * Go by the path: userListAlt3Url is /user/search and userListAlt5Url is /user/follow-list.
     */
    public static final String userListAlt3Url = apiBaseUrl + "/user/search";
    public static final String userListAlt5Url = apiBaseUrl + "/user/follow-list";
    public static final String subscribeListUrl = apiBaseUrl + "/user/subscribe";
    public static final String userFollowsUrl = apiBaseUrl + "/user/follows";
    public static final String userFansUrl = apiBaseUrl + "/user/fans";
    public static final String myProductionUrl = apiBaseUrl + "/user/production";
    /**
     * Takes the token suffix, unlike myProductionUrl above, which has neither marker.
     */
    public static final String productionDeleteUrl = apiBaseUrl + "/user/production-delete?access-token=";
    public static final String cancelAccountUrl = apiBaseUrl + "/user/cancel?access-token=";
    public static final String userMoneyUrl = apiBaseUrl + "/user/money";
    /**
     * userMoneyAltUrl is the /v2 form of userMoneyUrl; USER_MONEY further down is a different path
     * under /order.
     */
    public static final String userMoneyAltUrl = apiBaseUrl + "/v2/user/money";
    public static final String transactionLogUrl = apiBaseUrl + "/user/transaction-log";
    public static final String withdrawUrl = apiBaseUrl + "/user/withdraw?access-token=";
    public static final String redEnvelopeRondaUrl = apiBaseUrl + "/red-envelope/ronda";
    public static final String wufuGetCardUrl = apiBaseUrl + "/wufu/get-card";
    public static final String wufuJustGetCardUrl = apiBaseUrl + "/wufu/just-get-card";

    // Notices
    public static final String userNoticeV2Url = apiBaseUrl + "/v2/usernotice";
    public static final String noticeSysCountUrl = apiBaseUrl + "/usernotice/sys-count";
    public static final String noticeMassCountUrl = apiBaseUrl + "/usernotice/mass-count";
    public static final String noticePopupUrl = apiBaseUrl + "/usernotice/popup";
    public static final String noticeCloseUrl = apiBaseUrl + "/usernotice/close";
    /**
     * Ends in a slash for an id, while the other notice constants are complete paths with no
     * marker.
     */
    public static final String userNoticePrefixUrl = apiBaseUrl + "/usernotice/";

    // Home, discover
    public static final String homepageCommonUrl = apiBaseUrl + "/homepage/common";
    /**
     * The path is /v2/user/homepagev3, which sits among the /v2 user paths.
     */
    public static final String homepageV3Url = apiBaseUrl + "/v2/user/homepagev3";
    public static final String newIndexParamsUrl = apiBaseUrl + "/v2/index/params";
    public static final String hotWordUrl = apiBaseUrl + "/search/hot-word";
    public static final String FIND_URL = apiBaseUrl + "/v2/find";
    public static final String findMoreUrl = apiBaseUrl + "/v2/find/more";
    public static final String miquanUrl = apiBaseUrl + "/v3/find/miquan";
    /**
     * V2 holds the /v2 information channel path.
     */
    public static final String V2 = apiBaseUrl + "/v2/information/channel";
    public static final String smallAddBaseInfoUrl = apiBaseUrl + "/small/add-base-info";
    public static final String smallDeleteBaseInfoUrl = apiBaseUrl + "/small/delete-base-info";

    // Articles, comments, topics
    public static final String articleBaseUrl = apiBaseUrl + "/article";
    public static final String articleListUrl = apiBaseUrl + "/article/list";
    public static final String articleAltUrl = apiBaseUrl + "/article/search";
    /**
     * Both prefixes end in a slash, so id 42 yields /v2/article/42 here and /article/42 with
     * articleIdPrefixUrl.
     */
    public static final String articlePrefixUrl = apiBaseUrl + "/v2/article/";
    public static final String articleIdPrefixUrl = apiBaseUrl + "/article/";
    /**
     * articleTokenAltUrl is the /article/create path with the token suffix.
     */
    public static final String articleTokenAltUrl = apiBaseUrl + "/article/create?access-token=";
    public static final String articleStyleUrl = apiBaseUrl + "/article/style";
    public static final String articleLikeUrl = apiBaseUrl + "/article/like?access-token=";
    /**
     * ARTICLE_LIKE_URL is the /v2 form of articleLikeUrl; each takes the token suffix.
     */
    public static final String ARTICLE_LIKE_URL = apiBaseUrl + "/v2/article/like?access-token=";
    public static final String ARTICLE_DISCOVER_URL = apiBaseUrl + "/article/discover";
    public static final String ARTICLE_TAGS_URL = apiBaseUrl + "/article/tags";
    public static final String inviteListUrl = apiBaseUrl + "/article/invite-list";
    public static final String articleCommentUrl = apiBaseUrl + "/article/comment";
    /**
     * Takes an id after the slash, while articleCommentUrl, the same path without the slash, has
     * neither marker.
     */
    public static final String articleCommentPrefixUrl = apiBaseUrl + "/article/comment/";
    public static final String articleCommentTokenUrl = apiBaseUrl + "/article/comment/create?access-token=";
    public static final String articleCommentLikeUrl = apiBaseUrl + "/article/comment/like?access-token=";
    public static final String articleRecommendUrl = apiBaseUrl + "/article/recommend";
    public static final String articleSkuListUrl = apiBaseUrl + "/article/sku-list";
    public static final String myCommentUrl = apiBaseUrl + "/article/comment/mine";
    public static final String topicUrl = apiBaseUrl + "/topic";
    public static final String TOPIC_LIST_URL = apiBaseUrl + "/topic/list";
    public static final String topicCreateUrl = apiBaseUrl + "/topic/create?access-token=";
    /**
     * topicTokenUrl is the /topic/contribute path with the token suffix.
     */
    public static final String topicTokenUrl = apiBaseUrl + "/topic/contribute?access-token=";
    public static final String topicHotUrl = apiBaseUrl + "/topic/hot";
    public static final String topicPrefixUrl = apiBaseUrl + "/topic/";
    public static final String topicSubscribeUrl = apiBaseUrl + "/topic/subscribe?access-token=";
    public static final String favoriteUrl = apiBaseUrl + "/favorite?access-token=";
    /**
     * favoriteOneUrl is the /favorite/delete path; both it and favoriteUrl take the token suffix.
     */
    public static final String favoriteOneUrl = apiBaseUrl + "/favorite/delete?access-token=";
    public static final String historyUrl = apiBaseUrl + "/history";
    public static final String historyPrefixUrl = apiBaseUrl + "/history/";

    // Products, coupons
    public static final String productUrl = apiBaseUrl + "/product";
    /**
     * productRootUrl points at /product/recommend, beneath productUrl's path.
     */
    public static final String productRootUrl = apiBaseUrl + "/product/recommend";
    public static final String productListUrl = apiBaseUrl + "/product/list";
    public static final String productAltUrl = apiBaseUrl + "/product/search";
    public static final String productItemListAltUrl = apiBaseUrl + "/product/item-list";
    /**
     * productBaseUrl is /product/user; the bare product path is productUrl.
     */
    public static final String productBaseUrl = apiBaseUrl + "/product/user";
    public static final String productNoticeUrl = apiBaseUrl + "/product/notice";
    public static final String productDetailUrl = apiBaseUrl + "/product/detail";
    public static final String productCommentUrl = apiBaseUrl + "/product/comment";
    public static final String saleRuleProductUrl = apiBaseUrl + "/product/sale-rule";
    public static final String productCommentMineUrl = apiBaseUrl + "/product/comment/mine";
    public static final String RECOMMEND_SKU_LIST = apiBaseUrl + "/product/recommend-sku";
    public static final String COUPON_LIST = apiBaseUrl + "/coupon/list";
    public static final String samiOrderUrl = apiBaseUrl + "/coupon/sami-order";
    /**
     * Takes the token suffix, while COUPON_LIST and samiOrderUrl have neither marker.
     */
    public static final String couponReceivedUrl = apiBaseUrl + "/coupon/receive?access-token=";

    // Cart
    public static final String cartCountUrl = apiBaseUrl + "/cart/count";
    public static final String cartIndexV3Url = apiBaseUrl + "/v3/cart/index";
    public static final String cartIndexV3AltUrl = apiBaseUrl + "/v3/cart/list";
    /**
     * Ends in a slash for an id: 15 gives /cart/15 under the base.
     */
    public static final String cartItemPrefixUrl = apiBaseUrl + "/cart/";
    public static final String cartAccessUrl = apiBaseUrl + "/cart/access?access-token=";
    public static final String cartDeleteMultipleUrl = apiBaseUrl + "/cart/delete-multiple?access-token=";
    /**
     * cartDeleteMultipleAltUrl is /cart/delete-invalid, a different path from
     * cartDeleteMultipleUrl despite the shared name stem.
     */
    public static final String cartDeleteMultipleAltUrl = apiBaseUrl + "/cart/delete-invalid?access-token=";
    public static final String changeRuleUrl = apiBaseUrl + "/cart/change-rule?access-token=";
    public static final String orderRuleUrl = apiBaseUrl + "/cart/order-rule?access-token=";
    public static final String changeItemUrl = apiBaseUrl + "/cart/change-item?access-token=";
    public static final String changeProductListUrl = apiBaseUrl + "/cart/change-product-list";
    public static final String giftListUrl = apiBaseUrl + "/cart/gift-list";
    public static final String CART_SALE_RULES = apiBaseUrl + "/cart/sale-rules?access-token=";
    public static final String CART_ORDER = apiBaseUrl + "/cart/order?access-token=";

    // Orders, addresses, delivery
    public static final String ADDRESS_LIST = apiBaseUrl + "/useraddress";
    /**
     * addressUrl is /useraddress/default; ADDRESS_LIST is the bare path, addressTokenUrl that path
     * with the token suffix, and addressPrefixUrl that path with a trailing slash for an id.
     */
    public static final String addressUrl = apiBaseUrl + "/useraddress/default";
    public static final String addressTokenUrl = apiBaseUrl + "/useraddress?access-token=";
    public static final String addressPrefixUrl = apiBaseUrl + "/useraddress/";
    public static final String CREATE_ORDER = apiBaseUrl + "/order/create?access-token=";
    public static final String ORDER_COUPONS = apiBaseUrl + "/order/coupons?access-token=";
    public static final String EXPRESS_FEE = apiBaseUrl + "/order/express-fee?access-token=";
    public static final String COIN_INFO = apiBaseUrl + "/order/coin-info?access-token=";
    /**
     * USER_MONEY has no token suffix, unlike the order constants just above it.
     */
    public static final String USER_MONEY = apiBaseUrl + "/order/user-money";
    /**
     * Takes an id after the slash, while orderV3DetailUrl is a /v3 path with neither marker.
     */
    public static final String orderDetailPrefixUrl = apiBaseUrl + "/order/detail/";
    public static final String orderV3DetailUrl = apiBaseUrl + "/v3/order/detail";
    public static final String orderV3ListUrl = apiBaseUrl + "/v3/order/list";
    public static final String orderCancelUrl = apiBaseUrl + "/order/cancel?access-token=";
    public static final String orderDeleteUrl = apiBaseUrl + "/order/delete?access-token=";
    public static final String orderCommentUrl = apiBaseUrl + "/order/comment?access-token=";
    public static final String orderFreightV3Url = apiBaseUrl + "/v3/order/freight?access-token=";
    public static final String refundSkuUrl = apiBaseUrl + "/order/refund-sku?access-token=";
    public static final String cancelRefundUrl = apiBaseUrl + "/order/cancel-refund?access-token=";
    public static final String conserveOrderUrl = apiBaseUrl + "/order/conserve";
    /**
     * Shares its path prefix with conserveCommentCreateUrl below; only the create path takes the
     * token suffix.
     */
    public static final String conserveCommentUrl = apiBaseUrl + "/order/conserve-comment";
    public static final String conserveCommentCreateUrl = apiBaseUrl + "/order/conserve-comment/create?access-token=";
    public static final String overdueOrderUrl = apiBaseUrl + "/order/overdue";
    /**
     * pinkageUrl is the API path, while pinkageRuleUrl near the end is a web page under
     * webBaseUrl.
     */
    public static final String pinkageUrl = apiBaseUrl + "/order/pinkage";
    public static final String deliverGoodsUrl = apiBaseUrl + "/order-distribute/deliver?access-token=";
    /**
     * Among the order-distribute paths, this one and freightFreeUrl take no token suffix; the rest
     * take it.
     */
    public static final String deliverBillDetailUrl = apiBaseUrl + "/order-distribute/detail";
    public static final String orderDistributeRefundUrl = apiBaseUrl + "/order-distribute/refund?access-token=";
    public static final String updateAddressUrl = apiBaseUrl + "/order-distribute/update-address?access-token=";
    public static final String updateCouponUrl = apiBaseUrl + "/order-distribute/update-coupon?access-token=";
    public static final String expressUrl = apiBaseUrl + "/order-distribute/express?access-token=";
    public static final String freightFreeUrl = apiBaseUrl + "/order-distribute/freight-free";

    // Payment
    public static final String payOrderUrl = apiBaseUrl + "/pay/order?access-token=";
    /**
     * Each payment path has a plain form and a -balance form; all four are separate paths with the
     * token suffix.
     */
    public static final String payOrderBalanceUrl = apiBaseUrl + "/pay/order-balance?access-token=";
    public static final String payFreightUrl = apiBaseUrl + "/pay/freight?access-token=";
    public static final String payFreightBalanceUrl = apiBaseUrl + "/pay/freight-balance?access-token=";
    public static final String mibiPayUrl = apiBaseUrl + "/pay/mibi?access-token=";

    // Coins, tasks, points, sign-in
    public static final String coinUrl = apiBaseUrl + "/coin";
    /**
     * coinTaskUrl sits under /coin, while getTasksUrl and familyTaskListUrl sit under /task.
     */
    public static final String coinTaskUrl = apiBaseUrl + "/coin/task";
    public static final String getTasksUrl = apiBaseUrl + "/task/list";
    public static final String familyTaskListUrl = apiBaseUrl + "/task/family-list";
    public static final String signInUrl = apiBaseUrl + "/sign-in";
    public static final String signInListUrl = apiBaseUrl + "/sign-in/list";
    public static final String pointUrl = apiBaseUrl + "/point";
    public static final String pointPrefixUrl = apiBaseUrl + "/point/";
    public static final String integralLogUrl = apiBaseUrl + "/point/log";
    public static final String exchangeGiftUrl = apiBaseUrl + "/point/exchange?access-token=";
    public static final String prizeListUrl = apiBaseUrl + "/point/prize";
    /**
     * prizeDetailPrefixUrl and exchangeLogPrefixUrl end in a slash for an id, so 9 gives
     * /point/prize/9; prizeListUrl and exchangeLogUrl are the same paths without it.
     */
    public static final String prizeDetailPrefixUrl = apiBaseUrl + "/point/prize/";
    public static final String exchangeLogUrl = apiBaseUrl + "/point/exchange-log";
    public static final String exchangeLogPrefixUrl = apiBaseUrl + "/point/exchange-log/";
    public static final String luckyPrizeUrl = apiBaseUrl + "/point/lucky";
    /**
     * Takes the token suffix, unlike luckyPrizeUrl above.
     */
    public static final String luckyDrawUrl = apiBaseUrl + "/point/lucky-draw?access-token=";

    // Web pages; help and my team are the shop's pages (MyHelpActivity loads only shop.example hosts)
    public static final String shopWebBaseUrl = "https://www.shop.example/api/web/h5";
    public static final String helpUrl = shopWebBaseUrl + "/help";
    public static final String myTeamUrl = shopWebBaseUrl + "/myTeam";
    /**
     * The pages from here on are built on webBaseUrl, so they follow apiBaseUrl's host; changing
     * shopWebBaseUrl moves only helpUrl and myTeamUrl.
     */
    public static final String memberCenterUrl = webBaseUrl + "/memberCenter";
    public static final String pinkageRuleUrl = webBaseUrl + "/pinkageRule";
    public static final String payoutBaseUrl = webBaseUrl + "/payResult";
    /**
     * These page prefixes end in a slash for an id: 42 with linkPrefixUrl gives a path ending in
     * /newsDetail/article/42.
     */
    public static final String pintieDetailPrefixUrl = webBaseUrl + "/pintieDetail/";
    public static final String qaDetailPrefixUrl = webBaseUrl + "/QADetail/";
    public static final String linkPrefixUrl = webBaseUrl + "/newsDetail/article/";
}
