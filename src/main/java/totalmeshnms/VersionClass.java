package totalmeshnms;

import javax.swing.LookAndFeel;

/**
 * The settings that the management program shares with its windows.
 */
public class VersionClass
{
  public static final String DEFAULT_RO_COMMUNITY = "public";
  public static final String DEFAULT_RW_COMMUNITY = "private";
  public static final String IMAGE_PATH1 = "./img/icon.gif";

  /** The look and feel chosen for the whole management program; none is chosen here. */
  public static LookAndFeel getL_A_F()
  {
    return null;
  }
}
