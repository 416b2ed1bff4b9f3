/*
 * Passes every mouse release, event included, to BravoVel.showPopupMenu; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package bravovel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientTableMouseListener extends MouseAdapter
{
  private BravoVel adaptee;

  ClientTableMouseListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void mouseReleased( MouseEvent e )
  {
    adaptee.showPopupMenu( e );
  }
}
