package bravovel;

import static org.junit.Assert.*;

import com.adventnet.snmp.beans.SnmpTarget;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.MeshNodeStandIn;

/** The jobs of the live traffic window, against the node stand-in on 127.0.0.1:161. */
public class BravoVelTest
{
  /**
   * Fixed objects every write keeps: one mesh interface row with seven values, one storage row
   * (descr, units 1024, size 300, used 100), uptime, a DateAndTime octet string and memory size.
   */
  private static final String HOST = ".1.3.6.1.4.1.14125.1.2.34.1.1.1.1 s ath0\n"
      + ".1.3.6.1.4.1.14125.1.2.34.1.1.2.1 s 10\n.1.3.6.1.4.1.14125.1.2.34.1.1.3.1 s 20\n"
      + ".1.3.6.1.4.1.14125.1.2.34.1.1.4.1 s 30\n.1.3.6.1.4.1.14125.1.2.34.1.1.5.1 s 40\n"
      + ".1.3.6.1.4.1.14125.1.2.34.1.1.6.1 s 50\n.1.3.6.1.4.1.14125.1.2.34.1.1.7.1 s 60\n"
      + ".1.3.6.1.2.1.25.2.3.1.3.1 s Physical memory\n.1.3.6.1.2.1.25.2.3.1.4.1 i 1024\n"
      + ".1.3.6.1.2.1.25.2.3.1.5.1 i 300\n.1.3.6.1.2.1.25.2.3.1.6.1 i 100\n"
      + ".1.3.6.1.2.1.25.1.1.0 t 360000\n.1.3.6.1.2.1.25.1.2.0 x 07 EA 0C 11 09 05 07 00\n"
      + ".1.3.6.1.2.1.25.2.2.0 i 2048\n";
  private static File data;
  private static MeshNodeStandIn node;
  private BravoVel frame;

  @BeforeClass
  public static void startNode() throws Exception
  {
    // One file serves the whole class; writeTwoClients overwrites it before each test, so clients
    // rewritten by one test don't carry into the next.
    data = File.createTempFile( "node", ".txt" );
    // These credentials are the ones the v3 test expects to work; a wrong auth password gets no
    // rows.
    node = new MeshNodeStandIn( data, "meshuser", "authpass123", "privpass123" );
  }

  @Before
  public void writeTwoClients() throws Exception
  {
    writeClients( new String[][] { { "10.0.0.1", "1000 Kb", "1 Mb", "100 pkts", "200 pkts" },
        { "10.0.0.2", "10 Kb", "10 Kb", "10 pkts", "10 pkts" } } );
  }

  @AfterClass
  public static void stopNode() throws Exception
  {
    node.close();
  }

  @After
  public void closeFrame() throws Exception
  {
    // Stopping on the event thread keeps Swing access on one thread; windows not stored in frame,
    // such as wrong in the v3 test, are disposed by their own test.
    if( frame != null )
      onEdt( () -> frame.stopAndDispose() );
  }

  /** Client rows {ip, data in, data out, packets out, packets in}; a null counter is left out. */
  private static void writeClients( String[][] clients ) throws Exception
  {
    StringBuilder text = new StringBuilder( HOST );
    for( int i = 0; i < clients.length; i++ )
    {
      // The seven client columns: ip, a MAC from the position (MAC-1, MAC-2, ...), the four
      // counters, and a time "0i:00", so the second client gets "01:00".
      String[] column = { clients[i][0], "MAC-" + ( i + 1 ), clients[i][1], clients[i][2], clients[i][3], clients[i][4],
          "0" + i + ":00" };
      // A null counter writes no line; clients[0][3] null drops column 5 of row 1, OID
      // ...30.4.1.5.1.
      for( int j = 0; j < 7; j++ )
        if( column[j] != null )
          text.append( ".1.3.6.1.4.1.14125.1.2.30.4.1." + ( j + 1 ) + "." + ( i + 1 ) + " s " + column[j] + "\n" );
    }
    // The whole file is replaced in one write, HOST first.
    Files.writeString( data.toPath(), text );
  }

  private static void onEdt( Runnable runnable ) throws Exception
  {
    SwingUtilities.invokeAndWait( runnable );
  }

  private static void waitFor( Callable<Boolean> condition ) throws Exception
  {
    // Checks up to 200 times at 50 ms, about 10 s, then asserts once more so a timeout fails on
    // the final state.
    for( int i = 0; i < 200 && !condition.call(); i++ )
      Thread.sleep( 50 );
    assertTrue( condition.call() );
  }

  /** Series of one client on one of the four charts, in their add order. */
  private XYSeries series( int chart, int client )
  {
    // A cast fails if the component at that index is not a ChartPanel whose plot holds an
    // XYSeriesCollection.
    return ( (XYSeriesCollection) ( (ChartPanel) frame.chartsPanel.getComponent( chart ) ).getChart().getXYPlot()
        .getDataset() ).getSeries( client );
  }

  private double[] lastRates( int client )
  {
    double[] rates = new double[4];
    for( int chart = 0; chart < 4; chart++ )
      rates[chart] = series( chart, client ).getY( series( chart, client ).getItemCount() - 1 ).doubleValue();
    return rates;
  }

  private BravoVel poll( BravoVel window ) throws Exception
  {
    frame = window;
    // frame is set before the click so closeFrame disposes the window even if the click throws.
    onEdt( () -> frame.pollButton.doClick() );
    return frame;
  }

  private static BravoVel shownWindow()
  {
    Frame[] frames = Frame.getFrames();
    // Scans from the end of Frame.getFrames and returns the first visible BravoVel, or null when
    // none is shown.
    for( int i = frames.length - 1; i >= 0; i-- )
      if( frames[i] instanceof BravoVel && frames[i].isVisible() )
        return (BravoVel) frames[i];
    return null;
  }

  @Test
  public void startWithCommunityOpensTheWindow() throws Exception
  {
    // Arguments are host, poll interval in seconds and community; the title carries the host.
    LiveStatApp.main( new String[] { "127.0.0.1", "5", "public" } );
    frame = shownWindow();
    assertEquals( "Live Traffic Statistic [Node: 127.0.0.1]", frame.getTitle() );
  }

  @Test
  public void startWithV3UserPollsOnlyWithTheRightPasswords() throws Exception
  {
    // Five arguments select v3: host, interval, user, auth password and privacy password.
    LiveStatApp.main( new String[] { "127.0.0.1", "1", "meshuser", "authpass123", "privpass123" } );
    // Same user with a wrong auth password; after 2.5 s, over two 1 s polls, its rows must still
    // be empty while the right window has filled.
    BravoVel wrong = new BravoVel( "127.0.0.1", 1, "meshuser", "wrongpass123", "privpass123" );
    onEdt( () -> wrong.pollButton.doClick() );
    poll( shownWindow() );
    waitFor( () -> frame.clientRows.size() == 2 );
    Thread.sleep( 2500 );
    assertEquals( 0, wrong.clientRows.size() );
    onEdt( () -> wrong.stopAndDispose() );
  }

  @Test
  public void pollingFillsClientRowsAndPlotsRatesPerInterval() throws Exception
  {
    // With a 2 s interval, the first sample only sets the baseline, so every first rate is 0.
    poll( new BravoVel( "127.0.0.1", 2, "public" ) );
    assertEquals( "End Polling", frame.pollButton.getText() );
    assertTrue( frame.pollProgressBar.isIndeterminate() );
    waitFor( () -> frame.clientRows.size() == 2 );
    // Client rows keep ip, MAC and the time column; the four counters go only to the charts.
    assertEquals( Arrays.asList( "10.0.0.1", "MAC-1", "00:00" ), frame.clientRows.get( 0 ) );
    assertEquals( Arrays.asList( "10.0.0.2", "MAC-2", "01:00" ), frame.clientRows.get( 1 ) );
    assertArrayEquals( new double[] { 0, 0, 0, 0 }, lastRates( 0 ), 0 );

    writeClients( new String[][] { { "10.0.0.1", "1500 Kb", "2.5 Mb", "150 pkts", "300 pkts" },
        { "10.0.0.2", "10 Kb", "10 Kb", "10 pkts", "10 pkts" } } );
    // The second point appears once a walk sees the new counters: data in (1500 − 1000)/2 = 250,
    // data out (2500 − 1000)/2 = 750, packets (150 − 100)/2 = 25 and (300 − 200)/2 = 50.
    waitFor( () -> series( 0, 0 ).getItemCount() == 2 );
    // (current - previous) / 2 s, with 1 Mb = 1000 Kb
    assertArrayEquals( new double[] { 250, 750, 25, 50 }, lastRates( 0 ), 0 );
    // The second point's x is 2.0, one 2 s interval after the first.
    assertEquals( 2.0, series( 0, 0 ).getX( 1 ).doubleValue(), 0 );
  }

  @Test
  public void nullCounterSkipsTheRowAndFallingCounterPlotsPositive() throws Exception
  {
    poll( new BravoVel( "127.0.0.1", 1, "public" ) );
    waitFor( () -> frame.clientRows.size() == 2 );
    // Client 1 loses its packets-out column and client 2's data in falls from 10 to 5 Kb.
    writeClients( new String[][] { { "10.0.0.1", "1000 Kb", "1 Mb", null, "200 pkts" },
        { "10.0.0.2", "5 Kb", "10 Kb", "10 pkts", "10 pkts" } } );
    // The row with a missing counter is left out, so only client 2 remains and client 1's series
    // gets no new point.
    waitFor( () -> frame.clientRows.size() == 1 );
    assertEquals( 1, series( 0, 0 ).getItemCount() );
    // Client 2's data in gives (5 − 10)/1 s = −5, which is plotted as 5.
    assertArrayEquals( new double[] { 5, 0, 0, 0 }, lastRates( 1 ), 0 );
    // Client 1 returns with data in 3000 Kb, giving (3000 − 1000)/1 = 2000.
    writeClients( new String[][] { { "10.0.0.1", "3000 Kb", "1 Mb", "100 pkts", "200 pkts" },
        { "10.0.0.2", "5 Kb", "10 Kb", "10 pkts", "10 pkts" } } );
    waitFor( () -> frame.clientRows.size() == 2 );
    // measured against the sample kept from before the row was left out
    assertArrayEquals( new double[] { 2000, 0, 0, 0 }, lastRates( 0 ), 0 );
  }

  @Test
  public void endPollingStopsAndRestartClearsTheCharts() throws Exception
  {
    poll( new BravoVel( "127.0.0.1", 1, "public" ) );
    waitFor( () -> frame.clientRows.size() == 2 );
    waitFor( () -> series( 0, 0 ).getItemCount() == 2 );
    // The second click ends polling; the point count is then taken and must not grow over the next
    // 2.5 s.
    onEdt( () -> frame.pollButton.doClick() );
    assertEquals( "Restart Polling", frame.pollButton.getText() );
    assertFalse( frame.pollProgressBar.isIndeterminate() );
    int points = series( 0, 0 ).getItemCount();
    Thread.sleep( 2500 );
    assertEquals( points, series( 0, 0 ).getItemCount() );

    // The dataset is kept so its series count can be read in the same event-thread task as the
    // restart click.
    XYSeriesCollection transmission = (XYSeriesCollection) ( (ChartPanel) frame.chartsPanel.getComponent( 0 ) )
        .getChart().getXYPlot().getDataset();
    int[] restarted = new int[1];
    // Clicking and reading in one event-thread task means no walk result can be delivered in
    // between, so a count of 0 proves the restart cleared the charts.
    onEdt( () -> {
      frame.pollButton.doClick();
      restarted[0] = transmission.getSeriesCount();
    } );
    assertEquals( 0, restarted[0] );
    // The first walk after the restart brings back one series per client; 300 ms later series 0
    // must still hold only its fresh baseline point.
    waitFor( () -> transmission.getSeriesCount() == 2 );
    Thread.sleep( 300 );
    assertEquals( 1, series( 0, 0 ).getItemCount() );
  }

  @Test
  public void systemStatShowsInterfacesAndHostDetails() throws Exception
  {
    poll( new BravoVel( "127.0.0.1", 1, "public" ) );
    // Waits for both listeners: the interface row, and the memory label, which the host listener
    // sets last.
    waitFor( () -> frame.interfaceRows.size() == 1 && frame.memorySizeValue.getText().endsWith( "KBytes" ) );
    assertEquals( Arrays.asList( "ath0", "10", "20", "30", "40", "50", "60" ), frame.interfaceRows.get( 0 ) );
    // free storage = (300 - 100) x 1024
    assertEquals( Arrays.asList( "Physical memory", "1024", "204800" ), frame.hostRows.get( 0 ) );
    // 360000 timeticks are hundredths of a second, so 3600 s, shown as 1:00:00.00.
    assertEquals( " 1:00:00.00", frame.uptimeValue.getText() );
    // Octets 07 EA give 7 × 256 + 234 = 2026, then 0C 11 09 05 07 give 12, 17, 9, 5, 7; the eighth
    // octet is not read.
    assertEquals( " 2026-12-17 09:05:07", frame.systemDateValue.getText() );
    assertEquals( " 2048 KBytes", frame.memorySizeValue.getText() );
  }

  @Test
  public void gridAndVerticalButtonsArrangeTheCharts() throws Exception
  {
    // This window is never polled, so the layout checks don't depend on the agent.
    frame = new BravoVel( "127.0.0.1", 5, "public" );
    onEdt( () -> frame.gridButton.doClick() );
    assertEquals( 2, frame.chartsGridLayout.getRows() );
    assertEquals( 2, frame.chartsGridLayout.getColumns() );
    onEdt( () -> frame.verticalButton.doClick() );
    assertEquals( 4, frame.chartsGridLayout.getRows() );
    assertEquals( 1, frame.chartsGridLayout.getColumns() );
  }

  private static JDialog shownDialog( String title ) throws Exception
  {
    JDialog[] found = new JDialog[1];
    // Each check rescans all windows; any showing JDialog with that title ends the wait.
    waitFor( () -> {
      for( Window window : Window.getWindows() )
        if( window instanceof JDialog && window.isShowing() && ( (JDialog) window ).getTitle().equals( title ) )
          found[0] = (JDialog) window;
      return found[0] != null;
    } );
    return found[0];
  }

  @Test
  public void blockButtonLogsTheSelectedClientOut() throws Exception
  {
    // A 60 s interval keeps a second walk from replacing the rows while the dialogs are handled.
    poll( new BravoVel( "127.0.0.1", 60, "public" ) );
    waitFor( () -> frame.clientRows.size() == 2 );
    // invokeLater, not invokeAndWait: the modal dialog would block the click until it closed, so
    // the test finds it with shownDialog instead.
    SwingUtilities.invokeLater( () -> frame.blockButton.doClick() );
    JDialog error = shownDialog( "Error" );
    onEdt( () -> error.dispose() );

    onEdt( () -> frame.clientTable.setRowSelectionInterval( 1, 1 ) );
    SwingUtilities.invokeLater( () -> frame.blockButton.doClick() );
    LogoutClientDialog dialog = (LogoutClientDialog) shownDialog( "Logout Client" );
    onEdt( () -> dialog.logoutButton.doClick() );
    // The dialog disposes itself only after the node answered the set.
    assertFalse( dialog.isDisplayable() );
    // Reads the block object back with the read community to check the MAC written.
    SnmpTarget target = new SnmpTarget();
    target.setTargetHost( "127.0.0.1" );
    target.setCommunity( "public" );
    target.setObjectID( ".1.3.6.1.4.1.14125.1.2.30.5.0" );
    assertEquals( "MAC-2", target.snmpGet() );
  }

  @Test
  public void closingTheWindowStopsPollingAndDisposesIt() throws Exception
  {
    poll( new BravoVel( "127.0.0.1", 1, "public" ) );
    waitFor( () -> frame.clientRows.size() == 2 );
    // The same event a user's close sends; the window must be disposed by the time dispatch
    // returns.
    onEdt( () -> frame.dispatchEvent( new WindowEvent( frame, WindowEvent.WINDOW_CLOSING ) ) );
    assertFalse( frame.isDisplayable() );
    // Rows are emptied by hand; still 0 after 2.5 s means no walk refilled them.
    frame.clientRows.removeAllElements();
    Thread.sleep( 2500 );
    assertEquals( 0, frame.clientRows.size() );
  }

  @Test
  public void resTablesHoldTheirLabels()
  {
    // Reads fixed entries of the JBCL resource tables and their static id and checksum; no window
    // or agent is involved.
    assertEquals( "Current Look & Feel", new com.borland.jbcl.util.ResTable().strings[0] );
    assertEquals( "Can't use FileDialog without a frame", new com.borland.jbcl.view.ResTable().strings[0] );
    assertEquals( "JDBC Monitor Dialog", new com.borland.jbcl.sql.monitor.ResTable().strings[7] );
    assertEquals( "package com.borland.jbcl.util;  res", com.borland.jbcl.util.ResTable.getId() );
    assertEquals( 0x1ca6d6caL, com.borland.jbcl.view.ResTable.getCRC32() );
  }
}
