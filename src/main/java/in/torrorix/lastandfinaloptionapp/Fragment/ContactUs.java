/*
 * Shows one static text page (about, terms, privacy or delivery), chosen by boolean flags in the
 * fragment's arguments, with the title and body read from string keys of the same bundle.
 * BaseActivity's showsideMenu(false) and hideAppBarToolbar(false) are called both when the
 * fragment attaches and again when its view is created. The back button pops the back stack at
 * once. validate checks the name, email and phone fields and sets error messages on them.
 */
package in.torrorix.lastandfinaloptionapp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.torrorix.lastandfinaloptionapp.BaseActivity;
import in.torrorix.lastandfinaloptionapp.R;
import in.torrorix.lastandfinaloptionapp.util.Validation;

public class ContactUs extends Fragment {

    private RelativeLayout layout;
    private Spinner mQuery;
    private EditText mPhone, mEmail, mName, mMessage;
    private TextView mSubmit,mdatatxt;
    private TextView mTitle;
    private String mHeaderTitle,mData;
    ImageView cartempty,backbtn;
    /**
     * Set to true when a page flag matches and never reset to false here.
     */
    boolean entryFlag;
    Bundle arguments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contactus_layout, container, false);
        ((BaseActivity) getActivity()).showsideMenu(false);
        ((BaseActivity) getActivity()).hideAppBarToolbar(false);
        mTitle = v.findViewById(R.id.mTitle);
        mdatatxt =  v.findViewById(R.id.textView3);
        backbtn =  v.findViewById(R.id.backbtn);
        // The arguments bundle must be present, because every check below calls getArguments()
        // directly; a flag key that is absent reads as false.
        arguments = getArguments();
        // The four checks are independent, so when several flags are true each one calls setData
        // and the last wins: with About and Delivery both true, the body comes from "RETURN".
        // Every page reads its title from the same "TITLE" key.
        if (getArguments().getBoolean("About")){
            entryFlag = getArguments().getBoolean("About");
            mData = getArguments().getString("About_Us");
            mHeaderTitle = getArguments().getString("TITLE");
            setData(mData,mHeaderTitle);
        }
        if (getArguments().getBoolean("Terms_Conditions")){
            entryFlag = getArguments().getBoolean("Terms_Conditions");
            mData = getArguments().getString("TERM");
            mHeaderTitle = getArguments().getString("TITLE");
            setData(mData,mHeaderTitle);
        }
        if (getArguments().getBoolean("Privacy_Policy")){
            entryFlag = getArguments().getBoolean("Privacy_Policy");
            mData = getArguments().getString("PRIVACY");
            mHeaderTitle = getArguments().getString("TITLE");
            setData(mData,mHeaderTitle);
        }
        if (getArguments().getBoolean("Delivery")){
            entryFlag = getArguments().getBoolean("Delivery");
            mData = getArguments().getString("RETURN");
            mHeaderTitle = getArguments().getString("TITLE");
            setData(mData,mHeaderTitle);
        }

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStackImmediate pops synchronously, so the previous back-stack entry is
                // showing when the call returns.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        return v;
    }

    private void setData(String mData, String mHeaderTitle) {
        // Null or empty text leaves the title and body views unchanged and shows a toast instead:
        // title "Privacy" gives "No Data Found Privacy", and a null title shows as "null".
        if (mData != null && !mData.isEmpty()) {
            mTitle.setText(mHeaderTitle);
            mdatatxt.setText(mData);
        }else {
            Toast.makeText(getActivity(), "No Data Found " +mHeaderTitle, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean validate() {
        boolean valid = true;
        // If any of the three fields is blank after trimming, all three get an error message, even
        // the ones already filled.
        if (mName.getText().toString().trim().equals("") || mEmail.getText().toString().trim().equals("") || mPhone.getText().toString().trim().equals("")) {
            mName.setError("Please provide Name");
            mEmail.setError("Please provide Valid Email ");
            mPhone.setError("Please provide Phone No");
            valid = false;
        }
        // The email is checked on its own as well, so a filled but malformed address still makes
        // the result false; the method returns true only when both checks pass.
        if (!Validation.isEmailAddress(mEmail, true)) {
            valid = false;
        }

        return valid;
    }
}
