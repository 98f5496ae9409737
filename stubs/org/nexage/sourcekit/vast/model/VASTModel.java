// Stand-in for the nexage VAST library's VASTModel (outside code): a VAST document and its media file URL.
package org.nexage.sourcekit.vast.model;

public class VASTModel {

    private final String xml, mediaUrl;

    public VASTModel(String xml, String mediaUrl) {
        this.xml = xml;
        this.mediaUrl = mediaUrl;
    }

    public String getXml() {
        return xml;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}
