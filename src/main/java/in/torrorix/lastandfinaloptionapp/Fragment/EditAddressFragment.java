package in.torrorix.lastandfinaloptionapp.Fragment;

import android.support.v4.app.Fragment;

import in.torrorix.lastandfinaloptionapp.Model.response.ShippingAddressResponse;

public class EditAddressFragment extends Fragment {

    /**
     * A saved address as customers/me/shippingAddress and billingAddress answer it.
     */
    public static class AddressData extends ShippingAddressResponse {
    }
}
