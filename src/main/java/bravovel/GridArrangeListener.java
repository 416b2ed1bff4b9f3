/*
 * Calls BravoVel.setGridView for every action event it receives, ignoring the event's details.
 */
package bravovel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridArrangeListener implements ActionListener
{
  private BravoVel adaptee;

  GridArrangeListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.setGridView();
  }
}
