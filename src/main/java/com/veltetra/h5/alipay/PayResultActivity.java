package com.veltetra.h5.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.my_order.MyOrderActivity;
import com.veltetra.h5.main_my.my_stockpile.MyStockPileActivity;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Opened just before a payment leaves the app (Alipay or WeChat page, mini program), so the user
 * comes back to it. It claims no outcome: leaving it shows where the outcome is kept. For the
 * wallet ("miPay", opened for a result) it returns 999 so the wallet reloads its balance; for
 * "order" and "stockpile" it opens that list and closes the pending checkout screens.
 */
public class PayResultActivity extends BaseActivity {
    private static final String TAG = "PayResultActivity:";

    private ImageView backButton;
    private TextView titleText;
    private TextView resultText;
    private Button finishButton;

    private String orderId;
    private String paySuccPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        initView();
        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        resultText = findViewById(R.id.text_pay_result);
        finishButton = findViewById(R.id.btn_finish);
        titleText.setText("支付结果");
        resultText.setText("支付结果确认中，完成支付后请点击下方按钮");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        paySuccPage = getIntent().getStringExtra("paySuccPage");
        LogUtils.log(TAG, "==orderId==" + orderId + "==paySuccPage==" + paySuccPage);
    }

    /**
     * paySuccPage is matched with contains(), as PayHelper matches the payment type.
     */
    private void leave() {
        if (paySuccPage != null && paySuccPage.contains("order")) {
            Intent intent = new Intent(getApplicationContext(), MyOrderActivity.class);
            intent.putExtra("payType", "pay");
            startActivity(intent);
            SmApplication.getInstance().finishPendingActivities();
        } else if (paySuccPage != null && paySuccPage.contains("stockpile")) {
            startActivity(new Intent(getApplicationContext(), MyStockPileActivity.class));
            SmApplication.getInstance().finishPendingActivities();
        } else {
            setResult(999, new Intent());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
