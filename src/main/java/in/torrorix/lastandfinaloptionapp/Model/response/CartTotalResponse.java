/*
 * Holds a cart-totals JSON payload as Gson binds it. Each public field takes the value of the key
 * in its @SerializedName, and each getter returns its field unchanged, with no computation or
 * checks. Amounts come in pairs, a base_ one and an unprefixed one, kept side by side exactly as
 * received. Nothing here converts between baseCurrencyCode and quoteCurrencyCode or checks that
 * the totals add up.
 */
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
     * Amounts are doubles, so a value like 12.5 keeps its fraction.
     */
    @SerializedName("base_discount_amount")
    @Expose
    public double baseDiscountAmount;
    /**
     * A key missing from the JSON leaves a primitive field at its Java default, so an absent
     * base_grand_total reads as 0.0 rather than raising an error.
     */
    @SerializedName("base_grand_total")
    @Expose
    public double baseGrandTotal;
    @SerializedName("base_shipping_amount")
    @Expose
    public double baseShippingAmount;
    @SerializedName("base_shipping_discount_amount")
    @Expose
    public double baseShippingDiscountAmount;
    @SerializedName("base_shipping_incl_tax")
    @Expose
    public double baseShippingInclTax;
    @SerializedName("base_shipping_tax_amount")
    @Expose
    public double baseShippingTaxAmount;
    @SerializedName("base_subtotal")
    @Expose
    public double baseSubtotal;
    @SerializedName("base_subtotal_with_discount")
    @Expose
    public double baseSubtotalWithDiscount;
    @SerializedName("base_tax_amount")
    @Expose
    public double baseTaxAmount;
    @SerializedName("discount_amount")
    @Expose
    public double discountAmount;
    @SerializedName("grand_total")
    @Expose
    public double grandTotal;
    /**
     * Bound as int: a whole number such as 3 parses, but a fractional value such as 3.5 makes Gson
     * reject the whole payload.
     */
    @SerializedName("items_qty")
    @Expose
    public int itemsQty;
    @SerializedName("quote_currency_code")
    @Expose
    public String quoteCurrencyCode;
    @SerializedName("shipping_amount")
    @Expose
    public double shippingAmount;
    @SerializedName("shipping_discount_amount")
    @Expose
    public double shippingDiscountAmount;
    @SerializedName("shipping_incl_tax")
    @Expose
    public double shippingInclTax;
    @SerializedName("shipping_tax_amount")
    @Expose
    public double shippingTaxAmount;
    @SerializedName("subtotal")
    @Expose
    public double subtotal;
    @SerializedName("subtotal_incl_tax")
    @Expose
    public double subtotalInclTax;
    @SerializedName("subtotal_with_discount")
    @Expose
    public double subtotalWithDiscount;
    @SerializedName("tax_amount")
    @Expose
    public double taxAmount;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: null, a String, a Double
     * for any number, a map or a list. Callers must check the runtime type before using it.
     */
    @SerializedName("weee_tax_applied_amount")
    @Expose
    public Object weeeTaxAppliedAmount;
    /**
     * Elements are untyped for the same reason, so each item object arrives as a map. The null
     * initializer stays when the key is absent.
     */
    @SerializedName("items")
    @Expose
    public List<Object> items = null;
    /**
     * Each object in total_segments becomes a TotalSegment. The field is null when the key is
     * missing, so callers of getTotalSegments must check before iterating.
     */
    @SerializedName("total_segments")
    @Expose
    public List<TotalSegment> totalSegments = null;

    public double getGrandTotal() {
        return grandTotal;
    }

    public double getBaseGrandTotal() {
        return baseGrandTotal;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getBaseSubtotal() {
        return baseSubtotal;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getBaseDiscountAmount() {
        return baseDiscountAmount;
    }

    public double getSubtotalWithDiscount() {
        return subtotalWithDiscount;
    }

    public double getBaseSubtotalWithDiscount() {
        return baseSubtotalWithDiscount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public double getBaseShippingAmount() {
        return baseShippingAmount;
    }

    public double getShippingDiscountAmount() {
        return shippingDiscountAmount;
    }

    public double getBaseShippingDiscountAmount() {
        return baseShippingDiscountAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getBaseTaxAmount() {
        return baseTaxAmount;
    }

    public Object getWeeeTaxAppliedAmount() {
        return weeeTaxAppliedAmount;
    }

    public double getShippingTaxAmount() {
        return shippingTaxAmount;
    }

    public double getBaseShippingTaxAmount() {
        return baseShippingTaxAmount;
    }

    public double getSubtotalInclTax() {
        return subtotalInclTax;
    }

    public double getShippingInclTax() {
        return shippingInclTax;
    }

    public double getBaseShippingInclTax() {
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
     * Returns the field itself, so a caller that changes the list changes this response's data.
     */
    public List<Object> getItems() {
        return items;
    }

    public List<TotalSegment> getTotalSegments() {
        return totalSegments;
    }
}
