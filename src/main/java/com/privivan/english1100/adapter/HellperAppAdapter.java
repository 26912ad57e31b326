/*
 * Shows help topics in a RecyclerView, each row holding an optional title, a photo and a second
 * image loaded with Picasso, and the topic details rendered as HTML in a WebView.
 * onCreateViewHolder inflates the row layout, and the holder looks up its four views once.
 * onBindViewHolder reads the topic at the position, fills the title and images, then hands the
 * details to setupWebView, which wraps them in a page with an asset font through wrapInHtml. The
 * adapter keeps the topic list it was given, and its size is the item count.
 */
package com.privivan.english1100.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privivan.english1100.R;
import com.privivan.english1100.models.hellp100.Field;
import com.privivan.english1100.models.hellp100.Topic;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HellperAppAdapter extends RecyclerView.Adapter<HellperAppAdapter.H_HellperApk> {

    private final Activity activity;
    private final List<Topic> topics;

    /**
     * Runs on every bind, and the holder's WebView is reused across rows, so loading fresh data
     * here is what replaces an earlier topic's details.
     */
    private void setupWebView(Topic topic, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        String htmlContent = wrapInHtml(topic.getDetails()); // Wrap the content with custom font
        // The MIME type carries the UTF-8 charset and the encoding argument is null, so the string
        // is loaded as plain markup, not base64.
        webView.loadData(htmlContent, "text/html; charset=UTF-8", null);
    }

    private String wrapInHtml(String content) {
        // HTML code to wrap around the content
        String htmlCode = "<html>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/B-yekan.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                content +
                "</body>\n" +
                "</html>";

        return htmlCode;
    }

    /**
     * Keeps the activity for inflating rows and for Picasso. The list is stored as given, so
     * changes to it appear only after the adapter is notified.
     */
    public HellperAppAdapter(Activity activity, List<Topic> topics) {
        this.activity = activity;
        this.topics = topics;
    }


    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(@NonNull H_HellperApk holder, int position) {
        // get(0) needs a non-null, non-empty field list. A first-field value of "0" skips the
        // title, leaving the view with whatever text it already holds.
        if (!topics.get(position).getFields().get(0).getValue().equals("0")) {

            holder.titleText.setText(topics.get(position).getFields().get(0).getValue());

        }

        // The photo loads only when the path is neither null nor empty; otherwise the image view
        // is left unchanged.
        if (topics.get(position).getPhotoFile() != null) {
            if (!topics.get(position).getPhotoFile().equals("")) {

                String urlImage = topics.get(position).getPhotoFile();
                Picasso.with(activity).load(urlImage).into(holder.photoImage);

            }
        }

        if (topics.get(position).getFields() != null) {
            // With two or more fields, the second field's value is treated as a file name and
            // appended to a fixed upload base URL.
            if (topics.get(position).getFields().size() > 1) {
                String firstLink = "https://content.example/uploads/topics/";
                Picasso.with(activity).load(firstLink + topics.get(position).getFields().get(1).getValue()).into(holder.secondImage);
            }
        }

        // Set up WebView with custom HTML details and font
        setupWebView(topics.get(position), holder.contentWebView);

    }

    @NonNull
    @Override
    public H_HellperApk onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_dialog_help_apk, parent, false);
        return new H_HellperApk(itemView);
    }

    /**
     * Looks up the row's views once at creation, so each bind only sets their contents.
     */
    public class H_HellperApk extends RecyclerView.ViewHolder {
        TextView titleText;
        WebView contentWebView;
        ImageView photoImage, secondImage;

        public H_HellperApk(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txtTitle);
            photoImage = itemView.findViewById(R.id.img);
            secondImage = itemView.findViewById(R.id.img2);
            contentWebView = itemView.findViewById(R.id.webView);

        }
    }
}
