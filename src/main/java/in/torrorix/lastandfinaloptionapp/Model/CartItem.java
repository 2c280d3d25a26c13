/*
 * Read-only Gson model of one cart line. The JSON keys qty, new_price and old_price map to renamed
 * fields, and the rest match by name. Quantity is parsed as an int, while both prices and the
 * total stay strings as received.
 */
package in.torrorix.lastandfinaloptionapp.Model;

import com.google.gson.annotations.SerializedName;

public class CartItem {

    private String id;
    /**
     * A qty value that cannot be read as an int makes Gson reject the whole parse.
     */
    @SerializedName("qty")
    private int quantity;
    private String name;
    private String sku;
    private String image;
    @SerializedName("new_price")
    private String newPrice;

    @SerializedName("old_price")
    private String oldPrice;

    private String total;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getImage() {
        return image;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getTotal() {
        return total;
    }
}
