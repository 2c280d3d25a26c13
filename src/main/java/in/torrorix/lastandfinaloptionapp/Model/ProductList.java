/*
 * Plain data holder for one product or category row, with a getter and a setter for each field.
 * Every field is a String, prices included, so callers parse or format them themselves.
 */
package in.torrorix.lastandfinaloptionapp.Model;

/**
 * One product, or one category, as the list screens read it from the shop server.
 */
public class ProductList {

    /**
     * SubCategoryAdapter passes this value to AllProductsPage under the "id" argument key.
     */
    private String id;
    private String name;
    private String price;
    private String oldPrice;
    /**
     * Holds a path, not a full address; ProductDetailAdapter adds the catalog base in front of it
     * before loading.
     */
    private String image;
    private String sku;
    private String productType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
