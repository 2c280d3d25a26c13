package in.torrorix.lastandfinaloptionapp.Model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.torrorix.lastandfinaloptionapp.Model.TotalSegment;

import java.util.List;

public class CartTotalResponse {

    @SerializedName("base_currency_code")
    @Expose
    public String baseCurrencyCode;
    /**
     * Amounts are ints, so Gson fails the whole parse on a value like 12.5. A value like 12.0
     * reads as 12.
     */
    @SerializedName("base_discount_amount")
    @Expose
    public int baseDiscountAmount;
    @SerializedName("base_grand_total")
    @Expose
    public int baseGrandTotal;
    @SerializedName("base_shipping_amount")
    @Expose
    public int baseShippingAmount;
    @SerializedName("base_shipping_discount_amount")
    @Expose
    public int baseShippingDiscountAmount;
    @SerializedName("base_shipping_incl_tax")
    @Expose
    public int baseShippingInclTax;
    @SerializedName("base_shipping_tax_amount")
    @Expose
    public int baseShippingTaxAmount;
    @SerializedName("base_subtotal")
    @Expose
    public int baseSubtotal;
    @SerializedName("base_subtotal_with_discount")
    @Expose
    public int baseSubtotalWithDiscount;
    @SerializedName("base_tax_amount")
    @Expose
    public int baseTaxAmount;
    @SerializedName("discount_amount")
    @Expose
    public int discountAmount;
    @SerializedName("grand_total")
    @Expose
    public int grandTotal;
    @SerializedName("items_qty")
    @Expose
    public int itemsQty;
    @SerializedName("quote_currency_code")
    @Expose
    public String quoteCurrencyCode;
    @SerializedName("shipping_amount")
    @Expose
    public int shippingAmount;
    @SerializedName("shipping_discount_amount")
    @Expose
    public int shippingDiscountAmount;
    @SerializedName("shipping_incl_tax")
    @Expose
    public int shippingInclTax;
    @SerializedName("shipping_tax_amount")
    @Expose
    public int shippingTaxAmount;
    @SerializedName("subtotal")
    @Expose
    public int subtotal;
    @SerializedName("subtotal_incl_tax")
    @Expose
    public int subtotalInclTax;
    @SerializedName("subtotal_with_discount")
    @Expose
    public int subtotalWithDiscount;
    @SerializedName("tax_amount")
    @Expose
    public int taxAmount;
    /**
     * Declared Object, so Gson picks the Java type from the JSON. A number becomes a Double, a
     * string a String, an object a LinkedTreeMap, an array an ArrayList, and JSON null stays null.
     */
    @SerializedName("weee_tax_applied_amount")
    @Expose
    public Object weeeTaxAppliedAmount;
    /**
     * Elements are untyped for the same reason, so each item arrives as a map or primitive wrapper
     * rather than a model class. The field stays null when "items" is absent.
     */
    @SerializedName("items")
    @Expose
    public List<Object> items = null;
    /**
     * Stays null when "total_segments" is absent or null, so callers must check before iterating.
     */
    @SerializedName("total_segments")
    @Expose
    public List<TotalSegment> totalSegments = null;

    public int getGrandTotal() {
        return grandTotal;
    }

    public int getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public int getSubtotal() {
        return subtotal;
    }

    public int getBaseSubtotal() {
        return baseSubtotal;
    }

    public int getDiscountAmount() {
        return discountAmount;
    }

    public int getBaseDiscountAmount() {
        return baseDiscountAmount;
    }

    public int getSubtotalWithDiscount() {
        return subtotalWithDiscount;
    }

    public int getBaseSubtotalWithDiscount() {
        return baseSubtotalWithDiscount;
    }

    public int getShippingAmount() {
        return shippingAmount;
    }

    public int getBaseShippingAmount() {
        return baseShippingAmount;
    }

    public int getShippingDiscountAmount() {
        return shippingDiscountAmount;
    }

    public int getBaseShippingDiscountAmount() {
        return baseShippingDiscountAmount;
    }

    public int getTaxAmount() {
        return taxAmount;
    }

    public int getBaseTaxAmount() {
        return baseTaxAmount;
    }

    /**
     * Callers must check the runtime type before casting; a JSON number arrives as Double, not
     * Integer.
     */
    public Object getWeeeTaxAppliedAmount() {
        return weeeTaxAppliedAmount;
    }

    public int getShippingTaxAmount() {
        return shippingTaxAmount;
    }

    public int getBaseShippingTaxAmount() {
        return baseShippingTaxAmount;
    }

    public int getSubtotalInclTax() {
        return subtotalInclTax;
    }

    public int getShippingInclTax() {
        return shippingInclTax;
    }

    public int getBaseShippingInclTax() {
        return baseShippingInclTax;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public String getQuoteCurrencyCode() {
        return quoteCurrencyCode;
    }

    public int getItemsQty() {
        return itemsQty;
    }

    /**
     * Returns the field itself, so changes made through this list are seen by every holder of this
     * response.
     */
    public List<Object> getItems() {
        return items;
    }

    public List<TotalSegment> getTotalSegments() {
        return totalSegments;
    }
}
