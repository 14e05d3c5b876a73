// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import java.util.List;
import java.util.Vector;
import star.base.neo.ClientServerObject;
import star.common.CoordinateSystem;

/** The feature history of a model: makes, keeps (by name, in order) and executes features. */
public class FeatureManager extends ClientServerObject {

  private FeatureManager() {
  }

  public Vector<Feature> getObjects() {
    return new Vector<>(held(Feature.class));
  }

  public Feature getObject(String name) {
    for (Feature f : held(Feature.class)) {
      if (f.getPresentationName().equals(name)) {
        return f;
      }
    }
    return null;
  }

  public Vector<Feature> getAllFeaturesSorted() {
    return getObjects();
  }

  public Vector<Feature> getAllFeaturesAfter(Feature feature) {
    List<Feature> all = held(Feature.class);
    return new Vector<>(all.subList(all.indexOf(feature) + 1, all.size()));
  }

  public boolean execute(Feature feature) {
    feature.execute();
    return true;
  }

  /**
   * Empty body in this stub, so the history is never rolled forward. In the real modeler,
   * rollForwardToEnd, rollForward and rollBack change which features of the history are active.
   */
  public void rollForwardToEnd() {
  }

  public void rollForward(Feature feature, boolean flag) {
  }

  public void rollBack(Feature feature) {
  }

  /**
   * Empty body in this stub. Dependent features are never marked out of date, and an edited
   * feature is never rebuilt, because Feature.execute runs a feature only on its first call.
   */
  public void markDependentNotUptodate(Feature feature) {
  }

  public void updateModelAfterFeatureEdited(Feature feature, Object other) {
  }

  /**
   * Empty bodies: sketch edit mode is neither entered nor left in this stub.
   */
  public void startSketchEdit(Feature sketch) {
  }

  public void stopSketchEdit(Feature sketch, boolean update) {
  }

  public void delete(Feature feature) {
    forget(feature);
  }

  public void delete(Collection<?> features) {
    forgetAll(features);
  }

  public void removeObjects(Collection<?> features) {
    forgetAll(features);
  }

  /**
   * Both collections are ignored, so the new group holds no features. This differs from the real
   * groupFeatures, which puts the given features into the group.
   */
  public FeatureGroup groupFeatures(Collection<?> features, Collection<?> groups) {
    FeatureGroup g = keep(new FeatureGroup());
    g.setPresentationName(Geo.unique(g, held(FeatureGroup.class), "Features Group"));
    return g;
  }

  public FeatureGroup getFeatureGroup(String name) {
    for (FeatureGroup g : held(FeatureGroup.class)) {
      if (g.getPresentationName().equals(name)) {
        return g;
      }
    }
    return null;
  }

  public Sketch createSketch(SketchPlane plane) {
    return add(new Sketch(plane), null);
  }

  /**
   * The coordinate system and flag are ignored here: the 3D sketch's points stay in lab
   * coordinates.
   */
  public Sketch3D createSketch3D(CoordinateSystem coordinateSystem, boolean flag) {
    return add(new Sketch3D(), null);
  }

  public FaceSketch convertToSketch(Face face) {
    return add(new FaceSketch(face), null);
  }

  public TransformSketchPlane createTransformSketchPlane(SketchPlane reference) {
    return add(new TransformSketchPlane(reference), null);
  }

  public TransformSketchPlane createTransformSketchPlane(Face reference) {
    return add(new TransformSketchPlane(reference), null);
  }

  public TransformSketchPlane createPlaneByTransformation(SketchPlane reference) {
    return createTransformSketchPlane(reference);
  }

  public UserSketchPlane createUserSketchPlane() {
    return add(new UserSketchPlane(), null);
  }

  public ExtrusionMerge createExtrusionMerge(Sketch sketch) {
    return add(new ExtrusionMerge(sketch), null);
  }

  public ExtrusionCut createExtrusionCut(Sketch sketch) {
    return add(new ExtrusionCut(sketch), null);
  }

  public RevolveMerge createRevolveMerge(Sketch sketch) {
    return add(new RevolveMerge(sketch), null);
  }

  public SweepMerge createSweepMerge(Collection<?> sketches) {
    return add(new SweepMerge(sketches), null);
  }

  public LoftMerge createLoftMerge(Collection<?> sketches) {
    return add(new LoftMerge(sketches), null);
  }

  public ConvertSketchToSheet createConvertSketchToSheet(Sketch sketch) {
    return add(new ConvertSketchToSheet(sketch), null);
  }

  /**
   * The sketch argument is ignored, so the imprint is tied to no sketch in this stub.
   */
  public SketchImprint createSketchImprint(Sketch sketch) {
    return add(new SketchImprint(), null);
  }

  public ThickenSheetBodies createThickenBodiesFeature() {
    return add(new ThickenSheetBodies(), null);
  }

  public ExternalFluidExtraction createExternalFluidExtraction(Body body) {
    return add(new ExternalFluidExtraction(body), null);
  }

  public UniteBodiesFeature createUniteBodies() {
    return add(new UniteBodiesFeature(), null);
  }

  public SubtractBodiesFeature createSubtractBodies() {
    return add(new SubtractBodiesFeature(), null);
  }

  public CopyBodiesFeature createCopyBodies() {
    return add(new CopyBodiesFeature(), null);
  }

  public DeleteBodyFeature createDeleteBody() {
    return add(new DeleteBodyFeature(), null);
  }

  public MirrorBodyFeature createMirrorBodyFeature() {
    return add(new MirrorBodyFeature(), null);
  }

  public MoveBodyFeature createMoveBodyFeature() {
    return add(new MoveBodyFeature(), null);
  }

  public RotateBodyFeature createRotateBodyFeature() {
    return add(new RotateBodyFeature(), null);
  }

  public ScaleBodyFeature createScaleBodyFeature() {
    return add(new ScaleBodyFeature(), null);
  }

  public SliceBodiesFeature createSliceBodies() {
    return add(new SliceBodiesFeature(), null);
  }

  public SliceBodiesFeature createSliceBodies2() {
    return createSliceBodies();
  }

  public Imprint createImprint() {
    return add(new Imprint(), null);
  }

  public BodyCircularPatternMerge createBodyCircularPatternMerge(Body body) {
    return add(new BodyCircularPatternMerge(body), null);
  }

  public BodyLinearPatternMerge createBodyLinearPatternMerge(Body body) {
    return add(new BodyLinearPatternMerge(body), null);
  }

  /**
   * The edges and faces are ignored here, as in createFillet below: the feature is made with no
   * selection.
   */
  public Chamfer createChamfer(Collection<?> edges, Collection<?> faces) {
    return add(new Chamfer(), null);
  }

  public Fillet createFillet(Collection<?> edges, Collection<?> faces) {
    return add(new Fillet(), null);
  }

  public Defeature createDefeature_2() {
    return add(new Defeature(), null);
  }

  public ExtendSolidFeature createExtendSolidFeature() {
    return add(new ExtendSolidFeature(), null);
  }

  public CreateNewBodyGroupFeature createNewBodyGroupFeature(boolean flag) {
    return add(new CreateNewBodyGroupFeature(), null);
  }

  public DeleteBodyGroupsFeature createDeleteBodyGroupsFeature() {
    return add(new DeleteBodyGroupsFeature(), null);
  }

  /** Keeps f under name (made unique), or under the first free "kind n". */
  <T extends Feature> T add(T f, String name) {
    keep(f).setPresentationName(name != null ? name : Geo.next(held(f.getClass()), f.getClass().getSimpleName()));
    return f;
  }
}
