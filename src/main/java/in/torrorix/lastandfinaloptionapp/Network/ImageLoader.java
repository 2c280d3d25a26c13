package in.torrorix.lastandfinaloptionapp.Network;

import android.content.Context;

/**
 * Held by CartAdapter; the adapters load their images through Picasso.
 */
public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
