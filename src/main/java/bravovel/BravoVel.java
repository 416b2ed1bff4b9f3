/*
 * Opens a window that polls one target node over SNMP and charts per-client traffic rates.
 * startPolling configures and starts three SNMP tables together: a client table, whose
 * end-of-table events run updateClientRows through tableChanged, and mesh and host-resource tables
 * whose events go to separate listener objects. Each client poll turns cumulative counters into
 * rates by subtracting the stored previous sample for the same IP. addSeries then appends one
 * point per client to four chart series collections, and the client table's rows are rebuilt. The
 * poll button starts and stops all three tables, and a restart clears the series and the sample
 * counter so the chart x values begin again at zero.
 */
package bravovel;

import com.adventnet.snmp.beans.SnmpTable;
import com.adventnet.snmp.beans.SnmpTableEvent;
import com.adventnet.snmp.beans.SnmpTableListener;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import totalmeshnms.VersionClass;

public class BravoVel
    extends JFrame implements SnmpTableListener
{
    /**
     * Used only when snmpVersion is not 3. The version-1 constructor replaces it with its own
     * argument.
     */
    private String communityString = VersionClass.DEFAULT_RO_COMMUNITY;
    /**
     * Node address, shown in the window title and passed to all three tables and to the logout
     * dialog.
     */
    private String targetHost = "0.0.0.0";
    /**
     * Version-3 user and passwords. The second constructor replaces these defaults, and
     * startPolling reads them only when snmpVersion is 3.
     */
    private String principal="snmpv3rwuser";
    private String authPassword="snmpv3password";
    private String privPassword="snmpv3passphrase";
    /**
     * The constructors set this to 1 or 3, and startPolling chooses between community and user
     * credentials by testing it against 3.
     */
    private int snmpVersion = 1;
    // previous raw samples per client, stored as "ip-dataIn-dataOut-packetOut-packetIn"
    Vector previousSamples = new Vector();
    BorderLayout centerLayout = new BorderLayout();
    BorderLayout statusLayout = new BorderLayout();
    BorderLayout hostLayout = new BorderLayout();
    /**
     * Each chart is built in buildUi over one of the four series collections below, so adding
     * points to a collection redraws its chart.
     */
    private JFreeChart transmissionChart;
    private JFreeChart receptionChart;
    private JFreeChart transmissionPacketChart;
    private JFreeChart receptionPacketChart;
    private ChartPanel transmissionChartPanel;
    private ChartPanel receptionChartPanel;
    private ChartPanel transmissionPacketChartPanel;
    private ChartPanel receptionPacketChartPanel;
    /**
     * Headers for clientTableModel, filled in buildUi; their order matches the three values
     * updateClientRows puts in each row.
     */
    Vector clientColumns = new Vector();
    /**
     * The four collections are kept in step: addSeries adds a series for a new key to all four at
     * once, so index i names the same client in each collection.
     */
    private XYSeriesCollection transmissionSeries = new XYSeriesCollection();
    private XYSeriesCollection receptionSeries = new XYSeriesCollection();
    private XYSeriesCollection transmissionPacketSeries = new XYSeriesCollection();
    private XYSeriesCollection receptionPacketSeries = new XYSeriesCollection();
    GridBagLayout bottomLayout = new GridBagLayout();
    GridBagLayout mainLayout = new GridBagLayout();
    GridBagLayout systemLayout = new GridBagLayout();
    GridBagLayout hostDetailsLayout = new GridBagLayout();
    GridLayout chartsGridLayout = new GridLayout();
    Vector hostColumns = new Vector();
    DataTableModel hostTableModel = new DataTableModel();
    Vector hostRows = new Vector();
    /**
     * Polled alongside clientPollTable. Their events go to the two listener objects below, not to
     * tableChanged.
     */
    SnmpTable hostResourceTable = new SnmpTable();
    SnmpTable meshTable = new SnmpTable();
    // One listener each for the whole window, so a restart does not add another.
    MeshTableListener meshTableListener = new MeshTableListener(this);
    HostTableListener hostTableListener = new HostTableListener(this);
    Vector interfaceColumns = new Vector();
    DataTableModel interfaceTableModel = new DataTableModel();
    Vector interfaceRows = new Vector();
    JTable interfaceTable = new JTable();
    /**
     * Client IPs that already have series in the four collections, checked before the collections
     * are searched. Only togglePolling clears it, together with the collections.
     */
    Vector seriesKeys = new Vector();
    /**
     * The icon files are named by relative paths, so they resolve against the process working
     * directory.
     */
    JButton blockButton = new JButton(new ImageIcon("./img/blockuser.gif"));
    JButton gridButton = new JButton(new ImageIcon("./img/grid.gif"));
    JButton pollButton = new JButton();
    JButton verticalButton = new JButton(new ImageIcon("./img/vert.gif"));
    JLabel hostDetailsLabel = new JLabel();
    JLabel statusLabel = new JLabel();
    JLabel memorySizeLabel = new JLabel();
    JLabel uptimeLabel = new JLabel();
    JLabel systemDateLabel = new JLabel();
    JPanel chartsPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel statusPanel = new JPanel();
    JPanel sideButtonPanel = new JPanel();
    JPanel topButtonPanel = new JPanel();    
    JPanel systemStatPanel = new JPanel();
    JPanel hostPanel = new JPanel();
    JPanel hostDetailsPanel = new JPanel();
    /**
     * Spins in indeterminate mode while polling runs. buildUi sets its maximum to pollInterval.
     */
    JProgressBar pollProgressBar = new JProgressBar();
    JScrollPane clientScroll = new JScrollPane();
    JScrollPane interfaceScroll = new JScrollPane();
    JScrollPane hostScroll = new JScrollPane();
    JSplitPane clientSplit = new JSplitPane();
    JLabel systemDateValue = new JLabel();
    JPanel clientBottomPanel = new JPanel();
    JLabel memorySizeValue = new JLabel();
    JTabbedPane tabbedPane = new JTabbedPane();
    JLabel uptimeValue = new JLabel();
    JPanel spacerPanel = new JPanel();

    JPanel mainPanel = new JPanel();
    PopupMenu popupMenu = new PopupMenu();
    /**
     * Row data for clientTableModel, bound in buildUi. updateClientRows empties and refills this
     * same vector on every poll and then repaints clientTable.
     */
    Vector clientRows = new Vector();
    DataTableModel clientTableModel = new DataTableModel();
    JSplitPane hostSplit = new JSplitPane();
    /**
     * Replaced in buildUi by a table over clientTableModel. The instance created here is never
     * shown.
     */
    JTable clientTable = new JTable();
    JTable hostTable = new JTable();
    /**
     * This frame is registered as its listener, so each completed poll of this table runs
     * updateClientRows.
     */
    SnmpTable clientPollTable = new SnmpTable();
    VerticalFlowLayout verticalLayout = new VerticalFlowLayout();
    /**
     * Divisor that turns counter changes into per-interval rates, and the step between chart x
     * values. An interval of 0 would make every rate a double division by zero, giving infinity or
     * NaN.
     */
    private int pollInterval = 5;

    /**
     * Takes the IP from column 0 and the MAC from column 1 of the selected row, the order
     * updateClientRows uses, and opens a logout dialog for that client centred on the screen. With
     * nothing selected, it shows an error and opens no dialog.
     */
    private void showLogoutDialog() {
        LogoutClientDialog logoutDialog;
        Dimension dialogSize;
        Dimension screenSize;
        int selectedRow;
        String clientIp;
        String clientMac;

        if ((selectedRow=clientTable.getSelectedRow())==-1) {
            JOptionPane.showMessageDialog(this, "No client is selected!","Error",JOptionPane.ERROR_MESSAGE);
            return;
        }

        clientMac = clientTable.getValueAt(selectedRow,1).toString();
        clientIp = clientTable.getValueAt(selectedRow, 0).toString();
        logoutDialog = new LogoutClientDialog(this,clientMac,clientIp, targetHost);
        dialogSize = logoutDialog.getPreferredSize();
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring uses the preferred size read before pack. For example, a 1920x1080 screen and a
        // 400x200 dialog give the position (760, 440).
        logoutDialog.setLocation( (screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
        logoutDialog.pack();
        logoutDialog.show();
    }
    
    
    /**
     * Number of completed client polls since polling last started. addSeries multiplies it by
     * pollInterval to get the x value of new points.
     */
    private int sampleCount = 0;
    /**
     * Finds or creates the four series named by key and appends one point to each at x =
     * sampleCount*pollInterval. For example, with pollInterval 5 on the third poll (sampleCount
     * 2), every client's points land at x = 10. All clients in one poll share that x, because
     * sampleCount advances only after the whole poll.
     */
    public void addSeries(String key, double transmissionData, double receptionData,
                          double transmissionPackets, double receptionPackets) {

        int sampleNumber = sampleCount*pollInterval;
        XYSeries currentTransmissionSeries = null;
        XYSeries currentReceptionSeries = null;
        XYSeries currentTransmissionPacketSeries = null;
        XYSeries currentReceptionPacketSeries = null;

        // Because the four collections gain series together, the index found in transmissionSeries
        // is reused directly on the other three.
        if (seriesKeys.contains(key)) {            
            XYSeries series;
            
            for (int i=0;i<transmissionSeries.getSeriesCount();i++) {
                series = transmissionSeries.getSeries(i);
                if (series.getKey().equals(key)) {                    
                    currentTransmissionSeries = series;
                    currentReceptionSeries = receptionSeries.getSeries(i);
                    currentTransmissionPacketSeries = transmissionPacketSeries.getSeries(i);
                    currentReceptionPacketSeries = receptionPacketSeries.getSeries(i);
                    break;                  
                }
            }
        }
        else                                                   
        {               
            // A new key gets an empty series in each collection before its first point is added
            // below.
            seriesKeys.add(key);                    
            currentTransmissionSeries = new XYSeries(key);
            currentReceptionSeries = new XYSeries(key);
            currentTransmissionPacketSeries = new XYSeries(key);
            currentReceptionPacketSeries = new XYSeries(key);

            transmissionSeries.addSeries(currentTransmissionSeries);
            receptionSeries.addSeries(currentReceptionSeries);
            transmissionPacketSeries.addSeries(currentTransmissionPacketSeries);
            receptionPacketSeries.addSeries(currentReceptionPacketSeries);
        }

        currentTransmissionSeries.add(sampleNumber, transmissionData);
        currentReceptionSeries.add(sampleNumber, receptionData);
        currentTransmissionPacketSeries.add(sampleNumber, transmissionPackets);
        currentReceptionPacketSeries.add(sampleNumber, receptionPackets);
    }

    /**
     * Runs after each complete client-table poll and rebuilds clientRows from scratch. For each
     * row that has an IP and all four counter cells, it parses the counters, looks up that IP's
     * previous sample, and computes per-interval rates. It sends the rates to addSeries, stores
     * the raw counters for the next poll, and adds a display row. Any exception ends the whole
     * pass and is printed. sampleCount is then not advanced and the table is not repainted.
     */
    final void updateClientRows() {
        double transmissionData = 0;
        double receptionData = 0;
        double transmissionPacket = 0;
        double receptionPacket = 0;
        double prevTransmissionData = 0;
        double prevReceptionData = 0;
        double prevTransmissionPacket= 0;
        double prevReceptionPacket= 0;
        String prevValue;
        double dataOut;
        double dataIn;
        double packetOut;
        double packetIn;
        int oldValueFound;
        // Reused for every row. A row's tokens are used only after all four have been filled for
        // that row.
        String[] valueToken = new String[4];
        Object ip;
        Vector row;
        String[] oldValueToken;

        try {
            int rowCount = clientPollTable.getRowCount();
            Vector currentMac = new Vector();

            //if there are previous rows, remove them
            if (clientRows.size() > 0) {
                // Cleared first so the table lists only the clients present in this poll.
                clientRows.removeAllElements();
            }            

            for (int i =0; i<rowCount;i++) {

                row = new Vector();
                ip = clientPollTable.getValueAt(i, 0);
                // A row without an IP is skipped entirely: it gets no table row, no chart point
                // and no stored sample.
                if (ip == null) continue;
                
                oldValueFound = 0;
                boolean validPoll = true;
                // Columns 2 to 5 hold the four counter strings. If any of them is null, the row is
                // dropped like a row without an IP.
                for (int j=0; j<4; j++) {
                    Object tempValue = clientPollTable.getValueAt(i, j+2);                    
                    if (tempValue == null) {  
                        validPoll = false;                       
                        break;
                    }                    
                    valueToken[j] = tempValue.toString();                   
                }
                if (!validPoll) {
                    continue;
                }

                // Each cell holds a number, a space and then a unit, and the number is the text
                // before the first space. For example, "12.5 Mb" parses to 12.5 and is then scaled
                // to 12500, while "800 Kb" stays 800. A cell with no space makes substring throw,
                // which ends the pass in the outer catch.
                dataIn = Double.parseDouble(valueToken[0].substring(0,
                    valueToken[0].indexOf(" ")));
                if (valueToken[0].endsWith("Mb")) {
                    dataIn *= 1000;
                }

                dataOut = Double.parseDouble(valueToken[1].substring(0,
                    valueToken[1].indexOf(" ")));
                if (valueToken[1].endsWith("Mb")) {
                    dataOut *= 1000;
                }

                // Packet counts are parsed the same way but are never scaled by unit.
                packetOut = Double.parseDouble(valueToken[2].substring(0,
                    valueToken[2].indexOf(" ")));
                packetIn = Double.parseDouble(valueToken[3].substring(0,
                    valueToken[3].indexOf(" ")));

                for (int j=0; j<previousSamples.size();j++) {
                    prevValue = previousSamples.get(j).toString();


                    if (prevValue.startsWith(ip.toString() + "-")) {
                        // Token 0 is the IP and tokens 1 to 4 are the values in the order they
                        // were stored below.
                        oldValueToken = prevValue.split("-");

                        prevTransmissionData = Double.parseDouble(oldValueToken[1]);
                        prevReceptionData = Double.parseDouble(oldValueToken[2]);
                        prevTransmissionPacket = Double.parseDouble(oldValueToken[3]);
                        prevReceptionPacket = Double.parseDouble(oldValueToken[4]);
                        previousSamples.remove(j);
                        oldValueFound = 1;
                        break;
                    }
                }

                // On the first sighting of an IP, the previous values are set to the current ones,
                // so its first chart point is 0 for all four rates.
                if (oldValueFound == 0) {
                    prevTransmissionData = dataIn;
                    prevReceptionData = dataOut;
                    prevTransmissionPacket = packetOut;
                    prevReceptionPacket = packetIn;
                }

                // Display row: IP, the MAC from poll column 1, and the online time from poll
                // column 6, matching clientColumns.
                row.addElement(ip);

                row.addElement(clientPollTable.getValueAt(i, 1));
                row.addElement(clientPollTable.getValueAt(i, 6));

                // Rate is the counter change divided by the interval. For example, 12500 now,
                // 10000 before and an interval of 5 give 500.
                transmissionData = (dataIn - prevTransmissionData)/pollInterval;
                receptionData = (dataOut - prevReceptionData)/pollInterval;
                transmissionPacket = (packetOut - prevTransmissionPacket)/pollInterval;
                receptionPacket = (packetIn - prevReceptionPacket)/pollInterval;                

                // A counter lower than its previous sample gives a negative change, and only its
                // magnitude is charted. For example, 9000 after 10000 with an interval of 5 gives
                // -200, charted as 200.
                if (transmissionData < 0) {
                    transmissionData *= -1;
                }
                if (receptionData < 0) {
                    receptionData *= -1;
                }
                if (transmissionPacket < 0) {
                    transmissionPacket *= -1;
                }
                if (receptionPacket < 0) {
                    receptionPacket *= -1;
                }

                //add data to series here
                addSeries(ip.toString(), transmissionData, receptionData,
                    transmissionPacket, receptionPacket);               

                // Stores the scaled raw counters, not the rates, so the next poll subtracts from
                // them. The IP object is converted by string concatenation.
                previousSamples.add(ip+"-"+dataIn+"-"+dataOut+"-"+packetOut+"-"+packetIn);

                clientRows.addElement(row);
                
            }
            // Advanced once per poll, not once per client, so the next poll's points land one
            // interval further along.
            sampleCount++;
            // The rows were just rebuilt, so an old selection index may now name a different
            // client. Clearing it makes the logout actions require a new selection.
            clientTable.clearSelection();
            clientTable.repaint();
            clientTable.revalidate();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Settings must be in place before startPollingTable is called. So each table first gets the
     * target, interval and version, then the credentials for that version, then a listener, and
     * only then a MIB, a table OID and the start call.
     */
    final void startPolling() {
        //add target host to client poll table
        clientPollTable.setTargetHost(targetHost);
        clientPollTable.setPollInterval(pollInterval);
        clientPollTable.setSnmpVersion(snmpVersion);
        
        //add target host to mesh table
        meshTable.setTargetHost(targetHost);
        meshTable.setPollInterval(pollInterval);
        meshTable.setSnmpVersion(snmpVersion);
        //add targetHost to HOST-RESOURCES-MIB table
        hostResourceTable.setTargetHost(targetHost);
        hostResourceTable.setPollInterval(pollInterval);
        hostResourceTable.setSnmpVersion(snmpVersion);
        // For version 3, all three tables get the same user, passwords and fixed protocol and
        // model numbers. manage_v3_tables is called on each one after its credentials are set.
        if(snmpVersion==3){
        	meshTable.setPrincipal(principal);
        	meshTable.setAuthPassword(authPassword);
        	meshTable.setAuthProtocol(21);
        	meshTable.setPrivPassword(privPassword);
        	meshTable.setSecurityModel(3);
        	meshTable.manage_v3_tables();
        	
        	clientPollTable.setPrincipal(principal);
        	clientPollTable.setAuthPassword(authPassword);
        	clientPollTable.setAuthProtocol(21);
        	clientPollTable.setPrivPassword(privPassword);
        	clientPollTable.setSecurityModel(3);
        	clientPollTable.manage_v3_tables();
        	
        	hostResourceTable.setPrincipal(principal);
        	hostResourceTable.setAuthPassword(authPassword);
        	hostResourceTable.setAuthProtocol(21);
        	hostResourceTable.setPrivPassword(privPassword);
        	hostResourceTable.setSecurityModel(3);
        	hostResourceTable.manage_v3_tables();
        	
        }else{
        	// Any other version authenticates with the community string alone.
        	meshTable.setCommunity(communityString);
        	clientPollTable.setCommunity(communityString);
        	hostResourceTable.setCommunity(communityString);
        }
             
        // Routes client-table events to tableChanged, and so to updateClientRows.
        clientPollTable.addSnmpTableListener(this);
        meshTable.addSnmpTableListener(meshTableListener);
        hostResourceTable.addSnmpTableListener(hostTableListener);
          // Each table is started in its own try block, so a failure in one does not keep the
          // others from polling. Failures are printed.
          try {
              // MIB files are named by relative paths, so they resolve against the working
              // directory.
              clientPollTable.loadMibs("./mib/ENGENIUS-MESH-MIB.txt");
              clientPollTable.setTableOIDWoStart(".1.3.6.1.4.1.14125.1.2.30.4");
              clientPollTable.startPollingTable();
          }catch (Exception e) {
              e.printStackTrace();
          }
          try {
              meshTable.loadMibs("./mib/ENGENIUS-MESH-MIB.txt");
              meshTable.setTableOIDWoStart(".1.3.6.1.4.1.14125.1.2.34.1");
              meshTable.startPollingTable();
          }catch (Exception e) {
              e.printStackTrace();
          }
          try {
          	hostResourceTable.loadMibs("./mib/HOST-RESOURCES-MIB.txt");
          	hostResourceTable.setTableOIDWoStart(".1.3.6.1.2.1.25.2.3");
              hostResourceTable.startPollingTable();
          } catch (Exception e) {
              e.printStackTrace();
          }
    }

    final void logoutSelected() {
        showLogoutDialog();
    }

    /**
     * Rearranges the same four chart panels into two rows and two columns. revalidate makes the
     * panel lay them out again.
     */
    final void setGridView() {
        chartsGridLayout.setColumns(2);
        chartsGridLayout.setRows(2);
        chartsPanel.revalidate();
    }

    /**
     * The polling state is held only in the button text. "Start Polling" or "Restart Polling"
     * starts all three tables, and any other text stops them. After a start, the series, their
     * keys and sampleCount are cleared so the charts restart at x = 0. previousSamples is kept, so
     * after a restart a client's first rate is its change since the last poll before the stop,
     * divided by one interval.
     */
    final void togglePolling() {

        String buttonLabel = pollButton.getText();
        
        if (buttonLabel.equals("Start Polling") || buttonLabel.equals("Restart Polling")) {                        
            startPolling();
            sampleCount = 0;
            transmissionSeries.removeAllSeries();
            receptionSeries.removeAllSeries();
            transmissionPacketSeries.removeAllSeries();
            receptionPacketSeries.removeAllSeries();
            seriesKeys.removeAllElements();
            pollProgressBar.setIndeterminate(true);
            pollButton.setText("End Polling");
        }
        else {            
            // Stops all three tables, matching the three that startPolling started.
            clientPollTable.stopPollingTable();
            meshTable.stopPollingTable();
            hostResourceTable.stopPollingTable();
            pollProgressBar.setIndeterminate(false);
            pollButton.setText("Restart Polling");
        }
    }

    /**
     * Returns the charts to the single-column stack that buildUi sets up at first.
     */
    final void setVerticalView() {
        chartsGridLayout.setColumns(1);
        chartsGridLayout.setRows(4);
        chartsPanel.revalidate();
    }

    /**
     * Builds the four charts over the series collections and wires the buttons, popup menu, mouse
     * and window listeners to their helper classes. It then binds the table models to their row
     * vectors and assembles the tabbed layout. The window title reads targetHost, so the
     * constructors set that field before calling this method.
     */
    private void buildUi() throws Exception {
        setTitle("Live Traffic Statistic [Node: "+targetHost+"]");
       // The titles passed here are replaced by the TextTitle calls below.
       transmissionChart = ChartFactory.createXYLineChart("Trasnmission Data", "seconds",
            "Kbps", transmissionSeries, PlotOrientation.VERTICAL, true, true, false);

        receptionChart = ChartFactory.createXYLineChart("Reception Data", "seconds",
            "Kbps", receptionSeries, PlotOrientation.VERTICAL, true, true, false);

        transmissionPacketChart = ChartFactory.createXYLineChart("Trasmission Data", "seconds",
            "packet/s", transmissionPacketSeries, PlotOrientation.VERTICAL, true, true, false);

        receptionPacketChart = ChartFactory.createXYLineChart("Reception Data", "seconds",
            "packet/s", receptionPacketSeries, PlotOrientation.VERTICAL, true, true, false);

        // The popup's single item is handled by BlockUserMenuListener. The menu is shown by
        // showPopupMenu.
        popupMenu.addActionListener(new BlockUserMenuListener(this));
        popupMenu.add(new MenuItem("Block User"));
        transmissionChart.setTitle(new TextTitle("Transmission Data", new Font("Dialog", Font.BOLD, 12)));
        receptionChart.setTitle(new TextTitle("Reception Data", new Font("Dialog", Font.BOLD, 12)));
        transmissionPacketChart.setTitle(new TextTitle("Transmission Data", new Font("Dialog", Font.BOLD, 12)));
        receptionPacketChart.setTitle(new TextTitle("Reception Data", new Font("Dialog", Font.BOLD, 12)));
        
        setIconImage(new ImageIcon(VersionClass.IMAGE_PATH1).getImage());

        transmissionChartPanel = new ChartPanel(transmissionChart);
        receptionChartPanel = new ChartPanel(receptionChart);
        transmissionPacketChartPanel = new ChartPanel(transmissionPacketChart);
        receptionPacketChartPanel = new ChartPanel(receptionPacketChart);

        // The maximum has no visible effect while polling, because the bar is indeterminate then.
        pollProgressBar.setMaximum(pollInterval);
        mainPanel.setLayout(mainLayout);
        clientSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        clientSplit.setResizeWeight(0.8);
        mainPanel.setPreferredSize(new Dimension(500,650));

        chartsPanel.setLayout(chartsGridLayout);
        // The charts start stacked in one column.
        chartsGridLayout.setColumns(1);
        chartsGridLayout.setRows(4);
        this.addWindowListener(new WindowCloseListener(this));
        clientBottomPanel.setLayout(bottomLayout);
        verticalButton.addActionListener(new VerticalArrangeListener(this));
        gridButton.addActionListener(new GridArrangeListener(this));
        verticalButton.setBorderPainted(false);
        verticalButton.setContentAreaFilled(false);
        verticalButton.setToolTipText("Arrange graphs in vertical row");
        gridButton.setToolTipText("Arrange graphs in grid view");        
        verticalButton.setMargin(new Insets(2, 2, 2, 2));
        blockButton.setToolTipText("Logout and Block user");        
        blockButton.setBorderPainted(false);
        blockButton.setContentAreaFilled(false);
        blockButton.setMargin(new Insets(0, 0, 0, 0));
        blockButton.addActionListener(new BlockUserButtonListener(this));
        gridButton.setBorderPainted(false);
        gridButton.setContentAreaFilled(false);
        gridButton.setMargin(new Insets(2, 2, 2, 2));

        centerPanel.setLayout(centerLayout);
        sideButtonPanel.setLayout(verticalLayout);
        systemStatPanel.setLayout(systemLayout);
        interfaceScroll.setBorder(new TitledBorder(new EtchedBorder(), "Interfaces Statistic",
            TitledBorder.LEFT, TitledBorder.TOP,
            new Font("Dialog", Font.BOLD, 15)));
        hostSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        hostPanel.setLayout(hostLayout);
        hostDetailsPanel.setLayout(hostDetailsLayout);
        hostDetailsLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        hostDetailsLabel.setText("Host Details");
        memorySizeLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        memorySizeLabel.setText("Memory Size");
        systemDateLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        systemDateLabel.setText("System Date");
        uptimeValue.setFont(new Font("Dialog", Font.ITALIC, 12));
        uptimeValue.setBorder(BorderFactory.createEtchedBorder());
        uptimeValue.setText(" -");
        systemDateValue.setFont(new Font("Dialog", Font.ITALIC, 12));
        systemDateValue.setBorder(BorderFactory.createEtchedBorder());
        systemDateValue.setText(" -");
        memorySizeValue.setFont(new Font("Dialog", Font.ITALIC, 12));
        memorySizeValue.setBorder(BorderFactory.createEtchedBorder());
        memorySizeValue.setText(" -");
        uptimeLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        uptimeLabel.setText("System Uptime");

        // Three headers, one for each value updateClientRows puts in a row.
        clientColumns.add("Client IP Address");      
        clientColumns.add("Client Mac Address");
        clientColumns.add("Online Time");

       
       
        // Headers for the interface table. Its rows are not filled by any method of this class.
        interfaceColumns.add("Interface");
        interfaceColumns.add("In (bps)");
        interfaceColumns.add("Out (bps)");
        interfaceColumns.add("Ave In (bps)");
        interfaceColumns.add("Ave Out (bps)");
        interfaceColumns.add("Ave Error In (bps)");
        interfaceColumns.add("Ave Error Out (bps)");

        hostColumns.add("Description");
        hostColumns.add("Allocation Unit");
        hostColumns.add("Free Storage");

        interfaceTableModel.setDataVector(interfaceRows, interfaceColumns);

        clientTableModel.setDataVector(clientRows, clientColumns);
        hostTableModel.setDataVector(hostRows, hostColumns);
        // The new table over clientTableModel replaces the field's table. It must be in place
        // before it is added to clientScroll and before the mouse listener is attached.
        clientTable = new JTable(clientTableModel);
        clientTable.addMouseListener(new ClientTableMouseListener(this));
        interfaceTable = new JTable(interfaceTableModel);
        hostTable = new JTable(hostTableModel);
        pollButton.setText("Start Polling");
        pollButton.addActionListener(new PollButtonListener(this));
        statusPanel.setLayout(statusLayout);
        statusLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        statusLabel.setText("Status ");
        clientScroll.setPreferredSize(new Dimension(0,0));

        chartsPanel.add(transmissionChartPanel);
        chartsPanel.add(receptionChartPanel);
        chartsPanel.add(transmissionPacketChartPanel);
        chartsPanel.add(receptionPacketChartPanel);
        // The client tab splits vertically, with the charts on top and the client table below. A
        // resize weight of 0.8 gives the top 80% of any extra height.
        clientSplit.add(clientBottomPanel, "bottom");
        clientBottomPanel.add(clientScroll, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 0, 0), 0, 0));
        clientBottomPanel.add(spacerPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 5), 0, 0));
        clientScroll.getViewport().add(clientTable, null);
        sideButtonPanel.add(verticalButton, null);
        sideButtonPanel.add(gridButton, null);
        sideButtonPanel.add(blockButton, null);
        centerPanel.add(chartsPanel, BorderLayout.CENTER);
        centerPanel.add(sideButtonPanel, BorderLayout.EAST);

        this.getContentPane().add(mainPanel);
        mainPanel.add(tabbedPane, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tabbedPane.add(systemStatPanel, "System Stat");
        tabbedPane.add(clientSplit, "Client Stat");
        systemStatPanel.add(hostSplit, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 15, 5, 10), 112, 0));
        hostSplit.add(interfaceScroll, "bottom");
        hostSplit.add(hostPanel, "top");
        hostPanel.add(hostDetailsPanel, BorderLayout.NORTH);
        hostDetailsPanel.add(hostDetailsLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
        hostDetailsPanel.add(uptimeValue, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 238, 0));
        hostDetailsPanel.add(systemDateLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 20, 0));
        hostDetailsPanel.add(systemDateValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 238, 0));
        hostDetailsPanel.add(memorySizeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 20, 0));
        hostDetailsPanel.add(memorySizeValue, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 1), 238, 0));
        hostDetailsPanel.add(uptimeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        hostPanel.add(hostScroll, BorderLayout.CENTER);
        hostScroll.getViewport().add(hostTable, null);
        interfaceScroll.getViewport().add(interfaceTable, null);
        clientSplit.add(centerPanel, "top");

        mainPanel.add(statusPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10)
            , 381, 10));
        statusPanel.add(statusLabel, BorderLayout.WEST);
        statusPanel.add(pollProgressBar, BorderLayout.CENTER);

        
        mainPanel.add(topButtonPanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        topButtonPanel.add(pollButton, null);
        // Divider positions are in pixels from the top of each split pane.
        clientSplit.setDividerLocation(432);
        hostSplit.setDividerLocation(230);


        
    }

    final void logoutFromButton() {
        showLogoutDialog();
    }

    /**
     * Shows the block-user popup at the click point, but only for a meta-down click (the right
     * button in AWT) while a client row is selected.
     */
    final void showPopupMenu(MouseEvent e) {
        if (e.isMetaDown() && clientTable.getSelectedRow()!=-1) {
            this.add(popupMenu);
            popupMenu.show(e.getComponent(),e.getX(),e.getY());
            super.processMouseEvent(e);
        }
    }

    /**
     * Version-1 constructor. The fields are set before buildUi because the title uses targetHost.
     * If buildUi fails, the exception is printed and a partly built frame is still returned.
     */
    public BravoVel(String targetIp, int interval, String readCommunity)
    {
        this.targetHost = targetIp;
        this.pollInterval = interval;
        this.communityString = readCommunity;
        this.snmpVersion = 1;
        try
        {
            buildUi();
            pack();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
    
    /**
     * Version-3 constructor. It stores the user and passwords that startPolling sends to all three
     * tables. The community string keeps its default and is not used.
     */
    public BravoVel(String targetIp, int interval, String principal, String authPassword, String privPassword)
    {
        this.targetHost = targetIp;
        this.pollInterval = interval;
        this.principal = principal;
        this.authPassword = authPassword;
        this.privPassword=privPassword;
        this.snmpVersion = 3;
        try
        {
            buildUi();
            pack();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Only end-of-table events of type 3 rebuild the client rows. All other events from the client
     * table are ignored.
     */
    public void tableChanged(SnmpTableEvent ev) {

        if (ev.isEndOfTable()) {
            if (ev.getType()==3) {
                updateClientRows();
            }
        }
    }

    /**
     * Stops all three tables and resets the progress bar and button as togglePolling does, then
     * disposes the window.
     */
    final void stopAndDispose() {
        clientPollTable.stopPollingTable();
        meshTable.stopPollingTable();
        hostResourceTable.stopPollingTable();
        pollProgressBar.setIndeterminate(false);
        pollButton.setText("Restart Polling");
        dispose();
    }
}
