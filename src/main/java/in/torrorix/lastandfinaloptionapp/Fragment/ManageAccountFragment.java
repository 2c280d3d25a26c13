/*
 * Shows and edits the signed-in user's profile. onCreateView reads the name, phone, email, birth
 * date, gender, id and token from the "OPTIONFORYOU" shared preferences into the form, then sends
 * two GET requests whose responses fill the shipping and billing address cards. Pressing save
 * reads the form and maps the spinner to 1 for Male or 0 for Female, and callUpdateApi POSTs it as
 * JSON with a Bearer token. On a 200 status, the server's copy is written back into both the form
 * and the preferences. The billing fetch and the update each put their own progress dialog into
 * the shared loading field, and their callbacks dismiss whatever dialog it holds at that moment.
 */
package in.torrorix.lastandfinaloptionapp.Fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;

import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.App;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageAccountFragment extends Fragment {

    private ImageView imageView;
    private static final int CAMERA_PIC = 43;
    private static final int GALLERY_PIC = 57;
    Bitmap myPicBitmap;
    private Spinner mgender;
    private EditText mfName, mlname, mPhone, mEmail, mDob;
    private Button saveDetail;
    /**
     * Each tap on the birth-date field resets these to today's date, which becomes the picker's
     * starting day.
     */
    private int mYear, mMonth, mDay;
    private SelectableRoundedImageView roundedImageView;

    /**
     * Snapshot of the form taken when save is pressed and passed straight to callUpdateApi.
     */
    private String userfname, muserlname,userGender, userPhoneNo, mUserEmail, UserDob;
    /**
     * Shared by callUpdateApi and getBillingAddress, and each overwrites it when it shows a
     * dialog. Both dialogs are non-cancelable, so they close only through the dismiss or cancel
     * calls in the callbacks.
     */
    ProgressDialog loading;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Gender code sent to the server: 1 when the spinner shows Male, 0 for anything else.
     */
    int value;
    String mgenderSTR;


    /**
     * Each address has a text view that shows the formatted address and a "no address" view. The
     * callbacks always make exactly one of the pair visible.
     */
    private TextView tvShippingAddress,tvBillingaddress,tvNoShippingAddress,
            tvNoBillingAddress,tvUpdateShippingAddress,tvUpdateBillingAddress;

    /**
     * mUserToken already carries the "Bearer " prefix, so it can go straight into the
     * Authorization header.
     */
    private String mUserId, mUserToken;
    String mUSERFNAME,mUSERLNAME;
    int id;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the profile form from the "OPTIONFORYOU" preferences, fills the gender spinner
        // and starts the shipping- and billing-address fetches. The spinner is filled before the
        // saved gender is applied, so setSelection has items to pick from.
        View v = inflater.inflate(R.layout.manage_account_layout, container, false);
        imageView = v.findViewById(R.id.iv_profile_image);
        mfName = v.findViewById(R.id.user_fname_ids);
        mlname = v.findViewById(R.id.user_lname_ids);
        mPhone = v.findViewById(R.id.user_phone_ids);
        mEmail = v.findViewById(R.id.user_email_ids);
        mgender = v.findViewById(R.id.Spinids);
        mDob = v.findViewById(R.id.Et_user_dob_ids);
        saveDetail = v.findViewById(R.id.savedetail);
        tvShippingAddress = v.findViewById(R.id.tv_shipping_address);
        tvBillingaddress = v.findViewById(R.id.tv_billing_address);
        tvNoShippingAddress = v.findViewById(R.id.tv_no_shipping_address);
        tvNoBillingAddress = v.findViewById(R.id.tv_no_billing_address);
        tvUpdateShippingAddress = v.findViewById(R.id.tv_update_shipping_address);
        tvUpdateBillingAddress = v.findViewById(R.id.tv_update_billing_address);

        sharedPreferences = getActivity().getSharedPreferences("OPTIONFORYOU", Context.MODE_PRIVATE);
        userGender = sharedPreferences.getString("gender", null);
        mUserId = sharedPreferences.getString("id", null);
        // Integer.parseInt throws NumberFormatException when the stored id is missing or not
        // numeric. A numeric id must therefore be saved before this fragment is created.
        id = Integer.parseInt(sharedPreferences.getString("id", null));
        mUSERFNAME = sharedPreferences.getString("firstname", null);
        mUSERLNAME = sharedPreferences.getString("lastname", null);
        // String concatenation turns a missing "userstatus" value into the text "null", so the
        // header then reads "Bearer null".
        mUserToken = "Bearer " + sharedPreferences.getString("userstatus", null);


        Log.i("6568", "get Int UseID : " + id );
        Log.i("6568", "get String  UseID : " + mUserId );
        Log.i("65681", "get UseID : " + mUSERFNAME );
        Log.i("65682", "get UseID : " + mUSERLNAME );

        // The order matters: index 0 is Male and index 1 is Female. The setSelection calls here
        // and in the update callback rely on these indexes.
        ArrayList<String> mGenderData = new ArrayList<String>();
        mGenderData.add("Male");
        mGenderData.add("Female");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, mGenderData);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mgender.setAdapter(dataAdapter);


        mfName.setText(mUSERFNAME);
        mlname.setText(mUSERLNAME);
        // Keys that are absent return null. setText(null) shows an empty field instead of failing.
        mPhone.setText(sharedPreferences.getString("phone", null));
        mEmail.setText(sharedPreferences.getString("email", null));
        mDob.setText(sharedPreferences.getString("dob", null));

        // Gender is saved either as "Male"/"Female" or as "1"/"0" after a profile update
        if (!TextUtils.isEmpty(userGender)) {
            // Examples: a stored "male" or "1" selects index 0. "Female", "0" or any other
            // non-empty text selects index 1. A null or empty value leaves the spinner on its
            // first item.
            if (userGender.equalsIgnoreCase("Male") || userGender.equals("1")) {
                mgender.setSelection(0);
            } else {
                mgender.setSelection(1);
            }
        }

        mDob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at zero, so one is added. Picking 5
                                // March 2001 arrives as monthOfYear 2 and is written as
                                // "5/3/2001", with no zero padding.
                                mDob.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        saveDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userfname = mfName.getText().toString();
                muserlname = mlname.getText().toString();
                userPhoneNo = mPhone.getText().toString();
                mUserEmail = mEmail.getText().toString();
                UserDob = mDob.getText().toString();
                // The adapter always holds two items, so a selection always exists and this never
                // returns null.
                mgenderSTR = mgender.getSelectedItem().toString();

                if (mgenderSTR.equals("Male")) {
                    value = 1;
                } else {
                    value = 0;
                }

                // These arguments have the same names as fields. Inside callUpdateApi, the
                // parameters shadow those fields.
                callUpdateApi(userfname, muserlname, userPhoneNo, mUserEmail, UserDob, value, mUserId, mUserToken);
            }
        });

        getShippingAddress();
        getBillingAddress();
        return v;
    }

    private void callUpdateApi(String userfname, String muserlname, String userPhoneNo,
                               String mUserEmail, String userDob, int value,
                               String mUserId, String mUserToken) {

        // The id goes as the stored string, while gender goes as the int code. A JSONException
        // from put is only printed, and the request is still sent with whatever keys were added.
        JSONObject params = new JSONObject();
        try {
            params.put("email", mUserEmail);
            params.put("first_name", userfname);
            params.put("last_name", muserlname);
            params.put("id", mUserId);
            params.put("mobileNo", userPhoneNo);
            params.put("gender", value);
            params.put("dob", userDob);
            Log.e("1234", "parameter " + params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request is queued. The response and error callbacks must dismiss it,
        // because the user cannot close it.
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        // JsonObjectRequest serialises params as the POST body. Its listeners run on the main
        // thread after this method has returned.
        final JsonObjectRequest connectObjReq = new JsonObjectRequest(Request.Method.POST
                , "https://shop.example/enquiry/index/updateprofileapi", params

                , new Response.Listener<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(JSONObject response) {
                // After the user has left, the fragment has no activity to update.
                if (getActivity() == null) {
                    return;
                }
                try {

                    // getInt throws JSONException when "status" is missing or not a number. That
                    // path goes to the catch below, which only closes the dialog and shows no
                    // toast.
                    if (response.getInt("status") == 200) {
                        loading.dismiss();
                        Log.i("", "Api onResponse: " + response);

                        Toast.makeText(getActivity(), response.optString("message"), Toast.LENGTH_SHORT).show();

                        // The form is refreshed from the server's "data" object, not from what the
                        // user typed, so any changes the server makes become visible.
                        JSONObject datobj = response.optJSONObject("data");
                        mfName.setText(datobj.optString("firstname"));
                        mlname.setText(datobj.optString("lastname"));
                        mEmail.setText(datobj.optString("email"));
                        mDob.setText(datobj.optString("dob"));
                        // optInt gives 0 when "gender" is missing or not numeric. In that case the
                        // spinner goes to Female, index 1.
                        String gender = String.valueOf(datobj.optInt("gender"));
                        if (!TextUtils.isEmpty(gender)) {
                            if (gender.equalsIgnoreCase("1")) {
                                mgender.setSelection(0);
                            } else {
                                mgender.setSelection(1);
                            }
                        }

                        sharedPreferences = getActivity().getSharedPreferences("OPTIONFORYOU", Context.MODE_PRIVATE);
                        editor = sharedPreferences.edit();
                        editor.putString("firstname", datobj.optString("firstname"));
                        editor.putString("lastname", datobj.optString("lastname"));
                        // Stored as text because onCreateView reads "id" with getString and parses
                        // it. A missing id in the response is saved as "0".
                        editor.putString("id", String.valueOf(datobj.optInt("id")));
                        editor.putString("email", datobj.optString("email"));
                        editor.putString("dob", datobj.optString("dob"));
                        // Gender is read back from the spinner just set above. It is stored as "1"
                        // or "0", which the check in onCreateView accepts along with "Male".
                        mgenderSTR = mgender.getSelectedItem().toString();
                        int gvalue;
                        if (mgenderSTR.equals("Male")) {
                            gvalue = 1;
                        } else {
                            gvalue = 0;
                        }
                        editor.putString("gender", String.valueOf(gvalue));
                        // apply writes the preferences asynchronously. The in-memory values are
                        // visible at once to later getString calls.
                        editor.apply();

                    } else {
                        // For any status other than 200, the server's message is shown as a toast.
                        // The prefix "" + turns a missing message into an empty string.
                        loading.dismiss();
                        Log.i("jvd786876", "onResponseApi34: " + response.optString("message"));
                        Toast.makeText(getActivity(), "" + response.optString("message"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    loading.dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                loading.dismiss();
                // NoConnectionError is a subclass of NetworkError in Volley. Testing it first
                // gives a lost connection the "Communication Error!" toast, not the generic
                // network one. Error types that match no branch close the dialog without a
                // message.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(),
                            "Communication Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Side Error!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "Network Error!",
                            Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), "Parse Error!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sent with every attempt of this request. mUserToken here is the method parameter
                // captured by the anonymous class.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", mUserToken);
                return headers;
            }
        };
        // The request is handed to App's queue. Nothing further happens in this method once the
        // response or error arrives.
        App.getInstance().addToRequestQueue(connectObjReq);
        Log.i("756", "get update Api Url:" + connectObjReq.getUrl());
    }



    /**
     * Compresses the image view's current bitmap as JPEG at quality 70 and returns it
     * Base64-encoded, with NO_WRAP so the result has no line breaks. Any exception, such as a
     * drawable that is not a BitmapDrawable or no drawable at all, leaves the result null.
     */
    private String getImage()  {
        String encodedString = null;
        try{
            BitmapDrawable bitmapDrawable=(BitmapDrawable)imageView.getDrawable();
            Bitmap bitmap=bitmapDrawable.getBitmap();
            ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG,70,outputStream);
            byte[]  imageBytes = outputStream.toByteArray();
            encodedString = android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP);
        }catch (Exception e){}

        return  encodedString;
    }

    /**
     * Fetches the stored shipping address and fills the shipping card. This request has no
     * progress dialog, and on failure it only prints the error, so the card keeps the visibility
     * set in the layout.
     */
    private void getShippingAddress() {
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                "https://shop.example/index.php/rest//V1/customers/me/shippingAddress",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Gson maps the whole response onto EditAddressFragment.AddressData.
                            // JSON keys with no matching field are ignored, and fields with no
                            // matching key stay null.
                            EditAddressFragment.AddressData addressData = new Gson().fromJson(response.toString(), EditAddressFragment.AddressData.class);
                            // A non-empty postcode is the sign that an address exists. Without
                            // one, the "no address" view is shown even when other fields are
                            // filled.
                            if(addressData.postcode != null && addressData.postcode.length() >= 1) {
                                // For firstname F, lastname L, street [S1, S2] and city C, this
                                // builds "F L\nS1\nC\n". Only the first street line is used, and
                                // null parts are skipped.
                                String address = "";
                                if(addressData.firstname != null){
                                    address = address+addressData.firstname+" ";
                                }
                                if(addressData.lastname != null){
                                    address = address+addressData.lastname+"\n";
                                }
                                if(addressData.street != null && addressData.street.size() >0){
                                    address = address+addressData.street.get(0)+"\n";
                                }
                                if(addressData.city != null) {
                                    address = address + addressData.city+"\n";
                                }
                                tvShippingAddress.setVisibility(View.VISIBLE);
                                tvNoShippingAddress.setVisibility(View.GONE);
                                tvShippingAddress.setText(address);
                            }else{
                                tvNoShippingAddress.setVisibility(View.VISIBLE);
                                tvShippingAddress.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            tvNoShippingAddress.setVisibility(View.VISIBLE);
                            tvShippingAddress.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );
        // A 20 second timeout with zero retries, so the request is attempted once. The backoff
        // multiplier therefore never takes effect.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(request);
        Log.i("7563", "get Login Url:" + request.getUrl());
    }

    /**
     * Same as getShippingAddress but for the billing views. It also shows a progress dialog, which
     * is cancelled on both the success and the error path, and shows a toast when the request
     * fails.
     */
    private void getBillingAddress() {
        // This replaces whatever dialog loading held before, including one still shown by
        // callUpdateApi.
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                "https://shop.example/index.php/rest//V1/customers/me/billingAddress",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is cancelled before parsing, so it closes even if building
                        // the address throws.
                        loading.cancel();
                        try {
                            EditAddressFragment.AddressData addressData = new Gson().fromJson(response.toString(), EditAddressFragment.AddressData.class);
                            // Same rule as the shipping card: the billing address counts as
                            // present only when the postcode is non-empty. The text is built in
                            // the same "F L\nS1\nC\n" layout.
                            if(addressData.postcode != null && addressData.postcode.length() >= 1) {
                                String address = "";
                                if(addressData.firstname != null){
                                    address = address+addressData.firstname+" ";
                                }
                                if(addressData.lastname != null){
                                    address = address+addressData.lastname+"\n";
                                }
                                if(addressData.street != null && addressData.street.size() >0){
                                    address = address+addressData.street.get(0)+"\n";
                                }
                                if(addressData.city != null) {
                                    address = address + addressData.city+"\n";
                                }
                                tvBillingaddress.setVisibility(View.VISIBLE);
                                tvNoBillingAddress.setVisibility(View.GONE);
                                tvBillingaddress.setText(address);
                            }else{
                                tvNoBillingAddress.setVisibility(View.VISIBLE);
                                tvBillingaddress.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            tvNoBillingAddress.setVisibility(View.VISIBLE);
                            tvBillingaddress.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        loading.cancel();
                        // Only the billing fetch tells the user about a failure. The shipping
                        // fetch only logs it.
                        Toast.makeText(getActivity(),"Unable to reach our server",Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // As with shipping, one attempt with a 20 second timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(request);
        Log.i("7563", "get Login Url:" + request.getUrl());
    }

}
