package bravovel;

import javax.swing.table.DefaultTableModel;

/**
 * The model of the client, interface and host tables: shows the shared row vectors, not editable.
 */
public class DataTableModel extends DefaultTableModel
{
  public boolean isCellEditable( int row, int column )
  {
    return false;
  }
}
