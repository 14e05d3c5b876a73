package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.speed.parser.GDFData;

/**
 * This class unites every magnet body
 * with all the other magnet bodies.
 */
public class SpeedUniteMagnetBodiesV2 {
  private CadModel _cadModel = null;
  private GDFData _data;
  private Vector<Body> _basicBodiesToImprint;
  private Vector<Body> _basicRotorBodies;
  private Vector<Body> _basicStatorBodies;
  private boolean _printDebug = false;

  //---------------------------------------------------------------------------
  /**
   * The constructor for <code>SpeedUniteMagnetBodiesV2</code>
   *
   * @param cadModel
   * @param data
   * @param basicRotorBodies
   * @param basicBodiesToImprint
   */
  public SpeedUniteMagnetBodiesV2(
    CadModel cadModel,
    GDFData data,
    Vector<Body> basicRotorBodies,
    Vector<Body> basicBodiesToImprint)
  {
    _cadModel = cadModel;
    _data = data;
    _basicRotorBodies = basicRotorBodies;
    _basicBodiesToImprint = basicBodiesToImprint;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the collection of
   * basic rotor bodies.
   */
  public Vector<Body> getBasicRotorBodies()
  {
    return _basicRotorBodies;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the collection of
   * basic bodies to imprint.
   */
  public Vector<Body> getBasicBodiesToImprint()
  {
    return _basicBodiesToImprint;
  }

  //---------------------------------------------------------------------------
  /**
   * This method performs the uniting of magnet bodies.
   */
  public void unite()
  {
    // The last feature is marked before any unite feature exists, and the group is created only
    // after all of them run, so the group is meant to collect exactly the unite features this call
    // adds.
    setLastFeature();
    uniteBodies();
    createFeatureGroup();
    redoBasicBodyVectors();
  }

  //---------------------------------------------------------------------------
  /**
   * This method carries out the uniting of the
   * magnet bodies: each body whose name contains
   * "magnet" is united with all other magnet bodies.
   */
  public void uniteBodies()
  {
    // A body counts as a magnet when its presentation name contains "magnet" in any letter case,
    // so "Magnet", "MAGNET" and "PermanentMagnet2" all match.
    Vector<Body> magnetBodies1 = new Vector<Body>();
    for (Body b : _cadModel.getBodyManager().getObjects()) {
      String bodyName = b.getPresentationName();
      String bodyNameLowerCase = bodyName.toLowerCase();
      if(bodyNameLowerCase.contains("magnet")) {
        magnetBodies1.add(b);
      }
    }
    Vector<Body> magnetBodies2 = new Vector<Body>();
    // This holds the same Body objects as magnetBodies1, so the inner loop walks its own iterator
    // over the full set while the outer loop runs.
    magnetBodies2.addAll(magnetBodies1);
    Iterator it1 = magnetBodies1.iterator();
    while(it1.hasNext()) {
      // * Create a body vector that will be
      // created again for the next iteration
      // of body1Name:
      Vector<Body> bodiesToUnite = new Vector<Body>();
      // Add the first of the magnet bodies
      // as the core, or main body:
      Body body1 = (Body)it1.next();
      String body1Name = body1.getPresentationName();
      // Add the first body:
      bodiesToUnite.add(body1);
      // Iterate through the 2nd set of magnet
      // bodies to unite all bodies with body1Name:
      Iterator it2 = magnetBodies2.iterator();
      while(it2.hasNext()) {
        // Check that body2 is not body1:
        Body body2 = (Body)it2.next();
        String body2Name = body2.getPresentationName();
        // Bodies are told apart by presentation name, not identity, so any other body sharing
        // body1's name is left out as well.
        if(!body2Name.equals(body1Name)) {
          bodiesToUnite.add(body2);
          if(_printDebug) {
            // This prints after every addition, so the list is shown growing one body at a time.
            printUniteVector(body1Name, bodiesToUnite);
          } //#DEBUG
        } // ==> end "if(!body2Name.equals(body1Name))" ---
      } // ==> end "while(it2.hasNext())" ---

      // * Unite the bodies:
      UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
      // A single unite feature is created for the first magnet body, with every other magnet body
      // after it; with none, no feature is created.
      uniteBodiesFeature.setBodies(bodiesToUnite);
      uniteBodiesFeature.setPresentationName(
        "Unite Magnet Piece " +
        body1Name +
        " with all other Magnet pieces");
      _cadModel.getFeatureManager().execute(uniteBodiesFeature);
      break;
    } // ==> end "while(it1.hasNext())" ---
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * reassigns the basic body vectors.
   */
  private void redoBasicBodyVectors()
  {
    SpeedRedoAllBodyVectors srabv =
      new SpeedRedoAllBodyVectors(_cadModel, _data);
    srabv.create(0, _data.getGDFVersion());
    _basicRotorBodies = srabv.getBasicRotorBodies();
    _basicStatorBodies = srabv.getBasicStatorBodies();
    _basicBodiesToImprint = srabv.getBasicBodiesToImprint();
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * sets the last feature before
   * <code>UniteBodiesFeature</code>,
   * for feature ordering purposes.
   */
  private void setLastFeature()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.setLastFeature("Unite All Magnet Bodies");
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * creates the feature group.
   */
  private void createFeatureGroup()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.createFeatureGroup("Unite All Magnet Bodies");
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * prints the master body name and the bodies to unite.
   * This method is for debugging purpose only.
   * @param masterBodyName
   * @param vector
   */
  private void printUniteVector(
    String masterBodyName,
    Vector<Body> vector) {
    System.out.println("\tUnite Magnet Bodies: master bodyname = " + masterBodyName);
    Iterator it = vector.iterator();
    while(it.hasNext()) {
      Body body = (Body)it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\t\tUnite Magnet Bodies: slave bodyname = " + bodyName);
    }
    System.out.println("");
  }
  //--- end of the printUniteVector method ------------------------------------
}
// ==> end of the SpeedUniteMagnetBodiesV2 class method ---
