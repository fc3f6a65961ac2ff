package com.norriren;

public final class R {

  private R() {}

  public static final class drawable {
    public static int ic_encherium_launcher_foreground = 2131099680;
    public static int ic_encherium_house = 2131099679;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_encherium_launcher = 2131361792;
    public static int ic_encherium_launcher_round = 2131361793;

    private mipmap() {}
  }

  public static final class color {
    public static int ic_encherium_launcher_background = 2130968591;

    private color() {}
  }

  public static final class string {
    public static int project_id = 2131493002;
    public static int google_storage_bucket = 2131492931;
    public static int google_app_id = 2131492929;
    public static int app_name = 2131492867;
    public static int google_api_key = 2131492928;
    public static int google_crash_reporting_api_key = 2131492930;
    public static int gcm_defaultSenderId = 2131492927;

    private string() {}
  }

  public static final class xml {
    public static int file_paths = 2131689472;
    public static int network_security_config = 2131689473;

    private xml() {}
  }
}
