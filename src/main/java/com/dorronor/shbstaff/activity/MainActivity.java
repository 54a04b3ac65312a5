/*
 * Drives the home screen from the server. initData shows the cached user name, then
 * requestAccount() refreshes it and, from the returned status, either loads the current orders or
 * empties the list. EventBus posts tagged request_new_order and user_changed switch the list or
 * reload the account. Each order action from the adapter leads through a dialog: dial, cancel with
 * a note, or transfer either to a rider from the staff list or to dispatch through the reason
 * screen, whose RESULT_OK reloads the orders. upData() and download() check for a newer version,
 * fetch it with a progress dialog and hand it to the installer.
 */
package com.dorronor.shbstaff.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.OrderAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Order;
import com.dorronor.shbstaff.model.StaffListResponse;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.CallDialog;
import com.dorronor.shbstaff.widget.CancelOrderDialog;
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: the staff member's name and work status, the entries to every other screen,
 * and the current orders with their call, cancel and transfer actions.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OrderAdapter.OrderActionListener {
    /**
     * The running main screen, for screens that ask it to check for an update.
     */
    public static MainActivity instance;
    TextView titleName;
    TextView workStatus;
    ListView orderList;
    TextView noOrder;
    OrderAdapter adapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        // Set before anything else so that other screens can reach this one as soon as it starts.
        instance = this;
        titleName = findViewById(R.id.title_name);
        workStatus = findViewById(R.id.work_status);
        orderList = findViewById(R.id.order_list);
        noOrder = findViewById(R.id.no_order);
        findViewById(R.id.title_back).setVisibility(View.GONE);
        // These five ids are the only views given this listener here; onClick maps each of them to
        // its screen.
        for (int id : new int[]{R.id.tv_user, R.id.tv_message, R.id.tv_history, R.id.tv_tongji, R.id.tv_setting}) {
            findViewById(id).setOnClickListener(this);
        }
        // Registered here and unregistered in onDestroy, so the @Subscriber methods get posts only
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The last account saved by requestAccount(), so a name shows before the network answers;
        // with none saved yet, the app name is shown.
        Data user = Hawk.get("user");
        titleName.setText(user == null ? getString(R.string.app_name) : user.name);
        adapter = new OrderAdapter(this, this);
        orderList.setAdapter(adapter);
        orderList.setEmptyView(noOrder);
        requestAccount();
        // Passing false means that on a normal start only a newer version is announced, with no
        // toast when the app is already up to date or offline.
        upData(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A newer MainActivity may already have replaced instance; clearing it only when it still
        // points here keeps that newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Subscriber(tag = "request_new_order")
    private void requestNewOrder(boolean value) {
        // true shows R.string.工作 and loads the orders; false shows R.string.休息 and hands the
        // adapter null.
        workStatus.setText(value ? R.string.工作 : R.string.休息);
        if (value) {
            requestOrders();
        } else {
            adapter.setData(null);
        }
    }

    @Subscriber(tag = "user_changed")
    private void accountChanged(boolean value) {
        // The posted value is ignored; any user_changed post re-reads the account and its status,
        // and so the order list.
        requestAccount();
    }

    @Override
    public void onClick(View v) {
        Class<?> screen = null;
        switch (v.getId()) {
            case R.id.tv_user:
                screen = UserManagerActivity.class;
                break;
            case R.id.tv_message:
                screen = MessageActivity.class;
                break;
            case R.id.tv_history:
                screen = HistoryOrderActivity.class;
                break;
            case R.id.tv_tongji:
                screen = TongJiActivity.class;
                break;
            case R.id.tv_setting:
                screen = SettingActivity.class;
                break;
        }
        startActivity(new Intent(this, screen));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the transfer-reason screen started by openReason(); its RESULT_OK
        // means the transfer went through, so the list is reloaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestOrders();
        }
    }

    /**
     * Shows the name and work status; the orders load while the status is 工作. It goes through
     * httpRequest, so a session the server no longer knows leads to the login screen.
     */
    private void requestAccount() {
        HttpUtils.httpRequest("staff/account/index", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                try {
                    // Caching the account lets the next start show the name at once; a status of
                    // "1" is taken as working and goes straight to the subscriber method.
                    Hawk.put("user", staffResponse.data);
                    titleName.setText(staffResponse.data.name);
                    requestNewOrder("1".equals(staffResponse.data.status));
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }

    private void requestOrders() {
        HttpUtils.requestData("staff/waimai/order/items", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // On success the adapter gets the server's list as it is; a null body or
                    // missing data throws into the catch.
                    if (staffResponse.error.equals("0")) {
                        adapter.setData(staffResponse.data.orders);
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

    @Override
    public void onCall(final Order order) {
        new CallDialog(this).setTip(getString(R.string.联系顾客), order.contact + "  " + order.mobile)
                .setPositiveButton(new CallDialog.CallListener() {
                    @Override
                    public void callListener() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the staff
                        // member still places the call.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.mobile)));
                    }
                }).show();
    }

    @Override
    public void onCancel(final Order order) {
        final CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setPositiveButton(new CancelOrderDialog.CancelOrderListener() {
            @Override
            public void cancelListener(String note) {
                JsonObject object = new JsonObject();
                object.addProperty("order_id", order.order_id);
                object.addProperty("reason", note);
                HttpUtils.requestData("staff/waimai/order/cancel", object.toString()).enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        try {
                            StaffResponse staffResponse = response.body();
                            if (staffResponse.error.equals("0")) {
                                // The dialog is dismissed only on success, so after an error the
                                // note stays in place for another try.
                                dialog.dismiss();
                                ToastUtils.show(getString(R.string.取消成功));
                                requestOrders();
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
        });
        dialog.show();
    }

    @Override
    public void onTransfer(final Order order) {
        // Both choices end in openReason(): either a rider picked from the list, or null for
        // dispatch.
        new ZhuanpaiTypeDialog(this).setListener(new ZhuanpaiTypeDialog.ZhuanpaiTypeListener() {
            @Override
            public void toStaff() {
                chooseStaff(order);
            }

            @Override
            public void toDiaodu() {
                openReason(order, null);
            }
        }).show();
    }

    private void chooseStaff(final Order order) {
        JsonObject object = new JsonObject();
        object.addProperty("order_id", order.order_id);
        HttpUtils.requestStaffList(object.toString()).enqueue(new Callback<StaffListResponse>() {
            @Override
            public void onResponse(Call<StaffListResponse> call, Response<StaffListResponse> response) {
                try {
                    StaffListResponse staffListResponse = response.body();
                    if (!staffListResponse.error.equals("0")) {
                        ToastUtils.show(staffListResponse.message);
                        return;
                    }
                    // An empty or missing list stops here with a toast, so the chooser never opens
                    // empty.
                    final List<StaffListResponse.Staff> staff = staffListResponse.data;
                    if (staff == null || staff.isEmpty()) {
                        ToastUtils.show(getString(R.string.暂无可转派的骑手));
                        return;
                    }
                    // names is built in the same order as staff, so the tapped row index which
                    // picks the matching rider.
                    List<String> names = new ArrayList<>();
                    for (StaffListResponse.Staff one : staff) {
                        names.add(one.name + "  " + one.mobile);
                    }
                    new AlertDialog.Builder(MainActivity.this).setTitle(R.string.选择骑手)
                            .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openReason(order, staff.get(which));
                                }
                            }).show();
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffListResponse> call, Throwable t) {
                ToastUtils.show(getString(R.string.网络出了点小问题));
            }
        });
    }

    /**
     * The transfer goes on with its reason; no rider means transfer to dispatch.
     */
    private void openReason(Order order, StaffListResponse.Staff staff) {
        Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
        intent.putExtra("order_id", order.order_id);
        if (staff != null) {
            intent.putExtra("staff_id", staff.staff_id);
            intent.putExtra("staff_name", staff.name);
        }
        // Request code 1 lets onActivityResult reload the orders when the reason screen returns
        // RESULT_OK.
        startActivityForResult(intent, 1);
    }

    /**
     * Asks the server for the newest version and offers its download when it is newer than this
     * one; with showLatest, says so when this one is the newest.
     */
    public void upData(final Context context, final boolean showLatest) {
        // The dialog is built on the given context, not on this screen, so a caller such as
        // SettingActivity can show it over itself.
        HttpUtils.requestData("magic/version", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (!staffResponse.error.equals("0")) {
                        ToastUtils.show(staffResponse.message);
                        return;
                    }
                    final Data data = staffResponse.data;
                    // Only a strictly newer server version opens the dialog; an equal version
                    // counts as current.
                    if (compareVersion(data.version, Utils.getVersion()) > 0) {
                        new AlertDialog.Builder(context).setTitle(getString(R.string.发现新版本) + data.version)
                                .setPositiveButton(R.string.下载, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        download(context, data.download);
                                    }
                                })
                                .setNegativeButton(R.string.以后再说, null).show();
                    } else if (showLatest) {
                        ToastUtils.show(getString(R.string.已是最新版本));
                    }
                } catch (Exception e) {
                    // Errors here are only logged, so no exception toast appears whether or not
                    // showLatest is set.
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (showLatest) {
                    ToastUtils.show(getString(R.string.网络出了点小问题));
                }
            }
        });
    }

    /**
     * Downloads the new version under Api.PIC_PATH, its progress shown in the settings screen's
     * download dialog (from the main screen, in a new one from the same factory), then hands the
     * saved file to the package installer.
     */
    void download(final Context context, String url) {
        // A SettingActivity context reuses its own downloadDialog field; any other context gets a
        // new dialog from SettingActivity's static factory of the same name.
        final ProgressDialog progress = context instanceof SettingActivity
                ? ((SettingActivity) context).downloadDialog : SettingActivity.downloadDialog(context);
        // Reset first, because a reused dialog may still show the last run's percentage.
        progress.setProgress(0);
        progress.show();
        // The file takes the last segment of the URL's path as its name, so .../app/staff.apk is
        // saved as staff.apk under Api.PIC_PATH.
        final File file = new File(Api.PIC_PATH, Uri.parse(url).getLastPathSegment());
        // OkHttp runs these callbacks on a background thread, so every change to the dialog or
        // toast is posted with runOnUiThread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(() -> {
                    progress.dismiss();
                    ToastUtils.show(getString(R.string.网络出了点小问题));
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply is turned into an IOException so that it takes the same
                        // failure path as a network error.
                        throw new IOException(response.message());
                    }
                    // Creates the folder if it is missing; if the file still cannot be opened,
                    // FileOutputStream throws into the IOException path.
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server gives no length, and percent then stays
                    // 0 until the dialog closes.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    try (OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // done is a long, so done * 100 cannot overflow for large files; for
                            // example, 1,000,000 of 4,000,000 bytes gives 25.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posted once per read of up to 8192 bytes; percent is final so that
                            // the lambda can capture it.
                            runOnUiThread(() -> progress.setProgress(percent));
                        }
                    }
                    runOnUiThread(() -> {
                        progress.dismiss();
                        // The authority is the package name plus .fileprovider; FileProvider
                        // accepts only files under the paths configured for that authority.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                        // The read grant lets the installer open this content URI.
                        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    });
                } catch (IOException e) {
                    // Reuses the failure callback to close the dialog and show the toast on the UI
                    // thread.
                    onFailure(call, e);
                } finally {
                    // Closing the response in finally releases the body stream and the connection
                    // after success and failure alike.
                    response.close();
                }
            }
        });
    }

    /**
     * Compares dotted version names part by part as numbers: 1.10.0 is newer than 1.9.2.
     */
    static int compareVersion(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // A missing part counts as 0, so 1.2 equals 1.2.0. Each non-digit is replaced by 0
            // before parsing, so 3b reads as 30. An empty part, as in 1..2, still throws
            // NumberFormatException.
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                // The first differing part decides, so 2.0 against 1.9.9 returns 1 at the first
                // part.
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
