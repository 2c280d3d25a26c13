/*
 * Read-only Gson model of an order summary. total_price and total_quantity are kept as strings, so
 * callers must parse them before doing arithmetic.
 */
package in.torrorix.lastandfinaloptionapp.Model;

import com.google.gson.annotations.SerializedName;

public class Order {
    private String id;
    @SerializedName("total_price")
    private String totalPrice;
    private String status;
    @SerializedName("total_quantity")
    private String totalQuantity;

    public String getId() {
        return id;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }
}
