/*
 * Shows an OK/Cancel dialog where the user picks an .xGDF geometry file and a Z=0 plane symmetry
 * option, then parses that file and builds a model in the simulation. The inner SpeedPanel owns
 * the widgets and a SpeedGuiParams object that its listeners update. onOk reads the path from that
 * panel, checks that the file exists, fills a GDFData, runs GDFXmlParser.load, and hands the data
 * to SpeedModelBuilderOperation. Each step is also written to the simulation journal as Java
 * statements. The operation reads the panel's parameters at build time.
 */
package star.speed.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import star.base.neo.NeoComboBox;
import star.base.neo.NeoErrorManager;
import star.base.neo.NeoException;
import star.base.neo.NeoFileUtils;
import star.base.neo.NeoGui;
import star.base.neo.NeoJournal;
import star.base.neo.StringHelper;
import star.common.Simulation;
import star.common.StarSettings;
import star.coremodule.SimulationProcessObject;
import star.coremodule.actions.SimulationLockOperation;
import star.coremodule.ui.OkCancelDialog;
import star.coremodule.ui.SimpleSimulationPanel;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarDialog;
import star.locale.annotation.StarField;
import star.locale.annotation.StarOperation;
import star.speed.builder.SpeedGuiParams;
import star.speed.builder.SpeedModelBuilder;
import star.speed.parser.GDFData;
import star.speed.parser.GDFXmlParser;

@StarDialog(title = "${Branding.STAR_CCM_PRODUCT_NAME} E-Machines Performance Workflow")
  public class SpeedDialog extends OkCancelDialog
{

  /**
   * Set by the constructor; onOk and the build operation take the simulation from this object, not
   * from the argument passed to getContent.
   */
  private SimulationProcessObject _simDataObj = null; 
  /**
   * Created on the first getContent call and reused after that; onOk dereferences it, so
   * getContent must have run before OK is pressed.
   */
  private SpeedPanel _content = null;
  private boolean _printDebug = false;
  

  
  
  //  Speed Dialog Constructor 
  public SpeedDialog(SimulationProcessObject simDataObj)
  {
    _simDataObj = simDataObj;
  }
  
  
  
  
  /**
   * Lazy creation means every later call returns the same panel, so the widget state and the
   * collected parameters persist between calls.
   */
  @Override
  public Component getContent(SimulationProcessObject simDataObj)
  {
    if (_content == null)
      _content = new SpeedPanel(simDataObj.getSimulation());
    return _content;
  }

 
  
  
  // onOk method does the following: 
  // 1. Reads the .xGDF path from the GUI
  // 2. Parses the GDF data
  // 3. Builds the model with the GUI parameters
  // Each step is also written to the journal.
  public void onOk() {
    // Grab .xgdf path from GUI 
    File selectedFile = new File(_content.getXGDFFile());
    
    // Retrieve .xGDF path as it was input into file browser,
    // for use in the journal.
    String path = _content.getXGDFFile();
    
    NeoFileUtils.getExtension(selectedFile);

  	// Fail if the file does not exist.
  	if (!selectedFile.exists())
  		throw new NeoException(NO_FILE_MSG + selectedFile, 256);	  
  	
    // make data and put it into journal
    GDFData data = new GDFData();
    // Retrieve Simulation from the SimulationProcessObject
        Simulation sim = _simDataObj.getSimulation();
    data.setCadModelName(selectedFile.getName());
    data.setXGDFFile(selectedFile);       
    // The data object is declared to the journal before the two add lines below, because those
    // lines refer to it by its journal symbol.
    NeoJournal.getJournal(sim).declare(data);
    
    // Add GDFData to journal
    String newPathString = "new java.io.File(\"" + getResolvedPath(path) + "\")";
    // The path is placed inside a quoted Java string literal, so it goes through getResolvedPath
    // first; the journaled statements rebuild the File from that literal rather than reusing
    // selectedFile.
    NeoJournal.getJournal(sim).add(data.asJournalSymbol() + ".setCadModelName(" + newPathString + ".getName());");
    NeoJournal.getJournal(sim).add(data.asJournalSymbol() + ".setXGDFFile(" + newPathString + ");");


    _content.printForDebug();

    
    // Only a missing file aborts OK with an exception; any exception from parsing or building is
    // caught below and printed to the simulation output instead.
    try {
        // parse GDF file
      GDFXmlParser parser = new GDFXmlParser(selectedFile, data);
      parser.load();

      //print if debug is turned on
      if (_printDebug) {
        data.printForDebug();
      }
      // Store parser in journal
      NeoJournal.getJournal(sim).declare(parser);
      // The parser's load call is journaled only after load has returned here, because an
      // exception in load skips these lines.
      String buildString = parser.asJournalSymbol() + ".load();";
      NeoJournal.getJournal(sim).add(buildString);


      // create speed model builder and import/build the model
      SpeedModelBuilderOperation smbo = new SpeedModelBuilderOperation(_simDataObj, data);      
      // The operation's performAction below does the build and journals the builder calls.
      smbo.execute();
      
    } catch ( Exception e) {
      sim.println("Error parsing GDF file: "+e);
    }
  }


/**
 * Rewrites the path for use inside a journal string literal; option is fixed at 2, so only the
 * StringHelper branch runs.
 */
private String getResolvedPath(final String path) {
  // This method provides different approaches for resolving the
    // Windows/Linux path issues when writing the path to the journal.
    String newPath = path;
    int option = 2;

    switch (option) {
    // Example: C:\m\a.xGDF becomes C:\\m\\a.xGDF, which reads back as C:\m\a.xGDF inside a Java
    // literal; because methodWindows is true, the forward-slash variant is never taken.
    case 1:
      // If the path has any windows "\" separators, either double them
      // or replace them with forward '/' slashes.
      if (path.contains("\\")) {
        boolean methodWindows = true;
        if (methodWindows)
          newPath = path.replace("\\", "\\\\");
        else
          newPath = path.replace("\\", "/");
      } else {
        newPath = path;
        
      }
      break;
    case 2:
      // Encode the path with StringHelper
      StringHelper helper = null;
     newPath = helper.encode(path);

          break;
    // Any other option returns the path unchanged.
    default:
      break;
    }
    return newPath;
  }





/**
 * Builds the model from the parsed data and the panel's current parameters, with journaling off
 * during the build so that only the summary statements below are recorded.
 */
@StarOperation(title = "Build ${Branding.STAR_CCM_PRODUCT_NAME} Model" )
  private class SpeedModelBuilderOperation extends SimulationLockOperation {

      private Simulation _sim = null;
      private GDFData _data = null;

      public SpeedModelBuilderOperation(SimulationProcessObject simDataObj, GDFData data) {
          super(simDataObj);
          _sim = simDataObj.getSimulation();
          _data = data;
      }

      /**
       * A macro is marked as playing for the whole build, and the flag is cleared in the finally
       * block.
       */
      protected void performAction() {
          // Mark a macro as playing while the model is built.
          _sim.getServer().getServerProxy().setMacroPlaying(true);
          // The finally block turns journaling back on and clears the macro flag even if the
          // builder throws.
          try {

          //disable journaling while the model is built
          NeoJournal.getJournal(_sim).setJournalEnable(false);
          // import and build the model

          // create speed model builder
          SpeedModelBuilder smb = new SpeedModelBuilder(_sim, _data);

          // grab the GUI parameters and set them in the speed model builder
          SpeedGuiParams sGuiParams = _content.getUIDataParams();
          // The parameters are read from the panel only now, so they reflect the checkbox and
          // browse state at the moment OK was pressed.
          smb.setSpeedGUIDataParams(sGuiParams);
          // build the model based on GUI parameters
          smb.build();

          // now journal the parameters we used and enable journaling again
          sGuiParams.journal(_sim, sGuiParams);
          // Journaling is switched back on before the builder is declared, so that the declaration
          // and both statements below are recorded.
          NeoJournal.getJournal(_sim).setJournalEnable(true);
          NeoJournal.getJournal(_sim).declare(smb);
          // Produces, for example, "<builder>.setSpeedGUIDataParams(<params>);" followed by
          // "<builder>.build();", which follow the parser's load line in the journal.
          String buildString = smb.asJournalSymbol() + ".setSpeedGUIDataParams(";
          buildString += sGuiParams.asJournalSymbol();
          buildString += ");";
          NeoJournal.getJournal(_sim).add(buildString);
          NeoJournal.getJournal(_sim).add(smb.asJournalSymbol() + ".build();");


          } finally {
            NeoJournal.getJournal(_sim).setJournalEnable(true);
            // The macro is done.
            _sim.getServer().getServerProxy().setMacroPlaying(false);
          }
      }
  }














  
  @StarField("${Branding.STAR_CCM_PRODUCT_NAME} E-Machines Performance Workflow Options")
  private String SIMCENTER_STARCCMP_EMACHINES_PERFOFRMANCE_WORKFLOW_IMPORT_OPTIONS  = Localizer.getField("SIMCENTER_STARCCMP_EMACHINES_PERFOFRMANCE_WORKFLOW_IMPORT_OPTIONS");
  @StarField("Z=0 Plane Symmetry Simulation")
  private  String Z_EQUALS_ZERO_PLANE_SIMULATION = Localizer.getField("Z_EQUALS_ZERO_PLANE_SIMULATION");
  @StarField("A Z=0 plane symmetry simulation will be performed, if activated")
  private  String USE_Z_EQUALS_ZERO_PLANE_SYMMETRY_SIMULATION = Localizer.getField("USE_Z_EQUALS_ZERO_PLANE_SYMMETRY_SIMULATION");
  @StarField("Load Geometry Definition File (.xGDF)")
  private final static String LOAD_XGDF = Localizer.getField("LOAD_XGDF");
  @StarField("File:")
  private final static String FILE = Localizer.getField("FILE");
  @StarField("Browse...")
  private final static String BROWSE = Localizer.getField("BROWSE");
  @StarField("Geometry Definition File (*.xGDF)")
  private static final String XGDF_FILE = Localizer.getField("XGDF_FILE");
  @StarField("Could not open .xGDF file: ")
  private final static String NO_FILE_MSG = Localizer.getField("NO_FILE_MSG");

  


  /**
   * Holds the dialog's widgets and parameter state; it reacts to item changes on the checkbox and
   * to actions from the checkbox, the Browse button and the combo box.
   */
  private class SpeedPanel extends SimpleSimulationPanel implements ActionListener , ItemListener {
    
    private Simulation _sim = null;
    private GDFData _data = null;
    /**
     * Shared with the build operation through getUIDataParams; the checkbox sets its symmetry
     * flag, and browsing sets its file fields.
     */
    private SpeedGuiParams _uiDataParams = new SpeedGuiParams();
    private int nc = 30;
    /**
     * Tracks whether this panel is registered on its widgets; addListeners and removeListeners
     * each throw if called twice in a row.
     */
    private boolean _listenersActive = false;
    private boolean _printDebug = false;

    
    
    private JButton browseButton;
    private JCheckBox zEqualsZeroPlaneSymmetrySimulationCheckBox;
    private NeoComboBox<String> openFileComboBox;
    private JLabel fileLabel;

    /**
     * The widgets are created inside the create methods before addListeners runs, because
     * addListeners registers on those widget fields.
     */
    public SpeedPanel(final Simulation sim) {

      _sim = sim;

      // set up the content panel
      JPanel mainPanel = NeoGui.createVerticalBoxPanel();
      mainPanel.setBorder(NeoGui.createTitledBorder(SpeedDialog.this.SIMCENTER_STARCCMP_EMACHINES_PERFOFRMANCE_WORKFLOW_IMPORT_OPTIONS));
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
      getContent().add(mainPanel);

      NeoGui.createVerticalBoxPanel();
      mainPanel.add(NeoGui.alignHorizontalLeft(createZEqualsZeroPlaneSymmetrySimulationCheckBoxPanel()));

      // Adds a 12-pixel vertical gap between the checkbox row and the file row.
      mainPanel.add(Box.createVerticalStrut(12));

      NeoGui.createVerticalBoxPanel();
      mainPanel.add(NeoGui.alignHorizontalLeft(createLoadXGDFPanel()));
      
      addListeners();
      
    } //constructor
    
    
    private JPanel createZEqualsZeroPlaneSymmetrySimulationCheckBoxPanel()
    {
      zEqualsZeroPlaneSymmetrySimulationCheckBox = new JCheckBox();
      zEqualsZeroPlaneSymmetrySimulationCheckBox.setText(Z_EQUALS_ZERO_PLANE_SIMULATION);
      zEqualsZeroPlaneSymmetrySimulationCheckBox.setToolTipText(USE_Z_EQUALS_ZERO_PLANE_SYMMETRY_SIMULATION);
      zEqualsZeroPlaneSymmetrySimulationCheckBox.setSelected(false);

      JPanel zEqualsZeroPlaneSymmetrySimulationCheckBoxPanel = NeoGui.createHorizontalBoxPanel();
      zEqualsZeroPlaneSymmetrySimulationCheckBoxPanel.add(zEqualsZeroPlaneSymmetrySimulationCheckBox);

      return zEqualsZeroPlaneSymmetrySimulationCheckBoxPanel;
    }
 
    private JPanel createLoadXGDFPanel() 
    {       
      StarSettings ss = StarSettings.getSingleton();
      // Caps the stored recent-import history at 10 entries before it is read.
      ss.setMaxRecentGdfImports(10);
      String recentGdfImports = ss.getRecentGdfImports();
      
      // java has the string.split(tokens) method, which returns a String[]
      String[] imports = recentGdfImports.split(";");
      
      boolean importHistoryListDebug = false;
      if (importHistoryListDebug) {
        for (int i = 0; i != imports.length; i++) 
          System.out.println("import = " + imports[i]);
      }
      
      // Each entry between semicolons becomes a choice, for example "a.xGDF;b.xGDF" gives two; an
      // empty history gives one empty entry, because "".split(";") returns [""].
      openFileComboBox = new NeoComboBox(imports);
      // An editable combo box lets the user type a path; selecting "" makes the selected item
      // non-null and empty until a file is chosen.
      openFileComboBox.setEditable(true);
      openFileComboBox.setSelectedItem("");
      fileLabel = new JLabel(FILE, JLabel.RIGHT);
      fileLabel.setLabelFor(openFileComboBox);
      browseButton = new JButton(BROWSE);
      
      
      // GroupLayout places the label, the combo box and the button in one row.
      JPanel loadXGDFPanel = NeoGui.createVerticalBoxPanel();
      JPanel browsePanel = NeoGui.createHorizontalBoxPanel();

      // This is the container for GroupLayout
      JPanel layoutPanel = new JPanel();

      // Setup the border
      loadXGDFPanel.setBorder(new TitledBorder(LOAD_XGDF));
      loadXGDFPanel.add(NeoGui.alignHorizontalLeft(browsePanel));
      browsePanel.add(layoutPanel);


      // Setup the layout
      GroupLayout layout = new GroupLayout(layoutPanel);
      layoutPanel.setLayout(layout);


      // Create gaps between components and at the container edges
      layout.setAutoCreateGaps(true);
      layout.setAutoCreateContainerGaps(true);
 
      
      // The label stays at its preferred width, the combo box starts at 450 pixels and can shrink
      // to 0 or grow without limit, and the button may stretch.
      layout.setHorizontalGroup(layout.createSequentialGroup()
                                      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addComponent(fileLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addComponent(openFileComboBox, 0, 450, Short.MAX_VALUE))
                                      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                      .addComponent(browseButton, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

      // A single baseline-aligned row keeps the label text, the combo box text and the button text
      // on one line.
      layout.setVerticalGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                    .addComponent(fileLabel)
                                                    .addComponent(openFileComboBox)
                                                    .addComponent(browseButton)));

      return loadXGDFPanel;
    }

  
    
  /**
   * Only the symmetry checkbox is checked here; its selected state is copied into the parameters
   * each time it changes.
   */
  @Override
    public void itemStateChanged(ItemEvent evt) {

        Object source = evt.getItemSelectable();

        if ( source == zEqualsZeroPlaneSymmetrySimulationCheckBox )
          enableZEqualsZeroPlaneSymmetrySimulation(zEqualsZeroPlaneSymmetrySimulationCheckBox.isSelected());

    }
  
    /**
     * Listeners are removed before they are re-added because addListeners throws while they are
     * marked active; the reverse order would fail on every action.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
      if ( event.getSource() == browseButton) {
        browseForXGDFFile();
      }  
      removeListeners();
      addListeners();
    }
    
    private void enableZEqualsZeroPlaneSymmetrySimulation(final boolean enable) {
      if (enable) 
        _uiDataParams.zEqualsZeroPlaneSymmetrySim = true;
      else
        _uiDataParams.zEqualsZeroPlaneSymmetrySim = false;
      if (_printDebug)
        System.out.println("In enableZEqualsZeroPlaneSymmetrySimulation: ZEqualsZeroPlaneSymmetrySim = " + _uiDataParams.zEqualsZeroPlaneSymmetrySim);
    }

    /**
     * Any exception from the chooser is reported through NeoErrorManager instead of escaping into
     * the Swing event handler.
     */
    private void browseForXGDFFile() {
      try {
        openLocalBrowser();
      } catch (Exception e) {
        NeoErrorManager.getSingleton().notify(e);
      }
    }

    /**
     * On approval, the chosen path is added to the combo box and selected; the parameter update
     * below then reads it back through getXGDFFile.
     */
    private void openLocalBrowser() {
      // No start file is given to the chooser.
      File lastXGDFFile = null;
      JFileChooser fc = new StarFileOpenChooser
                          (
                            new String[]{"xGDF"},
                            new String[]{XGDF_FILE}, 
                            lastXGDFFile, 
                            null
                          );
      int returnVal = fc.showOpenDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        openFileComboBox.addItem(fc.getSelectedFile().getPath());
        openFileComboBox.setSelectedItem(fc.getSelectedFile().getPath());
      }
      // This runs whether or not the chooser was approved, using the combo box text, so Cancel
      // still records a typed path; the parameters' file fields are set only here.
      if (getXGDFFile().trim().length() > 0 ) { 
        lastXGDFFile = new File(getXGDFFile()); 
        _uiDataParams.cadModelName = lastXGDFFile.getName();
        _uiDataParams.xGDFFile = lastXGDFFile;
        _uiDataParams.xGDFPath = lastXGDFFile.getAbsolutePath();
        // A non-blank path is also stored in the recent-import history that createLoadXGDFPanel
        // reads.
        StarSettings.getSingleton().addRecentGdfImports(getXGDFFile());
      }
    }
    
    public SpeedGuiParams getUIDataParams() {
      return _uiDataParams;
    }
    
    /**
     * Returns the selected combo box text with its ends trimmed; option is fixed at 0, so for
     * example " C:\m\a.xGDF " comes back as "C:\m\a.xGDF" with no other change.
     */
    public String getXGDFFile() {


      // Select how the path is transformed: 0 leaves it as it is,
      // 1 escapes Windows separators, 2 encodes it with StringHelper.
      int option = 0;
      boolean printDebug = false;

      // Here's the path as input to the file browser:
    	String path = openFileComboBox.getSelectedItem().toString().trim();  
      String newPath = path;
      
      switch (option) {
      case 1:
        if (printDebug)
            System.out.println("\n\n\n\tSpeedDialog: option = 1\n\n\n");
        if (path.contains("\\")) {
          boolean methodWindows = true;
          if (methodWindows)
            newPath = path.replace("\\","\\\\");
          else
            newPath = path.replace("\\","/");
        } else 
          newPath = path;
        break;
      case 2:


        if (printDebug)
            System.out.println("\n\n\n\tSpeedDialog: option = 2\n\n\n");

        StringHelper helper = null; 
        newPath = helper.encode(path);


        break;
      default:
      }

      

      if (printDebug)
      System.out.println("\n\n\n\tSpeedDialog: option = " + option + "\n\n\n");

      return newPath;
    }
    
    /**
     * Registers this panel on all four widget event sources and sets the active flag; the flag
     * guards against registering the same listener twice.
     */
    private void addListeners() {
      if (_listenersActive) {
        Exception e = new Exception("Attempt to add listeners when they are already active");
        e.printStackTrace(System.out);
        throw new NeoException(e);
      }
      zEqualsZeroPlaneSymmetrySimulationCheckBox.addItemListener(this);
      zEqualsZeroPlaneSymmetrySimulationCheckBox.addActionListener(this);   
      browseButton.addActionListener(this);
      openFileComboBox.addActionListener(this);
      _listenersActive = true;
    }

    private void removeListeners() {
      if (!_listenersActive) {
        Exception e = new Exception("Attempt to remove listeners when they are not active");
        e.printStackTrace(System.out);
        throw new NeoException(e);
      }
      zEqualsZeroPlaneSymmetrySimulationCheckBox.removeItemListener(this);
      zEqualsZeroPlaneSymmetrySimulationCheckBox.removeActionListener(this);
      browseButton.removeActionListener(this);
      openFileComboBox.removeActionListener(this);
      _listenersActive = false;
    }
    
    /**
     * Prints the chosen path and the symmetry flag to standard output, whether or not any debug
     * flag is set; onOk calls it on every OK.
     */
    public void printForDebug() {
      
      System.out.println("");
      System.out.println("*** Begin Import ***");
      System.out.println("");
      System.out.println("GUI Settings from SpeedDialog: xGDF File = " + getXGDFFile());
      System.out.println("GUI Settings from SpeedDialog: _ZEqualsZeroPlaneSymmetrySim = " + _uiDataParams.zEqualsZeroPlaneSymmetrySim + "\n");


    }

  } // end of SpeedPanel class





}
