/*
 * Forwards every action event to BravoVel.logoutFromButton, passing nothing from the event itself.
 */
package bravovel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BlockUserButtonListener implements ActionListener
{
  private BravoVel adaptee;

  BlockUserButtonListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.logoutFromButton();
  }
}
