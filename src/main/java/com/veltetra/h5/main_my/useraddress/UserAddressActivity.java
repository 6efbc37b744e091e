/*
 * Keeps the address list in step with the server through two HTTP stacks. loadAddresses and the
 * save of a new address use the OkHttpUtils builder with StringCallback, while updates and deletes
 * build okhttp3 PUT and DELETE requests by hand and go back through runOnUiThread before touching
 * views or toasts. The addresses field is the one list passed to the adapter; reloads clear and
 * refill it in place, then notify. Row callbacks from UserAddressAdapter lead to a returned
 * result, a default-setting save, the edit dialog or the delete dialog, and each successful save
 * or delete ends in another loadAddresses.
 */
package com.veltetra.h5.main_my.useraddress;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.veltetra.h5.R;
import com.veltetra.h5.SmApplication;
import com.veltetra.h5.config.ApiUrls;
import com.veltetra.h5.config.PreferenceStore;
import com.veltetra.h5.gouwuche.bean.UpdateGouwucheReq;
import com.veltetra.h5.gouwuche.dialog.CenterDialog;
import com.veltetra.h5.main.BaseActivity;
import com.veltetra.h5.main_my.useraddress.adapter.TagItemAdapter;
import com.veltetra.h5.main_my.useraddress.adapter.UserAddressAdapter;
import com.veltetra.h5.main_my.useraddress.bean.ItemTagReq;
import com.veltetra.h5.main_my.useraddress.bean.UserAddressReq;
import com.veltetra.h5.utils.CommonUtils;
import com.veltetra.h5.utils.LogUtils;
import com.veltetra.h5.utils.StatusBarUtils;
import com.veltetra.h5.widget.CommonRedirectUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @description 收货地址
 */
public class UserAddressActivity extends BaseActivity implements View.OnClickListener, UserAddressAdapter.OnAddressActionListener {
    /**
     * The user's addresses: add, edit, delete and make default. With "isClick" (order and
     * shipping screens, request 999) a tapped row is returned as result 998 with the
     * "selectAddress" extra; with "isStockpile" a stockpile row is shown as well, which returns
     * result 1001 with "isStockpile" true.
     */
    private static final String TAG = "UserAddressActivity:";
    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private LinearLayout blankLayout;
    private TextView emptyText;
    /**
     * Shown only while loadAddresses is in flight; saves and deletes show no progress.
     */
    private ProgressBar progressBar;
    private Button addButton;
    private RelativeLayout stockpileLayout;
    private UserAddressAdapter adapter;
    /**
     * Created once and never reassigned: the adapter was given this object, so reloads change it
     * in place instead of replacing it.
     */
    private List<UserAddressReq.DatasBean> addresses = new ArrayList<>();
    /**
     * Only when true does a row tap return the address instead of doing nothing.
     */
    private boolean isClick;
    private boolean isStockpile;

    /**
     * Returns true for back-key events with no repeat, which marks them handled so the dialog
     * stays open; together with setCanceledOnTouchOutside(false), the dialogs close only through
     * their own buttons.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_address_activity);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.status_color));
        // Both flags are read before initView, which uses them for the title and for the stockpile
        // row's visibility.
        isClick = getIntent().getBooleanExtra("isClick", false);
        isStockpile = getIntent().getBooleanExtra("isStockpile", false);
        initView();
        loadAddresses();
    }

    private void initView() {
        backButton = findViewById(R.id.tv_titlebar_left);
        titleText = findViewById(R.id.tv_titlebar_center);
        recyclerView = findViewById(R.id.recyclerView);
        blankLayout = findViewById(R.id.ll_blank);
        emptyText = findViewById(R.id.text_content);
        progressBar = findViewById(R.id.pb);
        addButton = findViewById(R.id.btn_add_address);
        stockpileLayout = findViewById(R.id.rl_stockpile);
        titleText.setText(isClick ? "选择收货地址" : "收货地址");
        // The stockpile row is hidden unless the caller asked for it, so its onClick case can fire
        // only in that mode.
        stockpileLayout.setVisibility(isStockpile ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        stockpileLayout.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAddressAdapter(this);
        adapter.setItems(addresses);
        adapter.setOnAddressActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_left:
                finish();
                break;
            case R.id.btn_add_address:
                // null selects the add form in showEditDialog and, later, the POST branch of
                // saveAddress.
                showEditDialog(null);
                break;
            case R.id.rl_stockpile:
                Intent intent = new Intent();
                intent.putExtra("isStockpile", true);
                // Result 1001 carries no address; the caller tells it apart from 998 by the code
                // and the isStockpile extra.
                setResult(1001, intent);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The size check skips a position that no longer exists because a reload shrank the list.
        if (isClick && position < addresses.size()) {
            Intent intent = new Intent();
            // The bean itself travels in the Intent, so it has to stay Serializable or Parcelable
            // for this putExtra to compile.
            intent.putExtra("selectAddress", addresses.get(position));
            setResult(998, intent);
            finish();
        }
    }

    @Override
    public void onSelect(View view, int position) {
        if (position >= addresses.size()) {
            return;
        }
        UserAddressReq.DatasBean bean = addresses.get(position);
        // An address that is already the default sends no request.
        if ("1".equals(bean.getIsDefault())) {
            return;
        }
        // The row is re-saved unchanged except for isDefault "1"; with a non-null id this takes
        // the PUT branch, and the null dialog is allowed because onSaved checks it.
        saveAddress(bean.getId(), bean.getContacter(), bean.getPhone(), bean.getAddress(), bean.getTag(), "1", null);
    }

    @Override
    public void onEdit(View view, int position) {
        // Same bounds check as the other row callbacks; the edit form is filled from this row.
        if (position < addresses.size()) {
            showEditDialog(addresses.get(position));
        }
    }

    @Override
    public void onDelete(View view, final String id) {
        // The delete confirmation receives the id directly, so it does not depend on the row still
        // being at the same position.
        View dialogView = View.inflate(this, R.layout.dialog_two_btn, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView messageText = dialogView.findViewById(R.id.tv_message);
        TextView confirmText = dialogView.findViewById(R.id.tv_logout_confirm);
        TextView cancelText = dialogView.findViewById(R.id.tv_logout_cancel);
        messageText.setText("确定删除该地址吗？");
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes first, and the outcome arrives later as a toast and, on
                // success, a reload.
                deleteAddress(id);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void loadAddresses() {
        // Hidden again by whichever callback runs first.
        progressBar.setVisibility(View.VISIBLE);
        OkHttpUtils.get()
                .url(ApiUrls.ADDRESS_LIST)
                .addParams("access-token", PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .headers(CommonUtils.getCommonHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        progressBar.setVisibility(View.GONE);
                        // On error the list and the empty view keep their last state.
                        CommonRedirectUtils.handleUnauthorized(e);
                    }

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            UserAddressReq req = new Gson().fromJson(response, UserAddressReq.class);
                            if (req.getRet() == 0) {
                                // Cleared only when ret is 0, so a failed reload keeps the old
                                // rows on screen.
                                addresses.clear();
                                // A null datas is treated as no addresses and brings up the empty
                                // view.
                                if (req.getDatas() != null) {
                                    addresses.addAll(req.getDatas());
                                }
                                adapter.notifyDataSetChanged();
                                if (addresses.size() == 0) {
                                    blankLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    emptyText.setText("您还没有收货地址哦~");
                                } else {
                                    blankLayout.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                CommonUtils.showToast(getApplicationContext(), req.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged; the spinner was already hidden above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Add form when address is null, else edit form filled from it. The tag is one of the chips
     * or, after the add chip, the typed text.
     */
    private void showEditDialog(final UserAddressReq.DatasBean address) {
        View dialogView = View.inflate(this, R.layout.dialog_edit_address, null);
        final CenterDialog dialog = new CenterDialog(this, 0, 0, dialogView, R.style.RoundCornerDialog);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        TextView dialogTitle = dialogView.findViewById(R.id.text_dialog_title);
        final EditText contacterInput = dialogView.findViewById(R.id.et_contacter);
        final EditText phoneInput = dialogView.findViewById(R.id.et_phone);
        final EditText addressInput = dialogView.findViewById(R.id.et_address);
        final EditText tagInput = dialogView.findViewById(R.id.et_tag);
        final ImageView defaultImage = dialogView.findViewById(R.id.iv_default);
        RecyclerView tagRecyclerView = dialogView.findViewById(R.id.tag_recycler_view);
        ImageView closeImage = dialogView.findViewById(R.id.img_close);
        Button saveButton = dialogView.findViewById(R.id.btn_save);

        final List<ItemTagReq> tags = new ArrayList<>();
        // "0" is the chip that opens the free-text box instead of naming a tag. Each dialog builds
        // fresh chip objects, so a selection never carries over from one dialog to the next.
        String[] tagNames = {"家", "公司", "学校", "0"};
        for (int i = 0; i < tagNames.length; i++) {
            ItemTagReq tag = new ItemTagReq();
            tag.setItemName(tagNames[i]);
            tags.add(tag);
        }
        // A one-element array, so the listener below can change it while the variable stays final;
        // it holds "1" or "0".
        final String[] isDefault = {"0"};
        if (address != null) {
            dialogTitle.setText("编辑地址");
            contacterInput.setText(address.getContacter());
            phoneInput.setText(address.getPhone());
            addressInput.setText(address.getAddress());
            // Any isDefault other than "1", null included, starts the toggle at "0".
            isDefault[0] = "1".equals(address.getIsDefault()) ? "1" : "0";
        } else {
            dialogTitle.setText("新增地址");
        }
        defaultImage.setImageResource("1".equals(isDefault[0]) ? R.drawable.xuanzhong : R.drawable.gouwuche_unselect_bg);

        final TagItemAdapter tagAdapter = new TagItemAdapter(this);
        tagAdapter.setItems(tags);
        if (address != null && !TextUtils.isEmpty(address.getTag())) {
            // After selectByName, the loop below asks whether any chip is now selected; if none
            // is, the stored tag is treated as custom.
            tagAdapter.selectByName(address.getTag());
            boolean known = false;
            for (int i = 0; i < tags.size(); i++) {
                known = known || tags.get(i).isSelect();
            }
            // A tag that is none of the chips was typed before, so it goes back in the text box.
            if (!known) {
                tagInput.setVisibility(View.VISIBLE);
                tagInput.setText(address.getTag());
            }
        }
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnTagClickListener(new TagItemAdapter.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                // The "0" chip calls selectByName with "" and shows the text box; a named chip is
                // selected by name, and the box is hidden and emptied.
                String name = tags.get(position).getItemName();
                if (name.equals("0")) {
                    tagAdapter.selectByName("");
                    tagInput.setVisibility(View.VISIBLE);
                } else {
                    tagAdapter.selectByName(name);
                    tagInput.setVisibility(View.GONE);
                    tagInput.setText("");
                }
                // One full refresh redraws the previously and newly selected chips alike.
                tagAdapter.notifyDataSetChanged();
            }
        });
        defaultImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between "0" and "1" and swaps the image to match.
                isDefault[0] = "1".equals(isDefault[0]) ? "0" : "1";
                defaultImage.setImageResource("1".equals(isDefault[0]) ? R.drawable.xuanzhong : R.drawable.gouwuche_unselect_bg);
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contacter = contacterInput.getText().toString().trim();
                String phone = phoneInput.getText().toString().trim();
                String detail = addressInput.getText().toString().trim();
                // The typed text is the fallback, and a selected chip's name replaces it: with
                // chip 公司 selected and "x" typed, the tag is 公司. With no chip and an empty box,
                // the tag is "".
                String tag = tagInput.getText().toString().trim();
                for (int i = 0; i < tags.size(); i++) {
                    if (tags.get(i).isSelect()) {
                        tag = tags.get(i).getItemName();
                    }
                }
                // Checks run in this order and stop at the first empty field with its own toast.
                if (TextUtils.isEmpty(contacter)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入收货人");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(detail)) {
                    CommonUtils.showToast(getApplicationContext(), "请输入详细地址");
                    return;
                }
                // The dialog is passed along so it closes only after the server accepts the save;
                // on failure it stays open with the input kept.
                saveAddress(address == null ? null : address.getId(), contacter, phone, detail, tag, isDefault[0], dialog);
            }
        });
    }

    /**
     * A new address (id null) is posted; an existing one is sent as PUT to its own address. The
     * list is loaded again on success.
     */
    private void saveAddress(String id, String contacter, String phone, String address, String tag, String isDefault, final CenterDialog dialog) {
        if (id == null) {
            // POST branch: the token is appended to addressTokenUrl, and the five fields are sent
            // as params.
            Map<String, String> params = new HashMap<>();
            params.put("contacter", contacter);
            params.put("phone", phone);
            params.put("address", address);
            params.put("tag", tag);
            params.put("isDefault", isDefault);
            OkHttpUtils.post()
                    .url(ApiUrls.addressTokenUrl + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                    .params(params)
                    .headers(CommonUtils.getCommonHeaders())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e) {
                            CommonRedirectUtils.handleUnauthorized(e);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                UpdateGouwucheReq req = new Gson().fromJson(response, UpdateGouwucheReq.class);
                                onSaved(req, dialog);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // Returning here keeps the PUT code below from also running for a new address.
            return;
        }
        // A null tag, which a row saved from onSelect can have, is sent as an empty String.
        FormBody body = new FormBody.Builder()
                .add("contacter", contacter)
                .add("phone", phone)
                .add("address", address)
                .add("tag", tag == null ? "" : tag)
                .add("isDefault", isDefault)
                .build();
        // PUT to the per-address URL: id 42 gives addressPrefixUrl + "42?access-token=" + the
        // token.
        Request request = new Request.Builder()
                .url(ApiUrls.addressPrefixUrl + id + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .put(body)
                .build();
        // A new OkHttpClient is built for each call; okhttp3 runs enqueue callbacks off the main
        // thread, so every toast and view change below goes through runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is logged and then toasted, and the dialog stays open for
                // another try.
                LogUtils.log(TAG, "--fail-update--" + e.getMessage());
                UserAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(getApplicationContext(), "网络异常，保存失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // parsed stays null when the body cannot be read or parsed, and onSaved turns that
                // into a failure toast.
                UpdateGouwucheReq parsed = null;
                try {
                    parsed = new Gson().fromJson(response.body().string(), UpdateGouwucheReq.class);
                } catch (Exception e) {
                    LogUtils.log(TAG, "--fail-update--" + e.getMessage());
                }
                // Copied to a final local so the Runnable can capture it.
                final UpdateGouwucheReq req = parsed;
                UserAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Switched to the UI thread because onSaved may dismiss the dialog and
                        // start a reload.
                        onSaved(req, dialog);
                    }
                });
            }
        });
    }

    /**
     * Shared end of both save branches: null means an unreadable response, ret 0 closes the dialog
     * if there is one and reloads, and any other ret shows the server message and leaves the
     * dialog open.
     */
    private void onSaved(UpdateGouwucheReq req, CenterDialog dialog) {
        if (req == null) {
            CommonUtils.showToast(getApplicationContext(), "保存失败");
            return;
        }
        if (req.getRet() == 0) {
            // dialog is null when the save came from onSelect.
            if (dialog != null) {
                dialog.dismiss();
            }
            loadAddresses();
        } else {
            CommonUtils.showToast(getApplicationContext(), req.getMsg());
        }
    }

    private void deleteAddress(String id) {
        // DELETE to the same per-id URL as the update, with an empty form body attached.
        FormBody body = new FormBody.Builder().build();
        Request request = new Request.Builder()
                .url(ApiUrls.addressPrefixUrl + id + "?access-token=" + PreferenceStore.getAccessToken(SmApplication.getAppContext()))
                .delete(body)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only logged: no toast is shown and the row stays in the list.
                LogUtils.log(TAG, "--fail-delete--" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                UpdateGouwucheReq parsed = null;
                try {
                    parsed = new Gson().fromJson(response.body().string(), UpdateGouwucheReq.class);
                } catch (Exception e) {
                    LogUtils.log(TAG, "--fail-delete--" + e.getMessage());
                }
                final UpdateGouwucheReq req = parsed;
                UserAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // null means the body was unreadable; ret 0 toasts and then reloads so the
                        // row disappears; any other ret shows the server message.
                        if (req == null) {
                            CommonUtils.showToast(getApplicationContext(), "删除失败");
                        } else if (req.getRet() == 0) {
                            CommonUtils.showToast(getApplicationContext(), "删除成功");
                            loadAddresses();
                        } else {
                            CommonUtils.showToast(getApplicationContext(), req.getMsg());
                        }
                    }
                });
            }
        });
    }
}
