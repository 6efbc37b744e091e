// Replacement for PictureSelector 2.x: PictureMimeType, the media kind of a MIME type
package com.luck.picture.lib.config;

public class PictureMimeType {

    /** 1 for an image (also when the type is unknown), 2 for a video, 3 for audio. */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null) {
            if (pictureType.startsWith("video")) {
                return 2;
            }
            if (pictureType.startsWith("audio")) {
                return 3;
            }
        }
        return 1;
    }
}
