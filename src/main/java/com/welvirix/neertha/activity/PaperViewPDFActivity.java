/*
 * Displays one paper PDF in a WebView through the Google Docs viewer. The document URL is a base
 * chosen by the "paperType" extra followed by the "pdfPath" extra. That URL is percent-encoded as
 * the viewer's url parameter, and refresh reloads the same page.
 */
package com.welvirix.neertha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welvirix.neertha.R;
import com.welvirix.neertha.data.Constants;
import com.welvirix.neertha.utill.Constant;

public class PaperViewPDFActivity extends AppCompatActivity {
    private TextView textViewPaperName, textViewTitle;
    private WebView webViewPaperView;
    private TextView actionRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_view_pdf);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clearing the activity title leaves the layout's title view as the only visible heading.
        setTitle("");
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        textViewPaperName = findViewById(R.id.textViewPaperName);
        webViewPaperView = findViewById(R.id.webViewPaperView);
        textViewTitle = findViewById(R.id.title);

        // With a WebViewClient set, pages and links the viewer opens load inside this WebView
        // instead of being handed to an external browser.
        webViewPaperView.setWebViewClient(new WebViewClient());
        webViewPaperView.getSettings().setSupportZoom(true);
        webViewPaperView.getSettings().setJavaScriptEnabled(true);
        webViewPaperView.getSettings().setBuiltInZoomControls(true);

        Intent intent = getIntent();
        String paperName = intent.getStringExtra("paperName");
        String paperType = intent.getStringExtra("paperType");
        String paperCategory = intent.getStringExtra("paperCategory");

        // paperType must be non-null because equals is called on it. Every value other than the
        // model type, including the past type, gets the past-paper prefix.
        String pathPrefix = paperType.equals(Constants.INTENT_PAPER_TYPE_MODEL) ? Constant.PAPER_PDF_URL : Constant.PAST_PAPER_PDF_URL;
        setTitleValue(paperCategory);

        String url = pathPrefix + intent.getStringExtra("pdfPath");

        textViewPaperName.setText(paperName);
        // Uri.encode escapes the whole URL, turning characters such as ":" and "/" into %3A and
        // %2F, so the viewer receives it as a single query value.
        webViewPaperView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));

        actionRefresh = findViewById(R.id.action_refresh);
        actionRefresh.setOnClickListener((view) ->  webViewPaperView.reload());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null category, and any category other than the two listed, keeps the title from the
     * layout.
     */
    private void setTitleValue(String paperCategory){
        if (paperCategory == null) {
            return;
        }
        switch (paperCategory){
            case "English Language":
                textViewTitle.setText("Language Paper");
                break;
            case "Sinhala Language":
                textViewTitle.setText("\u0db7\u0dcf\u0dc2\u0dcf \u0db4\u0dca\u200d\u0dbb\u0dc1\u0dca\u0db1 \u0db4\u0dad\u0dca\u200d\u0dbb\u0dba");
                break;
        }
    }
}
