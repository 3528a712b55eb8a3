/*
 * Shows the profile screen, with its tiles, avatar, name and balance, and requests the profile
 * data. onViewCreated builds the profile and logout URLs from native strings, finds the views, and
 * creates the dialogs and preferences. It gives the card and each tile a ProfileClickListener with
 * its own mode, from 0 for the card to 8 for add money. It then shows the loading dialog and
 * queues a ProfileRequest, with ProfileResponseHandler mode 3 for success and mode 0 for errors.
 * The URL fields, prefs and loading dialog are shared with those listeners and requests.
 */
package com.brisavio.topup.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.extras.ResponseMsg;
import com.brisavio.topup.extras.SharedPreferenceManager;
import com.brisavio.topup.utils.Base;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment extends Fragment {

  public LinearLayout infoTile, uploadTile, viewDocumentTile, loanTile, offerTile, helplineTile, logoutTile;
  public CircleImageView avatarImage;
  public TextView nameText, balanceText;
  public LinearLayout addMoneyLayout;

  public Loading loading;
  public SharedPreferenceManager prefs;
  public String profileUrl, logoutUrl;
  public ResponseMsg responseMsg;

  public static final int defaultFlag = 0;

  private native String loadProfile();

  private native String safeLogout();

  static {
    // The native methods loadProfile and safeLogout resolve from this library.
    System.loadLibrary("native-lib");
  }

  @Override
  public final void onViewCreated(View v, Bundle savedInstanceState) {

    String profileResponse = loadProfile();
    // Uses the same three-part format as the other fragments. A bad format sets an empty URL and
    // logs, so the check further down stops before any request is made.
    String[] profileParts = profileResponse.split(":");

    if (profileParts.length == 3) {
      String baseUrl = Base.decode(profileParts[0], profileParts[1]);
      profileUrl = baseUrl + profileParts[2];
    } else {
      profileUrl = "";
      Log.e("ProfileFragment", "Invalid profile endpoint format");
    }

    // logoutUrl is only stored in its field here; this method sends no request to it.
    String logoutResponse = safeLogout();
    String[] logoutParts = logoutResponse.split(":");

    if (logoutParts.length == 3) {
      String baseUrl = Base.decode(logoutParts[0], logoutParts[1]);
      logoutUrl = baseUrl + logoutParts[2];
    } else {
      logoutUrl = "";
      Log.e("ProfileFragment", "Invalid logout endpoint format");
    }

    infoTile = v.findViewById(ViewIds.tileProfileInfo);
    uploadTile = v.findViewById(ViewIds.tileUploadDocument);
    viewDocumentTile = v.findViewById(ViewIds.tileViewDocument);
    loanTile = v.findViewById(ViewIds.tileApplyBusinessLoan);
    offerTile = v.findViewById(ViewIds.tileViewOffer);
    helplineTile = v.findViewById(ViewIds.tileHelpline);
    logoutTile = v.findViewById(ViewIds.tileLogout);
    addMoneyLayout = v.findViewById(ViewIds.addMoneyLay);

    nameText = v.findViewById(ViewIds.profileName);
    balanceText = v.findViewById(ViewIds.profileBalance);
    avatarImage = v.findViewById(ViewIds.avatarImage);
    loading = new Loading(getContext());
    prefs = new SharedPreferenceManager(getContext());
    responseMsg = new ResponseMsg(getContext());

    // The card uses mode 0 and the tiles use modes 1 to 7 in the order listed; the listener
    // chooses its action from this number.
    v.findViewById(ViewIds.cardLay).setOnClickListener(new ProfileClickListener(this, 0));
    infoTile.setOnClickListener(new ProfileClickListener(this, 1));
    uploadTile.setOnClickListener(new ProfileClickListener(this, 2));
    viewDocumentTile.setOnClickListener(new ProfileClickListener(this, 3));
    loanTile.setOnClickListener(new ProfileClickListener(this, 4));
    offerTile.setOnClickListener(new ProfileClickListener(this, 5));
    helplineTile.setOnClickListener(new ProfileClickListener(this, 6));
    logoutTile.setOnClickListener(new ProfileClickListener(this, 7));

    // Only the add money layout is null-checked, since the other views are used without a check.
    if (addMoneyLayout != null) {
      addMoneyLayout.setOnClickListener(new ProfileClickListener(this, 8));
    }

    // The loading dialog is shown before the URL check, so the early return must dismiss it again.
    loading.show();

    // After the branches above profileUrl is a string, so in practice the empty check is what
    // catches a bad format.
    if (profileUrl == null || profileUrl.isEmpty()) {
      loading.dismiss();
      showToast("Profile URL is invalid");
      return;
    }

    // Both handlers are the same class: mode 3 takes the JSON response and mode 0 takes the error.
    Request r = new ProfileRequest(this, profileUrl, new ProfileResponseHandler(this, 3), new ProfileResponseHandler(this, 0));

    r.setShouldCache(false);

    // The request is queued only while the fragment is attached and has a context, which
    // requireContext below needs.
    if (isAdded() && getContext() != null) {
      RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
      r.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      requestQueue.add(r);
      // As in the history screen, the cache is cleared and caching is disabled, so every load goes
      // to the network.
      requestQueue.getCache().clear();
    }
  }

  /**
   * Shows a short toast on the fragment's current context.
   */
  public final void showToast(String s) {
    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final View onCreateView(LayoutInflater i, ViewGroup c, Bundle savedInstanceState) {
    return i.inflate(LayoutRes.fragment_profile, c, false);
  }
}
