/*
 * Shows an About screen whose four text rows open content pages and whose contact row opens the
 * phone dialer. When its view is created, the fragment starts one Volley GET and blocks the screen
 * with a progress dialog. On a status-200 reply it copies five strings from the about_list object
 * into fields. The click handler reads those fields later, so what each tap passes on depends on
 * whether the reply has arrived. Each text row wraps its string in a Bundle for a new ContactUs
 * fragment, which is handed to the hosting BaseActivity.
 */
package in.torrorix.lastandfinaloptionapp.About;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.Fragment.ContactUs;
import in.torrorix.lastandfinaloptionapp.Fragment.HomeFragment;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a BaseActivity. onAttach, onCreateView and every navigation path cast
 * getActivity() to it, and the cast throws ClassCastException for any other activity.
 */
public class AboutUs extends Fragment implements View.OnClickListener {

    ImageView backbtn, mcartimg, cartempty, mSearchimg;

    private LinearLayout mTerm, mPolicy, mReturn, mAbout;
    private RelativeLayout layout;

    ProgressDialog loading;

    /**
     * Only a status-200 reply in getAboutApi fills these, and until then each is null. A key
     * missing from the reply gives an empty string, because optString does not throw.
     */
    String about_us;
    String term_and_condition;
    String privacy_policy;
    String delivery_and_returnPolicy;
    String contact_No;
    String mDummyData = "DummyData will output your data needs into html tables. Just specify column names, the data you need, and we'll put it in an html table. You can copy this data in table form or view source to copy the html tags imbedded to create the table. Check out a sample:\n" +
            "\n" +
            "Jane Sample2012-05-2501 Example Ave\n" +
            "\n" +
            "Copy and paste this generated html into ant html doc and you'll have a table filled with dummy data.";

    /**
     * Sets the side menu and app bar state as soon as the fragment attaches, before any view
     * exists. onCreateView repeats both calls, so the state is applied again whenever the view is
     * recreated while the fragment stays attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_us_layout, container, false);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
        backbtn = v.findViewById(R.id.backbtn);

        mTerm = v.findViewById(R.id.mTermslay);
        mPolicy = v.findViewById(R.id.mPrivacylay);
        mReturn = v.findViewById(R.id.mReturnlay);
        mAbout = v.findViewById(R.id.mAboutUs);
        layout = v.findViewById(R.id.mRelativeLayout);

        // Back does not pop this fragment. It builds a new HomeFragment and hands it to
        // addFragmentBackStack.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment  mHomePage = new HomeFragment();
                ((BaseActivity) getActivity()).addFragmentBackStack(mHomePage, R.id.frame_layouttoolbar);
            }
        });

        // All five rows share this fragment's onClick, which tells them apart by view id.
        layout.setOnClickListener(this);
        mTerm.setOnClickListener(this);
        mPolicy.setOnClickListener(this);
        mReturn.setOnClickListener(this);
        mAbout.setOnClickListener(this);

        // Runs on every view creation, so coming back to this screen fetches the text again.
        getAboutApi();


        return v;
    }


    private void getAboutApi() {
        // The last argument makes the dialog non-cancelable. Every response and error path below
        // must therefore call dismiss, or the screen stays blocked.
        loading = ProgressDialog.show(getActivity(), "Processing", "Please wait...", false, false);
        String url = "http://store.example/enquiry/index/AboutApp";
        JsonObjectRequest connectObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when status is absent or not numeric,
                            // and the catch below then dismisses the dialog. Any other status only
                            // dismisses the dialog, so the fields keep their earlier values.
                            if (response.getInt("status") == 200) {
                                loading.dismiss();
                                Log.i("jvd", "onResponseApi: " + response);

                                // optJSONObject returns null instead of throwing when about_list
                                // is missing or is not an object.
                                JSONObject datobj = response.optJSONObject("about_list");

                                about_us = datobj.optString("about_us");
                                term_and_condition = datobj.optString("term_and_condition");
                                privacy_policy = datobj.optString("privacy_policy");
                                delivery_and_returnPolicy = datobj.optString("delivery_and_returnPolicy");
                                contact_No = datobj.optString("contact_No");

                                Log.i("jvd", "about: " + about_us);
                                Log.i("jvd1", "term_and_condition: " + term_and_condition);
                                Log.i("jvd2", "delivery_and_returnPolicy: " + delivery_and_returnPolicy);
                                Log.i("jvd3", "contact_No: " + contact_No);

                            }else {
                                loading.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed before the type checks, so the dialog closes even when no branch below
                // matches.
                loading.dismiss();

                // Order matters here. Volley's NoConnectionError is a subclass of NetworkError, so
                // it has to be tested before the NetworkError branch to get the communication
                // message. A plain VolleyError that matches none of these types shows no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), "Communication Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getActivity(), "Authentication Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), "Server Side Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), "Network Error!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), "Parse Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Queued on the app-wide Volley queue. The listeners above run later on the main thread,
        // after onCreateView has already returned the view.
        App.getInstance().addToRequestQueue(connectObjReq);
        Log.i("756", "getMyFavouriteListing Url:" + connectObjReq.getUrl());
    }

    @Override
    public void onClick(View view) {
        // The three policy rows and the about row each put their text under their own key (TERM,
        // PRIVACY, RETURN, About_Us), plus the shared TITLE key and a boolean flag whose key also
        // differs per row. The text key and the flag key always change together.
        switch (view.getId()) {
            case R.id.mRelativeLayout:
                // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
                // For a contact_No of 12345 the data URI is tel:12345.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + contact_No));
                // setFlags replaces any flags already on the intent with this single one.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(callIntent);
                break;


            case R.id.mTermslay:
                ContactUs contactUsFragment = new ContactUs();
                Bundle bundle = new Bundle();
                bundle.putString("TERM", term_and_condition);
                bundle.putString("TITLE", "Terms & Conditions");
                bundle.putBoolean("Terms_Conditions", true);
                contactUsFragment.setArguments(bundle);
                ((BaseActivity) getActivity()).addFragmentBackStack(contactUsFragment, R.id.frame_layouttoolbar);
                break;


            case R.id.mPrivacylay:

                ContactUs contactUsFragment1 = new ContactUs();
                Bundle bundle1 = new Bundle();
                bundle1.putString("PRIVACY", privacy_policy);
                bundle1.putString("TITLE", "Privacy Policy");
                bundle1.putBoolean("Privacy_Policy", true);
                contactUsFragment1.setArguments(bundle1);
                ((BaseActivity) getActivity()).addFragmentBackStack(contactUsFragment1, R.id.frame_layouttoolbar);
                break;

            case R.id.mReturnlay:

                ContactUs contactUsFragment2 = new ContactUs();
                Bundle bundle2 = new Bundle();
                bundle2.putString("RETURN", delivery_and_returnPolicy);
                bundle2.putString("TITLE", "Delivery & Return Policy");
                bundle2.putBoolean("Delivery", true);
                contactUsFragment2.setArguments(bundle2);
                ((BaseActivity) getActivity()).addFragmentBackStack(contactUsFragment2, R.id.frame_layouttoolbar);
                break;

            case R.id.mAboutUs:
                ContactUs contactUsFragment3 = new ContactUs();
                Bundle bundle3 = new Bundle();
                bundle3.putString("About_Us", about_us);
                bundle3.putString("TITLE", "About Us");
                bundle3.putBoolean("About", true);
                contactUsFragment3.setArguments(bundle3);
                ((BaseActivity) getActivity()).addFragmentBackStack(contactUsFragment3, R.id.frame_layouttoolbar);
                break;
        }
    }
}
