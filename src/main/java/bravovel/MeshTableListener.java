package bravovel;

import com.adventnet.snmp.beans.SnmpTableEvent;
import com.adventnet.snmp.beans.SnmpTableListener;

import java.util.Vector;

/**
 * Fills Interfaces Statistic from each completed walk of the mesh table: one row per interface,
 * its seven columns in order.
 */
class MeshTableListener implements SnmpTableListener
{
  private BravoVel adaptee;

  MeshTableListener( BravoVel adaptee )
  {
    this.adaptee = adaptee;
  }

  public void tableChanged( SnmpTableEvent ev )
  {
    if( ev.isEndOfTable() && ev.getType() == 3 )
    {
      adaptee.interfaceRows.removeAllElements();
      for( int i = 0; i < adaptee.meshTable.getRowCount(); i++ )
      {
        Vector row = new Vector();
        for( int j = 0; j < 7; j++ )
          row.addElement( adaptee.meshTable.getValueAt( i, j ) );
        adaptee.interfaceRows.addElement( row );
      }
      adaptee.interfaceTable.repaint();
      adaptee.interfaceTable.revalidate();
    }
  }
}
