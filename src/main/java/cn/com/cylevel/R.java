package cn.com.cylevel;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class string {
        public static int app_name=0x7f030000;
        public static int hello_world=0x7f030001;
        public static int menu_settings=0x7f030002;
        public static int title_activity_main=0x7f030003;
    }
    public static final class style {
        public static int AppTheme=0x7f040000;
    }
    public static final class xml {
        public static int config=0x7f020000;
    }
}
