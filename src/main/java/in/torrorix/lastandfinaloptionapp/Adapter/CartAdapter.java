/*
 * Fills each cart row from the Item at its position and turns the row's add and remove taps into
 * CartAdapterListener calls. Each row gets its click listeners once, in the ViewHolder
 * constructor, and looks up the position and item only at tap time. A quantity change made by the
 * listener therefore shows only after the list's owner updates the data and notifies this adapter
 * so the row is bound again.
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
import in.torrorix.lastandfinaloptionapp.Network.ImageLoader;
import in.torrorix.lastandfinaloptionapp.R;

import java.util.List;

/**
 * Cart list that binds the name, price and quantity of each Item. Add and remove taps are passed
 * to the CartAdapterListener with the position and item; this adapter never changes itemList
 * itself.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    private List<Item> itemList;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private HmHotProductAdapter.ItemClickListener mClickListener;
    private Context context;
    /**
     * Both tap handlers call this with no null check, so the constructor must receive a non-null
     * listener.
     */
    private CartAdapterListener callback;

    public CartAdapter(Context context, List<Item> data, CartAdapterListener callback) {
        this.mInflater = LayoutInflater.from(context);
        this.itemList = data;
        this.mImageLoader = new ImageLoader(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public CartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cart_itemlistlayout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CartAdapter.ViewHolder holder, int position) {

        final Item item = itemList.get(position);

        String rupee = "\u20B9";

        holder.mName.setText(item.getName());
        holder.price.setText(rupee + item.getPrice());
        // Set on every bind even though the ViewHolder hides this view, so the old price never
        // shows in the cart.
        holder.mOldprice.setText(rupee + item.getOldPrice());
        // The concatenation gives setText a String. A numeric quantity is therefore shown as text
        // and not taken as a string resource id.
        holder.tvQuantity.setText(item.getQuantity() + "");

        // The image path is appended to the catalog base URL. A null path loads nothing: the
        // recycled row's pending load is cancelled and it shows the placeholder.
        if (item.getImage() != null) {
            Log.i("checkImage", "http://store.example/pub/media/catalog/product" + item.getImage());
            Picasso.with(context).load("http://store.example/pub/media/catalog/product" + item.getImage()).placeholder(R.mipmap.ic_appicon).into(holder.mImage);

        } else {
            // The cast selects Picasso's String overload, because a bare null would be ambiguous
            // among the load overloads.
            Picasso.with(context).load((String) null).placeholder(R.mipmap.ic_appicon).into(holder.mImage);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return itemList == null ? 0 : itemList.size();
    }


    /**
     * Implemented by whoever owns the list. It receives the position current at tap time and the
     * item at that position, and it decides how the cart changes.
     */
    public interface CartAdapterListener {

        void onAddItem(int adapterPosition, Item item);

        void onRemoveItem(int adapterPosition, Item item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mName, mOldprice;
        public TextView price;
        public LinearLayout mylist;
        public ImageView mImage;
        public TextView mAddItem;
        public TextView remove_Item;
        TextView tvQuantity;

        public ViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.productName);
            mOldprice = itemView.findViewById(R.id.oldprice);
            price = itemView.findViewById(R.id.price);
            mylist = itemView.findViewById(R.id.listlayout);
            mImage = itemView.findViewById(R.id.productImg);
            mAddItem = itemView.findViewById(R.id.addItem);
            remove_Item = itemView.findViewById(R.id.removeItem);

            tvQuantity = itemView.findViewById(R.id.tv_item_quantity);

            // Hidden once per holder, and no bind call makes it visible again.
            mOldprice.setVisibility(View.GONE);

            itemView.setOnClickListener(this);

            mAddItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION (-1) while the row is being removed
                    // or before a pending layout settles. Returning here keeps itemList.get(-1)
                    // from throwing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onAddItem(getAdapterPosition(), itemList.get(getAdapterPosition()));
                }
            });

            remove_Item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callback.onRemoveItem(getAdapterPosition(), itemList.get(getAdapterPosition()));
                }
            });


        }

        @Override
        public void onClick(View view) {
            if (CartAdapter.this.mClickListener != null) {
                CartAdapter.this.mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
