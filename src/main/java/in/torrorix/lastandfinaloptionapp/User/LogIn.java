/*
 * Signs a customer in either with email and password against the shop's login endpoint or through
 * Facebook. On the password path, a submit click runs validationForEvent, then userLogin posts the
 * credentials. Its success listener stores the returned token in the "OPTIONFORYOU" preferences
 * and in the App singleton, then calls getUserDetail. That fetches the profile, saves it, marks
 * the user logged in, starts SplashScreen and finishes the host activity. The Facebook path
 * depends on onActivityResult passing the login result to callbackManager, whose success callback
 * queries the Graph API and opens Home.
 */
package in.torrorix.lastandfinaloptionapp.User;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;

import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Fragment.HomeFragment;
import in.torrorix.lastandfinaloptionapp.Home;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.SplashScreen;
import in.torrorix.lastandfinaloptionapp.util.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the submit button only; the back, register and Facebook
 * controls get their own anonymous listeners.
 */
public class LogIn extends Fragment implements View.OnClickListener {
    ImageView backbtn,mcartimg,cartempty,mSearchimg;
    String email_str,pass_str;
    private TextView mforgotpass,mSubmit,mUserRegister;
    private EditText mUsername,mPassword;
    /**
     * Reassigned on every validationForEvent call and returned from there; nothing else reads it.
     */
    private boolean validationFlag = false;
    private static final String EMAILSTR= "email";
    /**
     * Read only by getUserDetail, which puts "Bearer " followed by this value into the request
     * body.
     */
    private String token = "YOUR_API_TOKEN";
    /**
     * Recreated in each onCreateView; onActivityResult must forward to it, or the FacebookCallback
     * registered below never runs.
     */
    private CallbackManager callbackManager;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * loading belongs to the two password-login requests and is dismissed first in each of their
     * listeners; pDialog belongs to the Facebook flow and is dismissed when the Graph reply
     * arrives.
     */
    private ProgressDialog loading,pDialog;
    Bundle arguments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Facebook SDK is set up before the layout is inflated, because the layout holds a
        // Facebook LoginButton.
        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
        AppEventsLogger.activateApp(getActivity());
        View v = inflater.inflate(R.layout.loginfragmentlayout,container,false);
        backbtn = v.findViewById(R.id.backbtn);
        mforgotpass = v.findViewById(R.id.mforgot);
        mUserRegister = v.findViewById(R.id.mRegistertxt);
        mUsername = v.findViewById(R.id.email);
        mPassword = v.findViewById(R.id.mpassword);
        mSubmit = v.findViewById(R.id.submitbtn);
        LoginButton loginButton = v.findViewById(R.id.login_button);
        // Routes the Facebook login activity's result to this fragment, which is why
        // onActivityResult here must forward it.
        loginButton.setFragment(this);
        // The email permission is needed for the "email" field that setFacebookData reads later.
        loginButton.setReadPermissions(EMAILSTR);
        mSubmit.setOnClickListener(this);
        // This file holds the token and profile fields written after login.
        sharedPreferences = getActivity().getSharedPreferences("OPTIONFORYOU", Context.MODE_PRIVATE);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                ((BaseActivity) getActivity()).addFragmentBackStack(homeFragment, R.id.frame_layouttoolbar);
            }
        });
        // Only success does anything: it shows a non-cancelable dialog and requests the profile.
        // Cancel and error leave the screen as it was, with no message.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                pDialog = new ProgressDialog(getActivity());
                pDialog.setMessage("Sigining In");
                pDialog.setCancelable(false);
                pDialog.show();
                setFacebookData(loginResult);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        mUserRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterFragment registerFragment = new RegisterFragment();
                ((BaseActivity) getActivity()).addFragmentBackStack(registerFragment, R.id.frame_layouttoolbar);
            }
        });

        return v;
    }
    /**
     * Builds a Graph "me" request with the login's access token and runs it asynchronously, so
     * onCompleted runs later on the main thread.
     */
    private void setFacebookData(final LoginResult loginResult) {
       GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    Log.i("Response",response.toString());
                    // Dismissed before any parsing, so the dialog closes even when a getString
                    // below throws.
                    pDialog.dismiss();
                    // getString throws JSONException when a key is absent, for example email when
                    // that permission was declined. The catch only prints the error, so Home is
                    // not opened and the user stays on this screen.
                    String email = response.getJSONObject().getString("email");
                    String firstName = response.getJSONObject().getString("first_name");
                    String lastName = response.getJSONObject().getString("last_name");
                    if(response.getJSONObject().getJSONObject("picture")!=null){
                        response.getJSONObject().getJSONObject("picture").getJSONObject("data").getString("url");
                    }
                    Toast.makeText(getActivity(), "Facebook Data"+firstName+lastName+email, Toast.LENGTH_SHORT).show();
                    Intent intent =new Intent(getActivity(),Home.class);
                    // start Home as the only activity in a fresh task
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        // Limits the Graph reply to these keys; picture.type(large) nests the image URL under
        // picture.data.url.
        parameters.putString("fields", "id,email,first_name,last_name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must run for every result, or the Facebook login never reaches the callback registered
        // in onCreateView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submitbtn:
                // Only the submit button is handled; other ids fall through and nothing happens.
                if (validationForEvent(view)) {
                    // Both values are trimmed, matching the trimmed lengths that
                    // validationForEvent checked.
                    email_str = mUsername.getText().toString().trim();
                    pass_str = mPassword.getText().toString().trim();
                    userLogin(email_str, pass_str);
                } else {
                    Toast.makeText(getActivity(), "Please enter all fields !", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void userLogin(final String email_str, final String pass_str) {
        // This JSONObject is only logged; the request body comes from getParams below, which
        // StringRequest sends form-encoded.
        JSONObject params = new JSONObject();
        try {
            params.put("username",email_str);
            params.put("password",pass_str);
            Log.e("1234","parameter username "+email_str);

        } catch (JSONException e) {
            e.printStackTrace();
        }

         // Non-cancelable, so the user waits until one of the two listeners dismisses it.
         loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        StringRequest mSRequest = new StringRequest(Request.Method.POST,"https://shop.example/index.php/enquiry/index/CustomrLoginAPI?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                System.out.println("Log Api Response received");
                try {
                    // If Gson cannot parse the body into an object, the catch reports invalid
                    // credentials. A JSON object without a "token" key still parses, and a null
                    // token is then stored.
                    LoginResponse loginResponse = new Gson().fromJson(response, LoginResponse.class);
                    editor = sharedPreferences.edit();
                    editor.putString("auth_token", loginResponse.getToken());
                    // The in-memory copy is read back in getUserDetail and saved under
                    // "userstatus"; the preference copy survives restarts.
                    App.getInstance().setAuthToken(loginResponse.getToken());
                    editor.apply();
                    // The profile request is chained here, so it starts only after a token has
                    // been stored.
                    getUserDetail();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    App.getInstance().showMessageDialog(getActivity(),"Error","Please enter valid credentials");
                }
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Log.e("VolleyError", error.toString());
                App.getInstance().showMessageDialog(getActivity(),"Error","Unable to reach our server");
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // getBodyContentType is StringRequest's form content type, so the header matches
                // how getParams is encoded.
                headers.put("Content-Type", getBodyContentType());
                return headers;
            }
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", email_str);
                params.put("password", pass_str);
                return params;
            }
        };
        App.getInstance().addToRequestQueue(mSRequest);
        Log.i("7563", "get Login Url:" + mSRequest.getUrl());

    }
    /**
     * Requests the signed-in customer's profile with the Authorization header supplied by App. On
     * success it copies the profile into preferences, sets is_logged_in, stores the id in App,
     * starts SplashScreen and finishes the activity; on failure it shows an error dialog.
     */
    private void getUserDetail() {
        JSONObject params = new JSONObject();
        try {
            params.put("Token", "Bearer " + token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, "https://shop.example/rest/V1/customers/me", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loading.dismiss();
                System.out.println("API Response: " + response.toString());

                // Gson matches the JSON keys id, firstname, lastname, gender and email to the
                // fields of the same name. Absent keys leave null, or 0 for gender.
                UserDetailResponse detailResponse = new Gson().fromJson(response.toString(), UserDetailResponse.class);
                editor = sharedPreferences.edit();
                editor.putString("id", detailResponse.id);
                editor.putString("firstname", detailResponse.firstname);
                editor.putString("lastname", detailResponse.lastname);
                // Stored as text, for example gender 1 becomes "1".
                editor.putString("gender", String.valueOf(detailResponse.gender));
                editor.putString("email", detailResponse.email);
                // Holds the auth token that userLogin saved in App.
                editor.putString("userstatus", App.getInstance().getAuthToken());
                editor.putBoolean("is_logged_in", true);
                editor.apply();
                App.getInstance().setUserId(detailResponse.id);
                // Finishing the host activity after starting SplashScreen keeps Back from
                // returning to this login screen.
                startActivity(new Intent(getActivity(), SplashScreen.class));
                getActivity().finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                App.getInstance().showMessageDialog(getActivity(),"Error","Unable to load your profile");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", App.getInstance().getAuthorization());
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Checks run in order, and only the first failing case sets errors. Both fields empty flags
     * both; an empty email flags email; a password under 8 trimmed characters fails, so "abc1234 "
     * (7 after trimming) is rejected. The email format is not checked here.
     */
    private boolean validationForEvent(View view) {
        if (mUsername.getText().toString().trim().length() < 1 && mPassword.getText().toString().trim().length() < 1) {
            validationFlag = false;
            mUsername.setError("Email : Required Field");
            mPassword.setError("Password : Required Field");
        } else if (mUsername.getText().toString().trim().length() < 1) {
            validationFlag = false;
            mUsername.setError("Email : Not Valid");
        } else if (mPassword.getText().toString().trim().length() < 8) {
            validationFlag = false;
            mPassword.setError("Password : Required app_more_layout tan 8 character");
        }else {
            validationFlag = true;
        }
        return validationFlag;
    }
    /**
     * Gson fills the private token field by reflection; the getter is the only way userLogin reads
     * it.
     */
    static class LoginResponse {

        private String token;
        public String getToken() {
            return token;
        }
    }

    /**
     * getUserDetail reads these private fields directly, which Java permits from inside the
     * enclosing class.
     */
    public static class UserDetailResponse {
        private String id;
        private String firstname;
        private String lastname;
        private int gender;
        private String email;
    }



}
