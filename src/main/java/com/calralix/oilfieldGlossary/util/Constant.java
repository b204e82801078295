/*
 * Holds fixed int and String constants shared across the app: two request codes, a menu item id,
 * two fragment names and several string keys.
 */
package com.calralix.oilfieldGlossary.util;

public class Constant {

    public static final int FAVORITE_REQUST_CODE = 2;

    public static final int MAIN_REQUST_CODE = 1;

    public static final int MENU_COPY_NAME_ID = 1;

    public static final String FRAGMENT_MAIN = "fragment_main";

    public static final String FRAGMENT_FAVORITE = "fragment_favorite";

    public static final String HIGHLIGHT_TEXT = "highlightText";

    public static final String TITLE = "title";

    public static final String URL = "url";

    public static final String OILFIELD_GLOSSARY = "oilfieldGlossary";

}
