/*
 * Binds a list of Order objects to rows showing the order id, a rupee-prefixed total, the quantity
 * and the upper-cased status. For example, an order with total 1200, quantity 3 and status pending
 * shows ₹1200, Qty. 3 and Status: PENDING.
 */
package in.torrorix.lastandfinaloptionapp.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.torrorix.lastandfinaloptionapp.Model.Order;
import in.torrorix.lastandfinaloptionapp.R;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private List<Order> orderList;
    private LayoutInflater mInflater;
    private Context context;

    public OrderListAdapter(Context context, List<Order> data) {
        this.mInflater = LayoutInflater.from(context);
        this.orderList = data;
        this.context = context;
    }

    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(OrderListAdapter.ViewHolder holder, int position) {
        final Order order = orderList.get(position);
        String rupee = "\u20B9";

        // The view named for the order name shows the order id.
        holder.tvName.setText(order.getId());
        holder.tvTotalPrice.setText(rupee + order.getTotalPrice());
        holder.tvQuantity.setText("Qty. " + order.getTotalQuantity());
        // getStatus must return non-null for every order, since toUpperCase is called on it
        // directly.
        holder.tvStatus.setText("Status: " + order.getStatus().toUpperCase());

    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this one has no null check here, so the list passed to the
        // constructor must be non-null.
        return orderList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvTotalPrice, tvQuantity, tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_order_name);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
            tvQuantity = itemView.findViewById(R.id.tv_order_quantity);
            tvStatus = itemView.findViewById(R.id.tv_order_status);
        }
    }
}
