/*
 * Shows a PDF and a video fetched from a server. onCreate builds the endpoint from a native string
 * and sends a GET whose JSON reply goes to ShowPdfListener. That listener stores videoUrl and
 * starts RetrievePDFStream, which streams the PDF into pdfView. The next button reuses
 * ActionClickListener's default branch to open MainActivity, and the video player created here is
 * released in onDestroy.
 */
package com.brisavio.topup.auth;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.github.barteksc.pdfviewer.PDFView;
import com.brisavio.topup.extras.Loading;
import com.brisavio.topup.utils.Base;
import com.brisavio.topup.utils.CustomVideoPopupPlayer;

import app.ids.LayoutRes;
import app.ids.ViewIds;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ShowActivity extends AppCompatActivity {

    public Loading loadingDialog;

    public PDFView pdfView;
    public String pdfUrl;

    public AppCompatButton nextButton;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_show);

        // The native string must split into exactly three colon-separated parts; otherwise pdfUrl
        // stays null.
        String[] urlParts = loadPdf().split(":");

        if (urlParts.length == 3) {
            pdfUrl = Base.join(urlParts[0], urlParts[1]) + urlParts[2];
        }

        pdfView = findViewById(ViewIds.pdfView);

        loadingDialog = new Loading(this);
        videoPlayer = new CustomVideoPopupPlayer(ShowActivity.this);

        nextButton = findViewById(ViewIds.nextBtn);

        loadingDialog.show();

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(
                0, // GET
                pdfUrl,
                null,
                new ShowPdfListener(ShowActivity.this),
                new MultiResponseHandler(this, 2));

        // Add the request to the RequestQueue.
        jsonObjectRequest.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Allows a 10-second attempt plus one retry, with Volley's default backoff multiplier
        // stretching the retry's timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
        // Clears this new queue's cache. Together with setShouldCache(false), this means the reply
        // always comes from the network.
        requestQueue.getCache().clear();

        // Action 2 falls to ActionClickListener's default branch, which opens MainActivity and
        // finishes this screen.
        nextButton.setOnClickListener(new ActionClickListener(ShowActivity.this, 2));

    }

    public class RetrievePDFStream extends AsyncTask<String, Void, InputStream> {

        @Override
        public final InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    // response was OK, get the input stream
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return inputStream;
        }

        @Override
        public final void onPostExecute(InputStream inputStream) {
            // A null stream means the download failed, so a toast is shown instead of loading the
            // PDF.
            if (inputStream == null) {
                Toast.makeText(ShowActivity.this, "Could not load the PDF", Toast.LENGTH_SHORT).show();
                return;
            }
            pdfView.fromStream(inputStream).load();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The null check keeps onDestroy from failing if onCreate never reached the line that
        // creates the player.
        if (videoPlayer != null)
            videoPlayer.release();
    }

    private native String loadPdf();

    public static final int DEFAULT_CODE = 0;

    public CustomVideoPopupPlayer videoPlayer;
    public String videoUrl;

    static {
        // Loads native-lib when the class is initialised, before onCreate calls loadPdf.
        System.loadLibrary("native-lib");
    }

}
