/*
 * Shows wishlist items in a RecyclerView, turning each Item into a row with its name, its new
 * price after the rupee sign, and an image that Picasso loads. The inflater is built once from the
 * constructor's context and reused for every row, and the same context drives image loading. The
 * list is only read, by position, on each bind and is never changed here.
 */
package in.torrorix.lastandfinaloptionapp.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.torrorix.lastandfinaloptionapp.Model.Item;
import in.torrorix.lastandfinaloptionapp.R;

import java.util.List;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {

    /**
     * Held by reference, so the caller's changes appear after the adapter is notified; a null list
     * gives zero rows through getItemCount.
     */
    private List<Item> itemsList;
    private LayoutInflater mInflater;
    private Context context;

    public WishListAdapter(Context context, List<Item> itemsList) {
        this.mInflater = LayoutInflater.from(context);
        this.itemsList = itemsList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.wishlist_itemlistlayout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = itemsList.get(position);
        String rupee="\u20B9";

        holder.mName.setText(item.getName());
        // getNewPrice is the price shown, so "350" renders as "₹350".
        holder.price.setText(rupee+item.getNewPrice());

        // Uses the same base URL as ProductAdapter. A null image loads nothing: the recycled
        // row's pending load is cancelled and the app icon, the placeholder, shows.
        if(item.getImage()!=null){

            Log.i("checkImage","http://shop.example/pub/media/catalog/product"+item.getImage());

            // As in ProductAdapter, the path is joined without a separator, so it must start with
            // a slash.
            Picasso.with(context).load("http://shop.example/pub/media/catalog/product"+item.getImage())
                    .placeholder(R.mipmap.ic_appicon)
                    .into(holder.mImage);
        } else {
            Picasso.with(context).load((String) null).placeholder(R.mipmap.ic_appicon).into(holder.mImage);
        }
    }

    @Override
    public int getItemCount() {
        return itemsList==null ? 0: itemsList.size();
    }

    /**
     * Looks up each view once per row so binds avoid repeated findViewById calls; onBindViewHolder
     * fills only mName, price and mImage.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mName;
        public TextView mOldprice;
        public TextView price;
        public TextView decp;
        public TextView qty;
        public LinearLayout mylist;
        public ImageView mImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.productName);
            mOldprice = itemView.findViewById(R.id.oldprice);
            price = itemView.findViewById(R.id.price);
            decp = itemView.findViewById(R.id.decp);
            qty = itemView.findViewById(R.id.qty);
            mylist = itemView.findViewById(R.id.listlayout);
            mImage = itemView.findViewById(R.id.productImg);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
