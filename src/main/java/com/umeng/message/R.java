package com.umeng.message;

public final class R {
   private R() {}

   public static final class color {
      public static final int upush_notification_content_color = 2131099968;
      public static final int upush_notification_title_color = 2131099969;
      public static final int emui_color_gray_1 = 2131099817;
      public static final int emui_color_gray_7 = 2131099819;
      public static final int emui_color_gray_10 = 2131099818;

      private color() {}
   }

   public static final class drawable {
      public static final int push_pure_close = 2131231019;
      public static final int stat_sys_third_app_notify = 2131231033;

      private drawable() {}
   }

   public static final class layout {
      public static final int push_expandable_big_text_notification = 2131493083;
      public static final int push_pure_pic_notification_f6 = 2131493084;
      public static final int push_pure_pic_notification_f8 = 2131493086;
      public static final int push_pure_pic_notification_f9_275 = 2131493088;
      public static final int push_pure_pic_notification_f9_337 = 2131493089;
      public static final int push_pure_pic_notification_f9 = 2131493087;
      public static final int push_pure_pic_notification_f7 = 2131493085;
      public static final int push_expandable_big_image_notification = 2131493082;
      public static final int upush_notification_banner_layout = 2131493110;
      public static final int upush_notification_shade_layout = 2131493111;
      public static final int umeng_custom_card_message = 2131493109;
      public static final int activity_endisable_service = 2131492897;
      public static final int hwpush_trans_activity = 2131492985;

      private layout() {}
   }

   public static final class id {
      public static final int push_big_bigtext_defaultView = 2131296888;
      public static final int push_big_notification_date = 2131296893;
      public static final int push_big_notification = 2131296891;
      public static final int push_big_pic_default_Content = 2131296897;
      public static final int push_pure_bigview_expanded = 2131296900;
      public static final int push_pure_bigview_banner = 2131296899;
      public static final int push_big_notification_title = 2131296896;
      public static final int push_pure_close = 2131296901;
      public static final int push_big_defaultView = 2131296890;
      public static final int push_big_notification_icon2 = 2131296895;
      public static final int push_big_notification_content = 2131296892;
      public static final int push_big_bigview_defaultView = 2131296889;
      public static final int push_big_notification_icon = 2131296894;
      public static final int push_big_text_notification_area = 2131296898;
      public static final int umeng_card_message_ok = 2131297113;
      public static final int umeng_card_message_image = 2131297112;
      public static final int umeng_card_message_close = 2131297111;
      public static final int upush_notification_content_layout = 2131297128;
      public static final int upush_notification_content = 2131297127;
      public static final int upush_notification_banner = 2131297126;
      public static final int upush_notification_large_iv = 2131297130;
      public static final int upush_notification_date = 2131297129;
      public static final int upush_notification_shade_iv = 2131297131;
      public static final int upush_notification_small_icon = 2131297132;
      public static final int upush_notification_title = 2131297133;
      public static final int upush_notification_app_name = 2131297125;
      public static final int upush_notification_top_layout = 2131297134;
      public static final int enable_service_text = 2131296598;

      private id() {}
   }

   public static final class string {
      public static final int push_cat_body = 2131755346;
      public static final int push_cat_head = 2131755347;
      public static final int app_name = 2131755156;
      public static final int hms_apk_not_installed_hints = 2131755213;
      public static final int hms_bindfaildlg_message = 2131755214;
      public static final int hms_bindfaildlg_title = 2131755215;
      public static final int hms_confirm = 2131755216;
      public static final int hms_is_spoof = 2131755217;
      public static final int hms_push_channel = 2131755218;
      public static final int hms_spoof_hints = 2131755219;
      public static final int system_default_channel = 2131755391;

      private string() {}
   }

   public static final class style {
      public static final int Base_Translucent = 2131820775;

      private style() {}
   }
}
