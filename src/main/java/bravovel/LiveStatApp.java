/*
 * Starts a desktop window for one node, using either a read community or a principal with auth and
 * priv passwords, chosen by how many arguments are given. main picks a setInit overload, which
 * stores the fields, parses the interval and calls showWindow with a flag. showWindow sets the
 * look and feel, builds BravoVel with the matching constructor and centres it on screen.
 */
package bravovel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import totalmeshnms.VersionClass;

public class LiveStatApp
{

  private String node; // node name or address
  private int pollInterval; // seconds
  private String readCommunity;
  private String principal;
  private String authPassword;
  private String privPassword;

  public static void main( String[] args )
  {
    // Three arguments select the community form and five select the principal form; any other
    // count only prints usage and opens no window.
    if( args.length == 3 )
      new LiveStatApp().setInit( args[0], args[1], args[2] );
    else if( args.length == 5 )
      new LiveStatApp().setInit( args[0], args[1], args[2], args[3], args[4] );
    else
      System.out.println( "Usage: LiveStatApp <node> <poll interval s> <read community> | <node> <poll interval s> <principal> <auth password> <priv password>" );
  }// main( String[] args )

  public void setInit( String nodename, String interval, String _principal, String _authPassword, String _privPassword )
  {
    node = nodename;
    principal = _principal;
    authPassword = _authPassword;
    privPassword = _privPassword;
    // A non-numeric interval makes parseInt throw NumberFormatException before showWindow runs, so
    // no window appears.
    pollInterval = Integer.parseInt( interval );
    this.showWindow( true );
  }

  public void setInit( String nodename, String interval, String _readCommunity )
  {
    node = nodename;
    readCommunity = _readCommunity;
    pollInterval = Integer.parseInt( interval );
    this.showWindow( false );
  }

  private void showWindow( boolean isV3 )
  {
    try
    {
      // Any exception while setting the look and feel is swallowed by the empty catch, so the
      // window still opens with whatever look and feel is current.
      LookAndFeel laf = VersionClass.getL_A_F();
      if( laf != null )
      {

        UIManager.setLookAndFeel( laf );
      } else
      {

        UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
      }
    }
    catch( Exception e )
    {
    }
    BravoVel window = null;
    if( !isV3 )
      window = new BravoVel( node, pollInterval, readCommunity );
    else
      window = new BravoVel( node, pollInterval, principal, authPassword, privPassword );
    // validate lays out the frame before getSize is read for centring.
    window.validate();
    // Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = window.getSize();
    // The frame size is clamped to the screen so the centring offsets below never go negative; a
    // 1400-wide frame on a 1280-wide screen gives x = 0.
    if( frameSize.height > screenSize.height )
      frameSize.height = screenSize.height;
    if( frameSize.width > screenSize.width )
      frameSize.width = screenSize.width;
    // For example, a 1920x1080 screen and an 800x600 frame give location (560, 240).
    window.setLocation( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2 );
    window.setVisible( true );

  }// showWindow()
}
