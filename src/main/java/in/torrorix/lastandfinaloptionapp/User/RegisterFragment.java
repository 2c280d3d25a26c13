/*
 * Shows a sign-up form with first and last name, email, phone, password and retype, a date of
 * birth chosen in a picker, and a Male/Female spinner. On submit, validationForEvent runs first;
 * if it passes, getRegisterApi posts every value as a form field to the create-customer endpoint
 * in a single 20-second attempt. A JSON reply with no "message" counts as success and shows a
 * dialog whose OK goes back. A reply that has a message shows it as a toast, and network or parse
 * failures show an error dialog. The host's side menu is hidden both on attach and on view
 * creation.
 */
package in.torrorix.lastandfinaloptionapp.User;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.App;
import in.torrorix.lastandfinaloptionapp.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterFragment extends Fragment implements  View.OnClickListener{
    private ImageView backbtn,mcartimg,mSearchimg;
    String fname_str,lname_str,email_str,password_str,dob,gender,unique_phone,password_repeat;
    private EditText mFName,mLname,mEmail,mPassword,mRepeat,mPhone;
    private TextView mSubmit;
    private boolean validationFlag = false;
    ProgressDialog loading;
    /**
     * Set to today's date each time the picker opens and used only as the picker's starting date.
     */
    private int mYear, mMonth, mDay;
    private TextView mDob;
    /**
     * Gender code sent to the server: 1 when the spinner shows "Male", otherwise 0.
     */
    int value;
    private Spinner mGender;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity)getActivity()).showsideMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.register_layout,container,false);
        ((BaseActivity)getActivity()).showsideMenu(false);
        backbtn = v.findViewById(R.id.backbtn);
        mFName= v.findViewById(R.id.firstname);
        mLname= v.findViewById(R.id.lastname);
        mEmail= v.findViewById(R.id.email);
        mPhone= v.findViewById(R.id.phonenumber);
        mPassword= v.findViewById(R.id.password);
        mRepeat= v.findViewById(R.id.retypepassword);
        mDob = v.findViewById(R.id.mDate);
        mSubmit = v.findViewById(R.id.submitbtn);
        mGender = v.findViewById(R.id.mSpinnerQuery);
        ArrayList<String> mGenderData = new ArrayList<>();
        mGenderData.add("Male");
        mGenderData.add("Female");
        // Items appear in insertion order, so "Male" at position 0 is the default selection.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mGenderData);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mGender.setAdapter(dataAdapter);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops synchronously back to the previous back-stack entry.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        mSubmit.setOnClickListener(this);
        mDob.setOnClickListener(this);
        return v;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mDate:
                // The picker always starts on today's date, not on a date picked earlier.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. For example, 5 March 2001 gives
                        // "5/3/2001", with no zero padding; this text is later sent as dob.
                        mDob.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
                break;
            case R.id.submitbtn:
                if(validationForEvent(view)){
                    // Names, phone and passwords are taken untrimmed, so surrounding spaces are
                    // submitted as typed; only the email is trimmed.
                    fname_str =mFName.getText().toString();
                    lname_str =mLname.getText().toString();
                    unique_phone =mPhone.getText().toString();
                    email_str = mEmail.getText().toString().trim();
                    password_str = mPassword.getText().toString();
                    password_repeat = mRepeat.getText().toString();
                    // dob is whatever text the date view currently holds; validation never
                    // requires a date to be picked.
                    dob = mDob.getText().toString();
                    gender = mGender.getSelectedItem().toString();
                    // An exact match on the spinner label; "Female" gives 0.
                    if(gender.equals("Male")){
                        value = 1;
                    }else{
                        value = 0;
                    }
                    getRegisterApi(fname_str,lname_str,unique_phone,email_str,password_str,value,dob);
                }else{
                    // The failing field already shows its error from validationForEvent; this
                    // toast is added on top of it.
                    Toast.makeText(getActivity(),"Please take all compulsory permission !",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
    private void getRegisterApi(final String fname_str, final String lname_str, final String unique_phone, final String email_str, final String password_str, final int gender, String dob) {
        Log.d("Register","Calling API");
        JSONObject params = new JSONObject();
        try {
            // This map is only logged; the posted body comes from getParams below.
            HashMap<String,Object> mPayload = new HashMap<>();
            mPayload.put("email",email_str);
            mPayload.put("first_name",fname_str);
            mPayload.put("last_name",lname_str);
            Log.d("payload",new JSONObject(mPayload).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
         loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop.example/enquiry/index/CustomrCreateAPI", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    Log.d("","Api onResponse: "+response.toString());
                    System.out.println("API Response " + response.toString());
                    RegisterResponse register = new Gson().fromJson(response.toString(), RegisterResponse.class);
                    if (register.message==null) {
                      onRegisterSuccess(register);
                    } else {
                        Toast.makeText(getActivity(), register.message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getMessage());
                    loading.dismiss();
                    App.getInstance().showMessageDialog(getActivity(),"Error","Registration failed, please try again");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
                System.out.println(error.getMessage());
                App.getInstance().showMessageDialog(getActivity(),"Error","Unable to reach our server");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Uses StringRequest's form content type, so the header matches the form-encoded
                // getParams body.
                headers.put("Content-Type", getBodyContentType());
                return headers;
            }
            @Override
            protected Map<String, String> getParams()
            {
                // Phone, gender and date of birth go under the keys that the profile update uses.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email_str);
                params.put("first_name", fname_str);
                params.put("last_name", lname_str);
                params.put("password", password_str);
                params.put("mobileNo", unique_phone);
                // Sent as "1" or "0", taken from the int code chosen in onClick.
                params.put("gender", String.valueOf(gender));
                params.put("dob", dob);
                return params;
            }
        };
        // A 20-second timeout with zero retries, so a create request that times out is not sent
        // again.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(request);
        Log.i("756", "get Url:" + request.getUrl());
    }

    /**
     * Shows a success dialog. OK cancels it and calls the activity's onBackPressed, which leaves
     * this form for the previous screen.
     */
    private void onRegisterSuccess(final RegisterResponse register) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Success");
        builder.setMessage("You successfully registered.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                getActivity().onBackPressed();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Checks run in order and only the first failure is flagged. The all-fields error appears only
     * when all five fields are empty. The password needs 8 trimmed characters, so "pass123 " (7
     * after trimming) fails, and the retyped password must match it. Phone is required only in the
     * all-empty case, and date of birth is never checked.
     */
    private boolean validationForEvent(View view) {
        // Here the last name is measured untrimmed, unlike the other fields, so a last name made
        // only of spaces counts as filled in this check.
        if (mFName.getText().toString().trim().length() < 1 && mLname.getText().toString().length() < 1 && mPhone.getText().toString().trim().length() < 1 && mEmail.getText().toString().trim().length() < 1 && mPassword.getText().toString().trim().length() < 1) {
            validationFlag = false;
            mFName.setError("First Name : Required Field");
            mLname.setError("Last Name : Required Field");
            mPhone.setError("Phone No : Required Field");
            mEmail.setError("Email : Required Field");
            mPassword.setError("Password : Required Field");
        } else if (mFName.getText().toString().trim().length() < 1) {
            validationFlag = false;
            mFName.setError("First Name : Required Field");
        } else if (mEmail.getText().toString().trim().length() < 1) {
            validationFlag = false;
            mEmail.setError("Email : Email is not valid");
        } else if (!ValidationUtil.isValidEmail(mEmail.getText().toString().trim())) {
            validationFlag = false;
            mEmail.setError("Email is not valid");
        } else if (mPassword.getText().toString().trim().length() < 8){
            validationFlag = false;
            mPassword.setError("Password : Required at least 8 character");
        } else if (!mRepeat.getText().toString().equals(mPassword.getText().toString())) {
            validationFlag = false;
            mRepeat.setError("Retype Password : Does not match");
        } else if (mLname.getText().toString().trim().length()<1){
            validationFlag = false;
            mLname.setError("Last Name : Required Field");
        } else {
            validationFlag = true;
        }
        return validationFlag;
    }
    public static class RegisterResponse {
        @SerializedName("store_id")
        String storeId;
        @SerializedName("firstname")
        String firstName;
        @SerializedName("lastname")
        String lastName;
        @SerializedName("created_in")
        String createdIn;
        @SerializedName("group_id")
        int groupId;
        @SerializedName("created_at")
        String createdAt;
        @SerializedName("updated_at")
        String updatedAt;
        String email;
        int id;
        public String message;
    }

}
