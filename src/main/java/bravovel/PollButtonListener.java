/*
 * Forwards every action event it receives to togglePolling on the BravoVel given at construction,
 * without reading the event.
 */
package bravovel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PollButtonListener implements ActionListener
{
  private BravoVel adaptee;

  PollButtonListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.togglePolling();
  }
}
