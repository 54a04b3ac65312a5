/*
 * Backs order lists with a private copy of the orders. getView fills a recycled or new row. Only
 * when a listener was given does it show the action bar and wire the three buttons to that
 * listener with the row's order.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows. With a listener each row offers call, cancel and transfer; without one (history) it
 * only shows the order.
 */
public class OrderAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null, which hides the actions on every row.
     */
    private final OrderActionListener listener;
    private final List<Order> data = new ArrayList<>();

    public interface OrderActionListener {
        void onCall(Order order);

        void onCancel(Order order);

        void onTransfer(Order order);
    }

    public OrderAdapter(Context context, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Order> orders) {
        data.clear();
        // A null list simply leaves the adapter empty.
        if (orders != null) {
            data.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Order getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        }
        // Declared final so the click listeners below capture this row's order.
        final Order order = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_id)).setText(context.getString(R.string.订单号m) + order.order_id);
        ((TextView) convertView.findViewById(R.id.tv_contact)).setText(order.contact + "  " + order.mobile);
        ((TextView) convertView.findViewById(R.id.tv_addr)).setText(order.addr);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(order.time);
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText("¥" + order.amount);
        // The same for all rows, since the listener is fixed when the adapter is built.
        convertView.findViewById(R.id.ll_actions).setVisibility(listener == null ? View.GONE : View.VISIBLE);
        if (listener != null) {
            // New listeners replace those left from the row's earlier use, so a recycled row never
            // acts on an old order.
            convertView.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCall(order);
                }
            });
            convertView.findViewById(R.id.tv_cancel_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCancel(order);
                }
            });
            convertView.findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTransfer(order);
                }
            });
        }
        return convertView;
    }
}
