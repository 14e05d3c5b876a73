package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.Feature;
import star.cadmodeler.FeatureGroup;
import star.speed.parser.GDFData;

/**
 * Tracks the features added by one operation: setLastFeature must run before the operation and
 * createFeatureGroup after it, since the bracketing feature is handed between them through the
 * data object.
 */
public class SpeedCreateFeatureGroups {
  
  private CadModel _cadModel = null;
  private GDFData _data;
  private Vector<FeatureGroup> _featureGroups = null;
  private FeatureGroup _featureGroup = null;
  private boolean _printForDebug;
  
  public SpeedCreateFeatureGroups(CadModel cadModel, GDFData data) {
    
    _cadModel = cadModel;
    _data = data;
    _printForDebug = data.getPrintFeatures();
    
  } // Constructor
  
  // Get last feature and store it for reference to create a feature group
  public void setLastFeature (String operation) {
    
    // Use feature manager to get the last feature prior to the operation.
    Vector<Feature> existingFeatures = _cadModel.getFeatureManager().getAllFeaturesSorted();
    // lastElement throws NoSuchElementException when the model has no features yet, so at least
    // one feature must exist before this is called.
    Feature lastFeature = existingFeatures.lastElement();
    
    if (_printForDebug) {
      printFeature("\n\n\tSet Last Feature prior to " + operation + ": ", lastFeature);
    }
    
    // Store the last feature in the data for later retrieval
    _data.setLastFeature(lastFeature);
    
  } // setLastFeature
  
  // Create a feature group
  public void createFeatureGroup (String operation) {
    
    // Get the last feature
    Feature lastFeature = _data.getLastFeature();
    
    if (_printForDebug) {
      printFeature("Get Last Feature prior to " + operation + ": ", lastFeature);
    }
    
    // Generate a vector of features executed since that feature (i.e. new features)
    Vector<Feature> newFeatures = _cadModel.getFeatureManager().getAllFeaturesAfter(lastFeature);
    
    if (_printForDebug) {
      printFeatureVector ("New Features executed for " + operation + ": ", newFeatures);
    }
    
    // If operation causes new features to be generated (i.e. newFeatures is not empty),
    // then create a feature group containing those features.
    if (!newFeatures.isEmpty()) {
      // The new group is looked up by the name "Features Group" right after grouping, so this
      // relies on the freshly created group carrying that name; a second group with that name
      // already present could be returned instead.
      _cadModel.getFeatureManager().groupFeatures(newFeatures, new NeoObjectVector(new Object[] {}));
      _featureGroup = _cadModel.getFeatureManager().getFeatureGroup("Features Group");
      // Renaming the group after the operation means a later call can again find its new group
      // under "Features Group".
      _featureGroup.setPresentationName(operation);
      _data.addFeatureGroup(_featureGroup);
      _featureGroups = _data.getFeatureGroups();
    } else {
      // With no new features no group is made, but the current list is still fetched so the debug
      // print shows every group so far.
      _featureGroups = _data.getFeatureGroups();
    } // if newFeatures not empty, else...
    
    if (_printForDebug) {
      printFeatureGroupVector ("Current Features Groups:", _featureGroups);
    }
    
  } // createFeatureGroup
  
  // Method to print a feature
  private void printFeature (String title, Feature feature) {
    
    // A null feature here, for example when createFeatureGroup runs without a prior
    // setLastFeature, fails only when debug printing is on.
    String featureName = feature.getPresentationName();
    
    System.out.println("\t" + title);
    System.out.println("\t\tFeature = " + featureName + "\n");
    
  } // printFeature
  
  // Method to print a feature vector
  private void printFeatureVector (String title, Vector<Feature> vector) {
    
    System.out.println("\t" + title);
    
    Iterator it = vector.iterator();
    while (it.hasNext()) {
      Feature feature = (Feature) it.next();
      String featureName = feature.getPresentationName();
      System.out.println("\t\tFeature = " + featureName);
    } // while it.hasNext
    
    if (vector.isEmpty()) {
      System.out.println("\t\tNo new features executed for " + title + "\n");
    } else {
      System.out.println("");
    }
    
  } // printFeatureVector
  
  // Method to print a feature group vector
  private void printFeatureGroupVector (String title, Vector<FeatureGroup> vector) {
    
    System.out.println("\t" + title);
    
    Iterator it = vector.iterator();
    while (it.hasNext()) {
      FeatureGroup featureGroup = (FeatureGroup) it.next();
      String featureGroupName = featureGroup.getPresentationName();
      System.out.println("\t\tFeature Group = " + featureGroupName);
    } // while it.hasNext
    
    if (!vector.isEmpty()) {
      System.out.println("");
    }
    
  } // printFeatureGroupVector
  
} // SpeedCreateFeatureGroups
