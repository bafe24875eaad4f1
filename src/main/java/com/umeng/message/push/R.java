package com.umeng.message.push;

public final class R {
   private R() {}

   public static final class color {
      public static final int upush_notification_content_color = 2131099968;
      public static final int upush_notification_title_color = 2131099969;

      private color() {}
   }

   public static final class layout {
      public static final int upush_notification_banner_layout = 2131493110;
      public static final int upush_notification_shade_layout = 2131493111;

      private layout() {}
   }

   public static final class id {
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

      private id() {}
   }

   public static final class string {
      public static final int app_name = 2131755156;

      private string() {}
   }
}
