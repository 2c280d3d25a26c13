/*
 * Plain holder pairing an attribute name with an image string. Its fields are public, so callers
 * can bypass the accessors.
 */
package in.torrorix.lastandfinaloptionapp.Model;

public class AttributeValModel {

    public String getAttributename() {
        return attributename;
    }

    public void setAttributename(String attributename) {
        this.attributename = attributename;
    }

    public String getpImage() {
        return pImage;
    }

    public void setpImage(String pImage) {
        this.pImage = pImage;
    }

    public String attributename;
    public String pImage;
}
