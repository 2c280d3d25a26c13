package in.torrorix.lastandfinaloptionapp.Model;

/**
 * A cart or wishlist row: a CartItem with the price that the cart lists.
 */
public class Item extends CartItem {

    private String price;

    public String getPrice() {
        return price;
    }
}
