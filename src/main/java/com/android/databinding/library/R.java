package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f020085;
        public static final int fontProviderAuthority = 0x7f020088;
        public static final int fontProviderCerts = 0x7f020089;
        public static final int fontProviderFetchStrategy = 0x7f02008a;
        public static final int fontProviderFetchTimeout = 0x7f02008b;
        public static final int fontProviderPackage = 0x7f02008c;
        public static final int fontProviderQuery = 0x7f02008d;
        public static final int fontStyle = 0x7f02008e;
        public static final int fontWeight = 0x7f020090;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f030000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f040048;
        public static final int notification_icon_bg_color = 0x7f040049;
        public static final int ripple_material_light = 0x7f040053;
        public static final int secondary_text_default_material_light = 0x7f040055;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f05005c;
        public static final int compat_button_inset_vertical_material = 0x7f05005d;
        public static final int compat_button_padding_horizontal_material = 0x7f05005e;
        public static final int compat_button_padding_vertical_material = 0x7f05005f;
        public static final int compat_control_corner_material = 0x7f050060;
        public static final int notification_action_icon_size = 0x7f0500af;
        public static final int notification_action_text_size = 0x7f0500b0;
        public static final int notification_big_circle_margin = 0x7f0500b1;
        public static final int notification_content_margin_start = 0x7f0500b2;
        public static final int notification_large_icon_height = 0x7f0500b3;
        public static final int notification_large_icon_width = 0x7f0500b4;
        public static final int notification_main_column_padding_top = 0x7f0500b5;
        public static final int notification_media_narrow_margin = 0x7f0500b6;
        public static final int notification_right_icon_size = 0x7f0500b7;
        public static final int notification_right_side_padding_top = 0x7f0500b8;
        public static final int notification_small_icon_background_padding = 0x7f0500b9;
        public static final int notification_small_icon_size_as_large = 0x7f0500ba;
        public static final int notification_subtext_size = 0x7f0500bb;
        public static final int notification_top_pad = 0x7f0500bc;
        public static final int notification_top_pad_large_text = 0x7f0500bd;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f060069;
        public static final int notification_bg = 0x7f06006a;
        public static final int notification_bg_low = 0x7f06006b;
        public static final int notification_bg_low_normal = 0x7f06006c;
        public static final int notification_bg_low_pressed = 0x7f06006d;
        public static final int notification_bg_normal = 0x7f06006e;
        public static final int notification_bg_normal_pressed = 0x7f06006f;
        public static final int notification_icon_background = 0x7f060070;
        public static final int notification_template_icon_bg = 0x7f060071;
        public static final int notification_template_icon_low_bg = 0x7f060072;
        public static final int notification_tile_bg = 0x7f060073;
        public static final int notify_panel_notification_icon_bg = 0x7f060074;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 0x7f07000d;
        public static final int action_divider = 0x7f07000f;
        public static final int action_image = 0x7f070010;
        public static final int action_text = 0x7f070017;
        public static final int actions = 0x7f070018;
        public static final int async = 0x7f07001f;
        public static final int blocking = 0x7f070023;
        public static final int chronometer = 0x7f070038;
        public static final int dataBinding = 0x7f070043;
        public static final int forever = 0x7f07005d;
        public static final int icon = 0x7f070066;
        public static final int icon_group = 0x7f070067;
        public static final int info = 0x7f07006e;
        public static final int italic = 0x7f070071;
        public static final int line1 = 0x7f070077;
        public static final int line3 = 0x7f070078;
        public static final int normal = 0x7f07008d;
        public static final int notification_background = 0x7f07008e;
        public static final int notification_main_column = 0x7f07008f;
        public static final int notification_main_column_container = 0x7f070090;
        public static final int right_icon = 0x7f0700aa;
        public static final int right_side = 0x7f0700ab;
        public static final int text = 0x7f0700e3;
        public static final int text2 = 0x7f0700e4;
        public static final int time = 0x7f0700ee;
        public static final int title = 0x7f0700f3;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f080004;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f090027;
        public static final int notification_action_tombstone = 0x7f090028;
        public static final int notification_template_custom_big = 0x7f090029;
        public static final int notification_template_icon_group = 0x7f09002a;
        public static final int notification_template_part_chronometer = 0x7f09002b;
        public static final int notification_template_part_time = 0x7f09002c;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0d0074;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0e00f3;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e00f4;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e00f5;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e00f6;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e00f7;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e0162;
        public static final int Widget_Compat_NotificationActionText = 0x7f0e0163;

        private style() {
        }
    }

    public static final class styleable {
        /** <p>Includes the following attributes:</p>
        @see #FontFamily_fontProviderAuthority
        @see #FontFamily_fontProviderCerts
        @see #FontFamily_fontProviderFetchStrategy
        @see #FontFamily_fontProviderFetchTimeout
        @see #FontFamily_fontProviderPackage
        @see #FontFamily_fontProviderQuery
         */
        public static final int[] FontFamily = {
            0x7f020088, 0x7f020089, 0x7f02008a, 0x7f02008b,
            0x7f02008c, 0x7f02008d
        };
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontProviderAuthority}
          attribute's value can be found in the {@link #FontFamily} array.
@attr name com.melraro.app:fontProviderAuthority
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontProviderCerts}
          attribute's value can be found in the {@link #FontFamily} array.
@attr name com.melraro.app:fontProviderCerts
         */
        public static final int FontFamily_fontProviderCerts = 1;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontProviderFetchStrategy}
          attribute's value can be found in the {@link #FontFamily} array.
@attr name com.melraro.app:fontProviderFetchStrategy
         */
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontProviderFetchTimeout}
          attribute's value can be found in the {@link #FontFamily} array.
@attr name com.melraro.app:fontProviderFetchTimeout
         */
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontProviderPackage}
          attribute's value can be found in the {@link #FontFamily} array.
@attr name com.melraro.app:fontProviderPackage
         */
        public static final int FontFamily_fontProviderPackage = 4;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontProviderQuery}
          attribute's value can be found in the {@link #FontFamily} array.
@attr name com.melraro.app:fontProviderQuery
         */
        public static final int FontFamily_fontProviderQuery = 5;
        /** <p>Includes the following attributes:</p>
        @see #FontFamilyFont_android_font
        @see #FontFamilyFont_android_fontStyle
        @see #FontFamilyFont_android_fontVariationSettings
        @see #FontFamilyFont_android_fontWeight
        @see #FontFamilyFont_android_ttcIndex
        @see #FontFamilyFont_font
        @see #FontFamilyFont_fontStyle
        @see #FontFamilyFont_fontVariationSettings
        @see #FontFamilyFont_fontWeight
        @see #FontFamilyFont_ttcIndex
         */
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f020085, 0x7f02008e, 0x7f02008f,
            0x7f020090, 0x7f020192
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#font}
          attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
          attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
          attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
          attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
          attribute's value can be found in the {@link #FontFamilyFont} array.
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#font}
          attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.melraro.app:font
         */
        public static final int FontFamilyFont_font = 5;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontStyle}
          attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.melraro.app:fontStyle
         */
        public static final int FontFamilyFont_fontStyle = 6;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontVariationSettings}
          attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.melraro.app:fontVariationSettings
         */
        public static final int FontFamilyFont_fontVariationSettings = 7;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#fontWeight}
          attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.melraro.app:fontWeight
         */
        public static final int FontFamilyFont_fontWeight = 8;
        /**
          <p>This symbol is the offset where the {@link com.melraro.app.R.attr#ttcIndex}
          attribute's value can be found in the {@link #FontFamilyFont} array.
@attr name com.melraro.app:ttcIndex
         */
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {
        }
    }
}
