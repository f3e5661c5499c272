/*
 * Shows an informational message that comes from a remote endpoint, with an offline fallback. When
 * the network is up, a GET request is sent and this activity receives the result through the
 * listener callbacks. The data.message field is shown and cached into SharedPreferences on a
 * background task. When offline, the last cached text is shown instead. Both the back and "got it"
 * buttons just close the screen.
 */
package com.elnovik.eduol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnovik.eduol.R;
import com.elnovik.eduol.net.HttpRequest;
import com.elnovik.eduol.util.NetMonitor;
import com.elnovik.eduol.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyForActivity extends Activity implements HttpRequest.IHttpRequestListener{

    @BindView(R.id.message) TextView messageTv;
    private HttpRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_for_layout);
        ButterKnife.bind(this);

        // Chooses between a live fetch and the cached copy. A live fetch replaces the text only
        // when the response parses to a non-empty message.
        if (NetMonitor.isNetworkAvailable(this)){
            request = new HttpRequest();
            request.setRequestListener(this);
            request.sendRequestWithGET("http://api.talk-fun.com/app/demo.php");
        } else {
            SharedPreferences preferences = getSharedPreferences("ApplyInfoFile", Context.MODE_PRIVATE);
            // The empty-string default means a first launch without network shows blank text.
            String cache = preferences.getString("content", "");
            messageTv.setText(cache);
        }
    }

    @OnClick({R.id.back, R.id.got_it})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.got_it:
                finish();
                break;
        }
    }

    @Override
    public void onRequestCompleted(String result) {
        // A null or empty result leaves the current text untouched rather than clearing it.
        String content = paresData(result);
        if (!TextUtils.isEmpty(content)) {
            messageTv.setText(content);
        }
    }

    /**
     * Returns data.message when it is non-empty, and as a side effect starts caching it. Malformed
     * JSON, a missing data object or an empty message all return null. For example,
     * {"data":{"message":"Hi"}} yields "Hi" and saves it, while {"data":{}} gets "" from optString
     * and yields null.
     */
    private String paresData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }
            String content = dataObject.optString("message");
            if (!TextUtils.isEmpty(content)) {
                // The write runs off the UI thread. It uses the same file and key ("content") that
                // onCreate reads when offline.
                new SaveInfoAsync().execute(content);
                return dataObject.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onIOError(String msg) {
        // On an I/O error the message is only shown as a tip; the cached text is not loaded in
        // this path.
        StringUtils.tip(this, msg);
    }

    class SaveInfoAsync extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... content) {
            // Uses the application context, so the save does not depend on the activity still
            // being alive.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("ApplyInfoFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("content", content[0]);
            editor.apply();
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
