/*
 * Shows the staff member's messages page by page, with pull-to-refresh, loading at the end of the
 * scroll, and marking messages as read. resetData empties the shared data list and asks for page
 * 1, and the scroll listener asks for the next page when the last row is reached at rest. Both go
 * through requestMessage, whose answer appends items to data and hands the whole list to the
 * adapter. Marking as read posts to staff/mesg/read, either for one tapped unread item or for all
 * unread ones from the right title button, and on success reloads from page 1.
 */
package com.dorronor.shbstaff.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.MessageItemAdapter;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.ToastUtils;
import com.dorronor.shbstaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_message)
    LinearLayout noMessage;
    MessageItemAdapter adapter;
    /**
     * Number of the last page requested; resetData sets it back to 1 and the scroll listener
     * increments it before each further request.
     */
    int page = 1;
    /**
     * Items from all loaded pages in order; passed to the adapter through setData and indexed by
     * list position in the item click handler.
     */
    List<Items> data = new ArrayList<>();
    /**
     * Gate for scroll paging: requestMessage clears it when any request starts, and its answer
     * sets it again, so each scroll to the end loads the next page once, never while one loads.
     */
    boolean isRefreshing = true;
    @Override
    public void initView() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the first page at once, before the list listeners below are attached.
        resetData();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        titleName.setText(R.string.消息提示);
        adapter = new MessageItemAdapter(this);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Acts only when scrolling stops with the last row visible and the list is
                // non-empty; e.g. with 20 rows loaded, last visible position 19 equals count - 1,
                // so page 2 is requested.
                if (i == SCROLL_STATE_IDLE && absListView.getCount() > 0 && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    Log.d("112233", "ok");
                    if (isRefreshing) {
                        page++;
                        requestMessage("staff/mesg/items", page);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes data directly, so rows and data must stay in the same order
                // with no header rows; only items whose is_read is "0" send a request.
                if (data.get(i).is_read.equals("0")) {
                    requestMsgRead("staff/mesg/read", data.get(i).msg_id);
                }
            }
        });
    }

    /**
     * 请求标确认消息已读
     *
     * @param url
     * @param ids
     */
    private void requestMsgRead(String url, String ids) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", ids);
        // A successful answer reloads from page 1 so the read state shown comes from the server;
        // any other error value shows the server's message.
        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        resetData();
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                } catch (Exception e) {
                    // Any exception while handling the answer, including a null body, is shown as
                    // a toast and written to the crash file.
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

    private void resetData() {
        // data is emptied at once, while the adapter keeps showing the old rows until the page 1
        // answer calls setData.
        if (data.size() != 0) {
            data.clear();
        }
        page = 1;
        requestMessage("staff/mesg/items", page);
    }

    private void requestMessage(String url, int page) {
        // The flag is cleared here and set again in both onResponse and onFailure, and the list
        // stays disabled meanwhile, so item clicks are ignored while a page loads.
        isRefreshing = false;
        messageList.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        String json = jsonObject.toString();
        HttpUtils.requestData(url, json).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                isRefreshing = true;
                try {
                    refreshLayout.setRefreshing(false);
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // An empty page 1 shows the empty-state view; an empty later page adds
                        // nothing and the rows already loaded stay.
                        if (staffResponse.data.items.size() == 0 && page == 1) {
                            noMessage.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // New items are appended after earlier pages, and then the full list
                            // is passed to the adapter again.
                            data.addAll(staffResponse.data.items);
                            adapter.setData(data);
                            noMessage.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(staffResponse.message);
                    }
                    messageList.setEnabled(true);
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                    messageList.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                isRefreshing = true;
                refreshLayout.setRefreshing(false);
                ToastUtils.show(getString(R.string.网络出了点小问题));
                messageList.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.title_right:
                // Collects the id of every unread item, each followed by a comma; e.g. unread ids
                // 5 and 9 give "5,9,", which is sent as msg_id in one request.
                StringBuffer sbId = new StringBuffer();
                for (Items item : data) {
                    if (item.is_read.equals("0")) {
                        sbId.append(item.msg_id + ",");
                    }
                }
                requestMsgRead("staff/mesg/read", sbId.toString());
                break;
        }
    }
}
