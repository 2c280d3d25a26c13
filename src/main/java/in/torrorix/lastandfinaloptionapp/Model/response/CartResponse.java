package in.torrorix.lastandfinaloptionapp.Model.response;

/**
 * The customer's cart (quote); its id goes into every cart item that is added.
 */
public class CartResponse {

    private int id;

    public int getId() {
        return id;
    }
}
