package com.zenralix.weather;

/**
 * View and tag ids from the resource table. line1, line3, message and none have the same values as
 * in com.torsanor.nested_scrolling_layout2.R$id, so a view found through either class is the same view.
 * Each value is an opaque key compared only by equality, so never do arithmetic on it or assume an
 * order.
 */
public final class R$id {
    public static final int all = 2114519106;
    public static final int app_icon = 2114519107;
    public static final int bottom = 2114519123;
    public static final int center = 2114519149;
    public static final int container = 2114519196;
    public static final int content_view = 2114519201;
    public static final int fl_ad_container = 2114519441;
    public static final int glide_custom_view_target_tag = 2114519460;
    public static final int horizontal = 2114519469;
    public static final int img_back = 2114519474;
    public static final int iv_bg = 2114519496;
    public static final int iv_close = 2114519502;
    public static final int iv_icon = 2114519513;
    public static final int iv_logo = 2114519523;
    public static final int left = 2114519559;
    public static final int line = 2114519567;
    public static final int line1 = 2114519568;
    public static final int line3 = 2114519570;
    public static final int loading_view = 2114519628;
    public static final int main_layout = 2114519633;
    public static final int message = 2114519642;
    public static final int none = 2114519651;
    public static final int right = 2114519736;
    public static final int root_view = 2114519742;
    public static final int seek_bar = 2114519762;
    public static final int square = 2114519777;
    public static final int text_view = 2114519789;
    public static final int title_bar = 2114519791;
    public static final int top = 2114519793;
    public static final int tv_app_name = 2114519808;
    public static final int tv_cancel = 2114519820;
    public static final int tv_confirm = 2114519823;
    public static final int tv_content = 2114519824;
    public static final int tv_count = 2114519827;
    public static final int tv_desc = 2114519832;
    public static final int tv_name = 2114519870;
    public static final int tv_title = 2114519903;
    public static final int tv_version = 2114519910;
    public static final int utvBottomIconView = 2114519921;
    public static final int utvLeftIconView = 2114519922;
    public static final int utvRightIconView = 2114519923;
    public static final int utvTopIconView = 2114519924;
    public static final int vertical = 2114519929;
}
