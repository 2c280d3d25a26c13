/*
 * Holds the server endpoint strings the app calls, as public constants with no behavior. Some are
 * complete URLs, and others are bare path or query fragments that carry no scheme or host.
 */
package in.torrorix.lastandfinaloptionapp.util;

public class Constant {

    public static final String HOST = "shop.example/enquiry/index/";

    public static final String PROTOCOL = "https://";
    public static final String BASE_URL = PROTOCOL + HOST;

    /**
     * A complete URL with an "index.php" segment that BASE_URL lacks, so prefixing it with
     * BASE_URL would produce a wrong address.
     */
    public static final String LOGIN = "https://shop.example/index.php/enquiry/index/CustomrLoginAPI?";
    /**
     * Fragments from here on ending in "=" expect a value appended; for example PRODUCTDETAIL +
     * "42" gives "productapi?id=42".
     */
    public static final String LOGOUT = "CustomrLogoutAPI";
    public static final String REGISTER = "customrcreateapi";
    public static final String PRODUCTLIST = "homeapi";
    public static final String SUBCATEGORY = "categoryapi?cat_id=";
    public static final String CATEGORYBYPRODUCTLIST = "ProductlistAPI?cat_id=";
    public static final String PRODUCTDETAIL = "productapi?id=";

    public static final String ABOUTAPP = "AboutApp";
    public static final String UPDATEPROFILE = "updateprofileapi";
    public static final String PLACEORDER = "OrderCreateAPI";
    public static final String ADDWISH = "AddWishListAPI?product_id=";
    public static final String WISHLIST = "GetWishList";
    public static final String ADDTOCART = "CartAPI?product_id=";
    public static final String REMOVECART = "removecartitemapi?product_id=";
    public static final String CARTLIST= "cartlistapi?email1=";
    public static final String ORDERLIST = "OrderHistoryAPI?customerId=";

    public static final String IMAGEURLPATH = "http://shop.example/pub/media/catalog/product";

    public static final String REGISTER_ACCOUNT = BASE_URL + "CustomrCreateAPI";

    /**
     * Holds the same string as REMOVE_CART, so either constant yields the identical address.
     */
    public static final String ADD_TO_CART = "https://shop.example/index.php/rest/V1/carts/mine/items/";

    public static final String GET_ADDRESS = "https://shop.example/index.php/rest//V1/customers/me/shippingAddress";

    public static final String GENERATE_QUOTE_ID = "https://shop.example/index.php//rest/V1/carts/mine/";

    public static final String CART_TOTAL = "https://shop.example/index.php/rest/V1/carts/mine/totals/";

    public static final String UPDATE_ADDRESS ="https://shop.example/index.php/rest/default/V1/carts/mine/shipping-information";

    public static final String REMOVE_CART = "https://shop.example/index.php/rest/V1/carts/mine/items/";

    public static final String SHIPPING_ADDRESS ="https://shop.example/index.php/rest//V1/customers/me/shippingAddress";

    public static final String PLACE_ORDER ="https://shop.example/index.php/rest/default/V1/carts/mine/payment-information";

    public static final String USER_DETAIL = "https://shop.example/rest/V1/customers/me";
}
