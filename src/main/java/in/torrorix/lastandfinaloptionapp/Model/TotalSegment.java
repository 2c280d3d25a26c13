/*
 * Gson model of one totals entry with an area, code, title and numeric value plus nested extension
 * attributes. Each field carries @Expose, so it is kept even when Gson excludes unannotated
 * fields.
 */
package in.torrorix.lastandfinaloptionapp.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalSegment {

    @SerializedName("area")
    @Expose
    public String area;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("extension_attributes")
    @Expose
    public ExtensionAttributes extensionAttributes;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * A missing value leaves the primitive at 0.0.
     */
    @SerializedName("value")
    @Expose
    public double value;

}
