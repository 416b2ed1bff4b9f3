/*
 * Shows a modal dialog with a client's IP and MAC and two buttons, each wired through a small
 * listener class back to the dialog. Logout sends one SNMP set of the MAC to the node's block
 * object with the shared read-write community. Only when the node answers does the dialog close;
 * otherwise an error box appears and the dialog stays open for another try. Cancel just disposes
 * it. The constructor neither sizes nor shows the dialog, so the caller has to.
 */
package bravovel;

import com.adventnet.snmp.beans.SnmpTarget;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import totalmeshnms.VersionClass;

/**
 * Asks to log a client out of the node. Logout sets the node's block object to the client's MAC,
 * which logs that client out and blocks it.
 */
public class LogoutClientDialog extends JDialog
{
  /**
   * The MAC is the value written on logout; the IP is only displayed, so it is not kept.
   */
  private String clientMac;
  private String targetHost;
  JPanel detailsPanel = new JPanel( new GridLayout( 2, 1 ) );
  JPanel buttonPanel = new JPanel();
  JButton logoutButton = new JButton( "Logout" );
  JButton cancelButton = new JButton( "Cancel" );

  public LogoutClientDialog( Frame frame, String clientMac, String clientIp, String targetHost )
  {
    // Modal, so showing it blocks the caller until logout succeeds or Cancel is pressed.
    super( frame, "Logout Client", true );
    this.clientMac = clientMac;
    this.targetHost = targetHost;
    detailsPanel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
    detailsPanel.add( new JLabel( "Client IP Address:  " + clientIp ) );
    detailsPanel.add( new JLabel( "Client Mac Address:  " + clientMac ) );
    logoutButton.addActionListener( new LogoutButtonListener( this ) );
    cancelButton.addActionListener( new CancelButtonListener( this ) );
    buttonPanel.add( logoutButton );
    buttonPanel.add( cancelButton );
    getContentPane().add( detailsPanel, BorderLayout.CENTER );
    getContentPane().add( buttonPanel, BorderLayout.SOUTH );
  }

  final void logout()
  {
    // A new target is built on each attempt, so a retry after an error starts from the same
    // settings.
    SnmpTarget target = new SnmpTarget();
    target.setTargetHost( targetHost );
    target.setCommunity( VersionClass.DEFAULT_RW_COMMUNITY );
    target.setObjectID( ".1.3.6.1.4.1.14125.1.2.30.5.0" );
    // A null result means no answer or an error response; returning keeps the dialog open so the
    // user can retry or cancel.
    if( target.snmpSet( clientMac ) == null )
    {
      JOptionPane.showMessageDialog( this, "The node did not answer!", "Error", JOptionPane.ERROR_MESSAGE );
      return;
    }
    dispose();
  }
}

/**
 * Runs the dialog's logout on the event thread that delivered the click.
 */
class LogoutButtonListener implements ActionListener
{
  private LogoutClientDialog adaptee;

  LogoutButtonListener( LogoutClientDialog adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.logout();
  }
}

/**
 * Closes the dialog without sending anything to the node.
 */
class CancelButtonListener implements ActionListener
{
  private LogoutClientDialog adaptee;

  CancelButtonListener( LogoutClientDialog adaptee )
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed( ActionEvent e )
  {
    adaptee.dispose();
  }
}
