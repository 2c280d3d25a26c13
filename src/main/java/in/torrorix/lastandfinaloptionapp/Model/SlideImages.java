/*
 * Gson-mapped slide entry holding an image reference, a title and two redirect values, each
 * renamed from a JSON key. The redirect id key is spelled rdirect_id, and the annotation has to
 * match that exact spelling, or the field stays null.
 */
package in.torrorix.lastandfinaloptionapp.Model;

import com.google.gson.annotations.SerializedName;

public class SlideImages {

    @SerializedName("image")
    private String mImage;

    @SerializedName("rdirect_id")
    private String mRedirectid;

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    public String getmRedirectid() {
        return mRedirectid;
    }

    public void setmRedirectid(String mRedirectid) {
        this.mRedirectid = mRedirectid;
    }


    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmRedirectTo() {
        return mRedirectTo;
    }

    public void setmRedirectTo(String mRedirectTo) {
        this.mRedirectTo = mRedirectTo;
    }

    /**
     * These fields are declared after the accessors, and field order does not affect how Gson maps
     * them.
     */
    @SerializedName("image_title")
    private String mTitle;

    @SerializedName("redirect_to")
    private String mRedirectTo;

}
