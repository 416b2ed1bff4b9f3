/*
 * Hands every action event it receives to setVerticalView on the BravoVel given at construction,
 * without reading the event.
 */
package bravovel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VerticalArrangeListener implements ActionListener
{
  private BravoVel adaptee;

  VerticalArrangeListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.setVerticalView();
  }
}
