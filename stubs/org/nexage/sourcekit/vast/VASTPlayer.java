// Stand-in for the nexage VAST player (outside code): takes the media file and click URL from VAST XML and plays in VASTActivity.
package org.nexage.sourcekit.vast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.nexage.sourcekit.util.VASTLog;
import org.nexage.sourcekit.util.Video;
import org.nexage.sourcekit.vast.activity.VASTActivity;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class VASTPlayer {
    public static final int ERROR_NO_MEDIA_FILE = 3;

    public interface VASTPlayerListener {
        void vastReady();
        void vastError(int error);
        void vastClick(String url, Activity activity);
        void vastComplete();
        void vastDismiss(boolean finished);
        void vastShown();
    }

    private String mediaUrl;
    private String clickUrl;

    public VASTPlayer(Activity activity) {
    }

    /**
     * Ignores the flag, since the media file is never downloaded here.
     */
    public void setPrecache(boolean precache) {
    }

    public void setCloseTime(int seconds) {
    }

    /** Answers on a later main-looper turn: ready when the XML names a media file, else an error. */
    public void loadVideoWithData(String xml, VASTPlayerListener listener) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            // Takes the first MediaFile as it is, following no wrapper and checking no type or
            // size, unlike the library's VAST processing.
            mediaUrl = text(doc.getElementsByTagName("MediaFile"));
            clickUrl = text(doc.getElementsByTagName("ClickThrough"));
        } catch (Exception e) {
            VASTLog.d("VAST", "bad VAST XML: " + e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mediaUrl != null) listener.vastReady();
            else listener.vastError(ERROR_NO_MEDIA_FILE);
        });
    }

    private static String text(NodeList nodes) {
        String value = nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
        return value.isEmpty() ? null : value;
    }

    public boolean checkFile() {
        return mediaUrl != null;
    }

    public void play(Activity activity, Video.Type type, boolean autoClose, VASTPlayerListener listener) {
        VASTActivity.listener = listener;
        activity.startActivity(new Intent(activity, VASTActivity.class)
                .putExtra(VASTActivity.EXTRA_CLICK, clickUrl)
                .putExtra(VASTActivity.EXTRA_AUTO_CLOSE, autoClose));
    }
}
