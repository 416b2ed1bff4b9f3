/*
 * Calls stopAndDispose on the given BravoVel when the window is closing; other window events keep
 * WindowAdapter's empty handlers.
 */
package bravovel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter
{
  private BravoVel adaptee;

  WindowCloseListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void windowClosing( WindowEvent e )
  {
    adaptee.stopAndDispose();
  }
}
