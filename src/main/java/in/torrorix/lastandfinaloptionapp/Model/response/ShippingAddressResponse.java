/*
 * Receives one saved customer address as Gson binds it, with each public field taking the JSON key
 * named in its @SerializedName. It has no methods, so readers use the fields directly.
 */
package in.torrorix.lastandfinaloptionapp.Model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import in.torrorix.lastandfinaloptionapp.Model.Region;

import java.util.List;

public class ShippingAddressResponse {

    /**
     * Absent numeric keys leave regionId, id and customerId at 0, and absent flags leave
     * defaultShipping and defaultBilling false.
     */
    @SerializedName("region_id")
    @Expose
    public int regionId;
    @SerializedName("country_id")
    @Expose
    public String countryId;
    /**
     * Each street line is one list entry; the list stays null when the key is missing.
     */
    @SerializedName("street")
    @Expose
    public List<String> street = null;
    @SerializedName("company")
    @Expose
    public String company;
    @SerializedName("telephone")
    @Expose
    public String telephone;
    @SerializedName("fax")
    @Expose
    public String fax;
    @SerializedName("postcode")
    @Expose
    public String postcode;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("firstname")
    @Expose
    public String firstname;
    @SerializedName("lastname")
    @Expose
    public String lastname;
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("region")
    @Expose
    public Region region;
    @SerializedName("default_shipping")
    @Expose
    public boolean defaultShipping;
    @SerializedName("default_billing")
    @Expose
    public boolean defaultBilling;
    @SerializedName("customer_id")
    @Expose
    public int customerId;

}
