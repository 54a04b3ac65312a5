/*
 * Shows and edits the signed-in staff member's profile. initView sets the layout, binds the views
 * and registers for EventBus events; initData then fills the delivery-station line from the
 * account cached in Hawk under "user" and starts a fetch of staff/account/index. On success that
 * fetch stores the account in data, writes it back to the cache and fills the name, phone, photo,
 * sex, identity and bank rows. Rows open editing screens with request code 1, and either an OK
 * result from them or a true "user_changed" event fetches the account again, while sex is changed
 * in place through a popup and the staff/account/sex call.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

public class UserManagerActivity extends BaseActivity implements View.OnClickListener {
    ImageView titleBack;
    TextView titleName;
    ImageView head;
    TextView userName;
    TextView userPhone;
    RelativeLayout userTitleLayout;
    TextView sex;
    LinearLayout setSex;
    TextView identityStatus;
    LinearLayout setIdentity;
    TextView bankStatus;
    LinearLayout setBank;
    LinearLayout updatePwd;
    LinearLayout progress;
    TextView tvGroupInfo;

    /**
     * data is the account from the last successful fetch and stays null until one completes;
     * userData is the cached copy read once in initData.
     */
    Data data;
    Data userData;

    @Override
    public void initData() {
        super.initData();

        // The fetch is asynchronous, so the lines below run before its response and must use the
        // cached account instead.
        requestUserData();
        userData= Hawk.get("user");
        // The station line is the 所属配送站m text followed by group_name, or by 暂无所属配送站 when
        // group_name is empty.
        tvGroupInfo.setText(getString(R.string.所属配送站m)+(TextUtils.isEmpty(userData.group.group_name)?getString(R.string.暂无所属配送站):userData.group.group_name));
        titleName.setText(R.string.资料管理);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_manager);
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Only a true value refetches; a false value on this tag is ignored.
     */
    @Subscriber(tag = "user_changed")
    private void changed(boolean value) {
        if (value) {
            requestUserData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all branches; each branch sets its own target class before
        // starting it.
        Intent intent = new Intent();

        // Each id handled here must also have its click listener set in the view binder, or its
        // branch never runs. The rows that pass on the account do nothing until it has loaded.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.user_title_layout:
                if (data == null) {
                    break;
                }
                intent.setClass(this, BaseDataActivity.class);
                intent.putExtra("face", data.face);
                intent.putExtra("name", data.name);
                intent.putExtra("mobile", data.mobile);
                intent.putExtra("verify", data.verify);
                // Every screen here uses request code 1, so onActivityResult cannot tell which one
                // returned and treats any OK result the same way.
                startActivityForResult(intent, 1);
                break;
            case R.id.set_sex:
                showChooseSex();
                break;
            case R.id.set_identity:
                if (data == null) {
                    break;
                }
                intent.setClass(this, SetIdentityActivity.class);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_bank:
                // The bank row, like update_intro below, opens without waiting for the account to
                // load.
                intent.setClass(this, SetBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_pwd:
                if (data == null) {
                    break;
                }
                intent.setClass(this, UpdatePasswordActivity.class);
                intent.putExtra("phone", data.mobile);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_intro:
                intent.setClass(this, UpdateIntroActivity.class);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit returns without a toast or refetch.
        if (requestCode == 1 && resultCode==RESULT_OK){
            ToastUtils.show(getString(R.string.修改成功));
            requestUserData();
        }
    }

    /**
     * A new popup is built on each call and replaces the one held in chooseSexPop; the true
     * argument makes it focusable.
     */
    private void showChooseSex() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        chooseSexPop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseSexPop.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        // Touches that no child consumes, such as those on the empty area around the choices,
        // close the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        TextView man = view.findViewById(R.id.man);
        TextView woman = view.findViewById(R.id.woman);
        man.setText(R.string.男);
        woman.setText(R.string.女);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends code 1 for 男 and 2 for 女, the same codes initAccount reads back from
                // data.sex.
                requestUpdateSex(1);
                dismiss();
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    /**
     * Guards against a popup that was never created or is already closed, since both the touch
     * listener and the choice buttons call this.
     */
    private void dismiss() {
        if (chooseSexPop != null && chooseSexPop.isShowing()) {
            chooseSexPop.dismiss();
        }
    }

    private void requestUpdateSex(final int sex) {
        // The request body is a JSON object such as {"sex":1}.
        JSONObject object = new JSONObject();
        try {
            object.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("staff/account/sex", object.toString()).enqueue(new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse;
                try {
                    staffResponse = response.body();
                    // An error value of "0" means success; the label is then updated locally
                    // without refetching the account.
                    if (staffResponse.error.equals("0")) {
                        if (sex == 1) {
                            UserManagerActivity.this.sex.setText(R.string.男);
                        } else {
                            UserManagerActivity.this.sex.setText(R.string.女);
                        }
                        ToastUtils.show(getString(R.string.修改成功));
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }

    private void requestUserData() {
        // This endpoint is called with an empty body string.
        HttpUtils.requestData("staff/account/index", "").enqueue(new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        // Writes back under the same "user" key that initData reads, so the next
                        // visit starts from this copy.
                        Hawk.put("user", data);
                        Global.intro=data.intro;
                        // The progress view is hidden only on a successful load; failures leave it
                        // showing.
                        progress.setVisibility(View.GONE);
                        // Verify codes "2" and "3" both show 未认证, "1" shows 已认证 and "0" shows 待审核;
                        // any other value leaves the label unchanged.
                        if (data.verify.verify.equals("3") || data.verify.verify.equals("2")) {
                            identityStatus.setText(R.string.未认证);
                        } else if (data.verify.verify.equals("1")) {
                            identityStatus.setText(R.string.已认证);
                        } else if (data.verify.verify.equals("0")) {
                            identityStatus.setText(R.string.待审核);
                        }

                        // The bank row counts as 已认证 whenever an account name is present.
                        if (TextUtils.isEmpty(data.account_info.account_name)) {
                            bankStatus.setText(R.string.未认证);
                        } else {
                            bankStatus.setText(R.string.已认证);
                        }

                        initAccount();
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
                Log.d("112233", t.toString());
            }
        });
    }

    /**
     * Holds the most recent sex popup so dismiss() can close it.
     */
    PopupWindow chooseSexPop;

    /**
     * Fills the header and sex row from data, and does nothing while data is still null.
     */
    private void initAccount() {
        if (data != null) {
            // A face value that is empty or a single space is treated as having no photo, and the
            // default picture is shown as a round bitmap instead.
            if (!TextUtils.isEmpty(data.face) && !TextUtils.equals(data.face, " ")) {
                Glide.with(this).load(data.face).transform(new GlideCircleTransform(this)).into(head);
            } else {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.order_default_pic)));
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            Global.from = data.from;
            // Sex "1" shows 男, "2" shows 女 and any other value shows 未设置.
            if (data.sex.equals("1")) {
                sex.setText(R.string.男);
            } else if (data.sex.equals("2")) {
                sex.setText(R.string.女);
            } else {
                sex.setText(R.string.未设置);
            }
        }
    }
}
