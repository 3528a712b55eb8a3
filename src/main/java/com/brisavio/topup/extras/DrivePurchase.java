/*
 * Purchase dialog that, on creation, builds two values from native library strings, loads the
 * user's profile into its header with a Volley request, and wires the close and confirm buttons to
 * DrivePurchaseClickHandler. Its public fields expose the inputs, the loading dialog and the
 * computed values to those handlers. It takes ninety percent of the screen width and cannot be
 * cancelled.
 */
package com.brisavio.topup.extras;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.brisavio.topup.utils.Base;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public class DrivePurchase extends Dialog {

    static {
        // native-lib must be loaded before data() or drivePurchase() is called; the static block
        // does this when the class is first used.
        System.loadLibrary("native-lib");
    }

    public static final int DEFAULT_CODE = 0;

    public Button confirmBtn;
    public EditText numberInput, pinInput;

    /**
     * Built in onCreate from data(); it stays null if the native string does not split into
     * exactly three parts, and is then passed to the profile request as is.
     */
    public String dataValue;

    /**
     * Built the same way from drivePurchase(); it stays null if its native string lacks three
     * parts.
     */
    public String drivePurchaseValue;


    public Loading loadingDialog;

    public SharedPreferenceManager sessionManager;

    public TextView mainBalanceTv;

    public TextView nameTv;

    public CircleImageView profileImg;

    public DrivePurchase(Context context) {
        super(context);
    }

    private native String drivePurchase();

    private native String data();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.drive_purchase_layout);
        // Each native value is "part:part:suffix"; the first two parts are decoded and the suffix appended
        String[] separated = data().split(":");

        if (separated.length == 3) {
            String tmp = Base.decode(separated[0],separated[1]);
            dataValue = tmp+separated[2];
        }

        String[] separatedt = drivePurchase().split(":");

        if (separatedt.length == 3) {
            String tmp = Base.decode(separatedt[0],separatedt[1]);
            drivePurchaseValue = tmp+separatedt[2];
        }
        sessionManager = new SharedPreferenceManager(getContext());

        findViewById(ViewIds.closeBtn).setOnClickListener(new DrivePurchaseClickHandler(this, 1));

        TextView amountTv = findViewById(ViewIds.amountTv);
        TextView offerNameTv = findViewById(ViewIds.offer_name_tv);
        mainBalanceTv = findViewById(ViewIds.mainBalanceTv);
        nameTv = findViewById(ViewIds.nameTv);
        profileImg = findViewById(ViewIds.profileImg);
        loadingDialog = new Loading(getContext());

        numberInput = findViewById(ViewIds.numberEt);
        pinInput = findViewById(ViewIds.pinEt);

        confirmBtn = findViewById(ViewIds.confirmBtn);

        // The request takes dataValue, so it must be built after the native values are decoded;
        // the listener receives the balance, name and avatar views, and error handler action 0
        // handles failure.
        Request request = new DrivePurchaseProfileRequest(this, dataValue, new DrivePurchaseProfileListener(this, mainBalanceTv, nameTv,
                profileImg), new DrivePurchaseErrorHandler(this, 0));

        // Caching is off and the new queue's cache is cleared, so the profile comes from the
        // network rather than a stored copy.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(getContext());
        queue.add(request);
        queue.getCache().clear();

        confirmBtn.setOnClickListener(new DrivePurchaseClickHandler(this, 0));

        Window window = this.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // The width is 90% of the screen, e.g. 972 px on a 1080 px display; the height wraps the
        // content.
        this.getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCancelable(false);
    }

}
