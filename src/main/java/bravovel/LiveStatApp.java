package bravovel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import totalmeshnms.VersionClass;

public class LiveStatApp
{

  private String name; // TMS name
  private int port; // port number
  private String title; // Title
  private String url;
  private String user;
  private String password;

  public static void main( String[] args )
  {
    if( args.length == 3 )
      new LiveStatApp().setInit( args[0], args[1], args[2] );
    else if( args.length == 5 )
      new LiveStatApp().setInit( args[0], args[1], args[2], args[3], args[4] );
    else
      System.out.println( "Usage: LiveStatApp <node> <poll interval s> <read community> | <node> <poll interval s> <principal> <auth password> <priv password>" );
  }// main( String[] args )

  public void setInit( String tmsname, String portnumber, String _url, String _user, String _password )
  {
    name = tmsname;
    url = _url;
    user = _user;
    password = _password;
    port = Integer.parseInt( portnumber );
    this.showWindow( true );
  }

  public void setInit( String tmsname, String portnumber, String _title )
  {
    name = tmsname;
    title = _title;
    port = Integer.parseInt( portnumber );
    this.showWindow( false );
  }

  private void showWindow( boolean isConnect )
  {
    try
    {
      LookAndFeel laf = VersionClass.getL_A_F();
      if( laf != null )
      {

        UIManager.setLookAndFeel( VersionClass.getL_A_F() );
      } else
      {

        UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
      }
    }
    catch( Exception e )
    {
    }
    BravoVel window = null;
    if( !isConnect )
      window = new BravoVel( name, port, title );
    else
      window = new BravoVel( name, port, url, user, password );
    window.validate();
    // Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = window.getSize();
    if( frameSize.height > screenSize.height )
      frameSize.height = screenSize.height;
    if( frameSize.width > screenSize.width )
      frameSize.width = screenSize.width;
    window.setLocation( ( screenSize.width - frameSize.width ) / 2, ( screenSize.height - frameSize.height ) / 2 );
    window.setVisible( true );

  }// showWindow()
}
