/*
 * Reads the Gofer analysis settings from the shared GDF data object, turns the pair of program ID
 * and analysis number into a label and a steady flag, and writes the results back to that same
 * object. getInfo runs a fixed chain: setup copies raw values from the data, setString derives the
 * label and steady flag from them, setSwitches acts on that label, and setData stores the outcome.
 * Until getInfo has run, the getters return the field defaults. A slot permeance analysis also
 * changes several build and simulation switches on the shared data.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedGetGoferAnalysis {

  /**
   * The same object is read in setup and written in setSwitches and setData, so callers holding it
   * see every change made here.
   */
  private GDFData _data;    // Declaration of data object containing data retrieved from GDF file

  private String _program = new String();    // Declaration of program
  private String _analysisDesc = new String();    // Declaration of Gofer analysis description
  private String _analysisLabel = new String();    // Declaration of Gofer analysis label

  private int _programid = 0;    // Declaration of Gofer program ID
  /**
   * Stays -1 when the general section has no "analysis" entry; no inner case matches a negative
   * number, so the label then stays empty and the steady flag false.
   */
  private int _analysis = -1;    // Declaration of Gofer analysis
  /**
   * Stays 0 unless the model section has an SPUseCond entry; it is written to the data only when
   * the analysis is slot permeance.
   */
  private int _spUseCondIndex = 0;    // Declaration of slot permeance conduction index

  /**
   * Set true only for the SingleLoad and BGap cases; every other mapped case, and any unmapped
   * pair, leaves it false.
   */
  private boolean _isAnalysisSteady = false;    // Declaration of steady analysis variable

  // Class constructor
  public SpeedGetGoferAnalysis(GDFData data) {
    _data = data;    // Retrieve data
  }

  // Get Gofer analysis label and description
  public void getInfo() {

    // setup must come first, because setString reads the program ID and analysis number that it
    // fills in.
    setup();    // Setup

    setString();    // Assign Gofer analysis label

    // Runs after setString because it branches on the label that setString has just chosen.
    setSwitches();    // Set GDF simulation switches

    // Stores the analysis number, label and steady flag; it runs before printForDebug because that
    // method reads the ID and label back from the data object.
    setData();    // Save data

    printForDebug();    // Print information for debug
  }

  // Get Gofer analysis label
  public String getGoferAnalysisLabel() {
    // Empty until getInfo has run, and still empty if the program and analysis pair matches no
    // case.
    return _analysisLabel;
  }

  // Get Gofer analysis description
  public String getGoferAnalysisDesc() {
    // Holds the text of the "analysisdesc" entry; it is only printed here and never written back
    // to the data.
    return _analysisDesc;
  }

  // Get Gofer analysis
  public int getGoferAnalysis() {
    // Returns -1 if getInfo has not run or the GDF gave no analysis value.
    return _analysis;
  }

  // Get Steady analysis
  public boolean isAnalysisSteady() {
    return _isAnalysisSteady;
  }

  // Get slot permeance conduction index
  public int spUseCondIndex() {
    return _spUseCondIndex;
  }

  // Setup
  private void setup() {
    // Get program from GDF
    _program = _data.getProgram();
    // The program ID chooses the outer switch in setString; the program name read above is not
    // used again in this class.
    _programid = _data.getProgramId();

    // Get analysis from GDF
    if (_data.getGofer().getGoferGeneral().getValue("analysis") != null) {
      // Integer.parseInt throws NumberFormatException on text that is not an integer; nothing
      // catches it, so the exception leaves getInfo before any data is saved.
      _analysis = Integer.parseInt(_data.getGofer().getGoferGeneral().getValue("analysis"));
    }

    // Get analysis description from GDF
    if (_data.getGofer().getGoferGeneral().getValue("analysisdesc") != null) {
      _analysisDesc = _data.getGofer().getGoferGeneral().getValue("analysisdesc");
    }

    // Get slot permeance conduction index from GDF
    if (_data.getGofer().getGoferModel().getValue("SPUseCond") != null) {
      // Read from the Gofer model section, not the general section used for the analysis entries
      // above.
      _spUseCondIndex = Integer.parseInt(_data.getGofer().getGoferModel().getValue("SPUseCond"));
    }
  }

  // Assign Gofer analysis label
  private void setString() {

    // Assign Gofer analysis label
    switch (_programid) {
      // For this program, analyses 0 to 5 all get the same placeholder label and are not steady;
      // only 6 (SingleLoad) is steady. Example: analysis 3 gives "N/A: UnimeshGofers" with steady
      // false.
      case 1:    // Unimesh Gofers

        // Assign Gofer analysis label
        switch (_analysis) {
          case 0:
            _analysisLabel = "N/A" + ": " + "UnimeshGofers";
            _isAnalysisSteady = false;
            break;

          case 1:
            _analysisLabel = "N/A" + ": " + "UnimeshGofers";
            _isAnalysisSteady = false;
            break;

          case 2:
            _analysisLabel = "N/A" + ": " + "UnimeshGofers";
            _isAnalysisSteady = false;
            break;

          case 3:
            _analysisLabel = "N/A" + ": " + "UnimeshGofers";
            _isAnalysisSteady = false;
            break;

          case 4:
            _analysisLabel = "N/A" + ": " + "UnimeshGofers";
            _isAnalysisSteady = false;
            break;

          case 5:
            _analysisLabel = "N/A" + ": " + "UnimeshGofers";
            _isAnalysisSteady = false;
            break;

          case 6:
            _analysisLabel = "SingleLoad";
            _isAnalysisSteady = true;
            break;

          case 7:
            _analysisLabel = "MagCurves";
            _isAnalysisSteady = false;
            break;

          case 8:
            _analysisLabel = "ipsiLoop";
            _isAnalysisSteady = false;
            break;
        }

        break;

      // Covers analyses 0 to 19, and only 0 and 1 are steady. Example: analysis 19 gives
      // "SlotPermeance", which later makes setSwitches change the build switches.
      case 2:

        // Assign Gofer analysis label
        switch (_analysis) {
          case 0:
            _analysisLabel = "SingleLoad";
            _isAnalysisSteady = true;
            break;

          case 1:
            _analysisLabel = "BGap";
            _isAnalysisSteady = true;
            break;

          case 2:
            _analysisLabel = "BTooth";
            _isAnalysisSteady = false;
            break;

          case 3:
            _analysisLabel = "Cogging";
            _isAnalysisSteady = false;
            break;

          case 4:
            _analysisLabel = "TGamma";
            _isAnalysisSteady = false;
            break;

          case 5:
            _analysisLabel = "TIdIq";
            _isAnalysisSteady = false;
            break;

          case 6:
            _analysisLabel = "ipsi";
            _isAnalysisSteady = false;
            break;

          case 7:
            _analysisLabel = "Flux";
            _isAnalysisSteady = false;
            break;

          case 8:
            _analysisLabel = "SingleInductance";
            _isAnalysisSteady = false;
            break;

          case 9:
            _analysisLabel = "Initialpsi";
            _isAnalysisSteady = false;
            break;

          case 10:
            _analysisLabel = "Interpsi";
            _isAnalysisSteady = false;
            break;

          case 11:
            _analysisLabel = "Incrpsi";
            _isAnalysisSteady = false;
            break;

          case 12:
            _analysisLabel = "Fullpsi";
            _isAnalysisSteady = false;
            break;

          case 13:
            _analysisLabel = "DoFETFW";
            _isAnalysisSteady = false;
            break;

          case 14:
            _analysisLabel = "StaticTorque";
            _isAnalysisSteady = false;
            break;

          case 15:
            _analysisLabel = "ipsiPolygon";
            _isAnalysisSteady = false;
            break;

          case 16:
            _analysisLabel = "SliceSkew";
            _isAnalysisSteady = false;
            break;

          case 17:
            _analysisLabel = "Transipsi";
            _isAnalysisSteady = false;
            break;

          case 18:
            _analysisLabel = "FreqScan";
            _isAnalysisSteady = false;
            break;

          case 19:
            _analysisLabel = "SlotPermeance";
            _isAnalysisSteady = false;
            break;
        }

        break;

      // Only analyses 0 to 3 are mapped here; analysis 4 or higher leaves the label empty and the
      // steady flag false.
      case 4:

        // Assign Gofer analysis label
        switch (_analysis) {
          case 0:
            _analysisLabel = "SingleLoad";
            _isAnalysisSteady = true;
            break;

          case 1:
            _analysisLabel = "BGap";
            _isAnalysisSteady = true;
            break;

          case 2:
            _analysisLabel = "BTooth";
            _isAnalysisSteady = false;
            break;

          case 3:
            _analysisLabel = "Cogging";
            _isAnalysisSteady = false;
            break;
        }

        break;

      // The numbering differs from program 2: here SlotPermeance is analysis 1 rather than 19, so
      // the same label comes from a different number.
      case 8:

        // Assign Gofer analysis label
        switch (_analysis) {
          case 0:
            _analysisLabel = "SingleLoad";
            _isAnalysisSteady = true;
            break;

          case 1:
            _analysisLabel = "SlotPermeance";
            _isAnalysisSteady = false;
            break;

          case 2:
            _analysisLabel = "NLRotate";
            _isAnalysisSteady = false;
            break;

          case 3:
            _analysisLabel = "MultiLoad";
            _isAnalysisSteady = false;
            break;

          case 4:
            _analysisLabel = "NLRanging1";
            _isAnalysisSteady = false;
            break;

          case 5:
            _analysisLabel = "NLRangingR";
            _isAnalysisSteady = false;
            break;

          case 6:
            _analysisLabel = "OnLoad";
            _isAnalysisSteady = false;
            break;
        }

        break;

      // Analyses 0 to 2 match programs 2 and 4, but 3 and 4 carry labels of their own. Program IDs
      // with no case here, such as 3, leave the label empty.
      case 64:

        // Assign Gofer analysis label
        switch (_analysis) {
          case 0:
            _analysisLabel = "SingleLoad";
            _isAnalysisSteady = true;
            break;

          case 1:
            _analysisLabel = "BGap";
            _isAnalysisSteady = true;
            break;

          case 2:
            _analysisLabel = "BTooth";
            _isAnalysisSteady = false;
            break;

          case 3:
            _analysisLabel = "MagnetisationCurves";
            _isAnalysisSteady = false;
            break;

          case 4:
            _analysisLabel = "Flux-Linkage";
            _isAnalysisSteady = false;
            break;
        }

        break;
    }
  }

  // Set simulation switches
  private void setSwitches() {

    // Set switches for a slot permeance analysis
    if (_analysisLabel == "SlotPermeance") {
      // For slot permeance the EMAG calculation and 2D simulation are switched on, all three build
      // flags (stator windings, rotor windings, exterior) are switched off, and the conduction
      // index is passed on. Any other label leaves these data switches as they were.
      _data.setEmagCalc(true);
      _data.set2DSim(true);
      _data.setBuildWindings(false);
      _data.setBuildRotorWindings(false);
      _data.setBuildExterior(false);
      _data.setSlotPermeance(true);
      _data.setSPUseCondIndex(_spUseCondIndex);

      // Print information for debug
      printForDebugSlotPermeance();
    }
  }

  // Save data
  private void setData() {
    // Save data
    _data.setGoferAnalysis(_analysis);
    // May store an empty label when no case matched; the data object gets it as it is.
    _data.setGoferAnalysisLabel(_analysisLabel);
    _data.setIsAnalysisSteady(_isAnalysisSteady);
  }

  //////////////////////////////////////////////
  // Methods only for debugging

  // Print information for debug
  private void printForDebug() {

    // Prints the ID and label read back from the data object, which confirms what setData stored
    // rather than the local fields.
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Analysis ID = " + _data.getGoferAnalysis());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Analysis Label = " + _data.getGoferAnalysisLabel());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Analysis Description = " + _analysisDesc);
    // The steady flag is printed from the field, while the ID and label above come from the data
    // object.
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Is Analysis Steady = " + _isAnalysisSteady + "\n");
  }

  // Print information for debug
  private void printForDebugSlotPermeance() {
    // Called only from the slot permeance branch, after all switches are set, so it shows the
    // values just written.
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: EMAG Calculation = " + _data.getEmagCalc());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: 2D Simulation = " + _data.get2DSim());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Slot Permeance 2D Simulation = " + _data.getSlotPermeance());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Slot Permeance Use Conduction Index = " + _data.getSPUseCondIndex());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Build Stator Windings = " + _data.getBuildWindings());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Build Rotor Windings = " + _data.getBuildRotorWindings());
    System.out.println("Get Simcenter STAR-CCM+ Gofer Analysis: Build Exterior = " + _data.getBuildExterior() + "\n");
  }
}
