// Stands in for io.rong.message.ImageMessage (RongCloud IM SDK, not served): an image message with its
// thumbnail, local and remote uris.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    public static ImageMessage obtain() {
        return new ImageMessage();
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
