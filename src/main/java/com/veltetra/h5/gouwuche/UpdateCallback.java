package com.veltetra.h5.gouwuche;

import com.google.gson.Gson;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the quantity PUT for one cart line. On ret 0 the new number is written into the
 * cart on the UI thread; otherwise the server message is shown and the cart keeps the old number.
 */
class UpdateCallback implements Callback {
    final ShoppingCartActivity activity;
    final String cartId;
    final int number;

    UpdateCallback(ShoppingCartActivity activity, String cartId, int number) {
        this.activity = activity;
        this.cartId = cartId;
        this.number = number;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request is only logged; the cart keeps the old number.
        LogUtils.log("ShoppingCartActivity:", "修改数量失败: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String res = response.body().string();
            final UpdateGouwucheReq updateGouwucheReq = new Gson().fromJson(res, UpdateGouwucheReq.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (updateGouwucheReq.getRet() == 0) {
                        activity.updateLocalNum(cartId, number);
                    } else {
                        CommonUtils.showToast(activity.getApplicationContext(), updateGouwucheReq.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
