/*
 * Forwards every action event, such as a menu choice, to BravoVel.logoutSelected without reading
 * the event.
 */
package bravovel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BlockUserMenuListener implements ActionListener
{
  private BravoVel adaptee;

  BlockUserMenuListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.logoutSelected();
  }
}
