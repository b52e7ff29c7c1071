package com.alroren.videomaker.alrorenUtils;

public class StringUtils {

    /** Intent extra holding the path of the rendered video. */
    public static final String SAVED_FILE_PATH = "saved_file_path";
    public static final String SHARE_TEXT = "Made with Video Maker. Make your own:";
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.alroren.videomaker";
}
