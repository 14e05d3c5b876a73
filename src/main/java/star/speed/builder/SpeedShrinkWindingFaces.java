/*
 * Offsets the curves of an existing face sketch by a small fixed distance within a sketch edit of
 * the CAD model, then rebuilds the model's features. shrink collects the sketch's line, circle,
 * circular-arc and Parasolid primitives into one vector. It passes that vector first to the
 * sketch's projection call and then to its offset call, and finally closes the edit and rolls the
 * feature tree forward. The simulation and CAD model given to the constructor are kept and used on
 * every call, and the sketch passed in is changed in place and returned.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.ParasolidSketchPrimitive;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;
import star.common.Simulation;

/**
 * Shrink surfaces.  Project the sketch first, and offset by prescribed distance.
 * Note: assumes sketch projected to global selected coordinate.
 */
public class SpeedShrinkWindingFaces {

  /**
   * Used only to write the closing note to the simulation's output.
   */
  private Simulation _sim = null;
  /**
   * Supplies the feature manager through which the sketch edit is opened, closed and rolled
   * forward.
   */
  private CadModel _cadModel = null;
  /**
   * Turns on console tracing of the collected primitives; it is off by default and nothing in this
   * class sets it.
   */
  private boolean _printDebugShrinkSketch = false;

  public SpeedShrinkWindingFaces(Simulation sim,
                                 CadModel cadModel) {
    _sim = sim;
    _cadModel = cadModel;
  }

  /**
   * Returns the same sketch object it was given, after its primitives have been offset; the edit
   * is opened and closed through this object's CAD model, so the sketch must belong to that
   * model's feature tree.
   */
  public FaceSketch shrink(FaceSketch sketch) {

    // For shrinking, offsetting along direction that is not known
    double distance = 0.00025;
    int caseNo = 0;
    Iterator it;
    SketchPrimitive sp;
    // The same vector is filled in place and then handed to both the projection and the offset
    // calls, so its contents decide which curves move.
    Vector<SketchPrimitive> newSketchPrimitives = new Vector<SketchPrimitive>();


    // Check for the types of sketch primitives
    for (Object obj : sketch.getSketchPrimitiveManager().getObjects()) {
      // Only wire primitives are considered; of those, the four listed kinds are kept in manager
      // order, and any other wire kind, like any non-wire primitive, is left out of the offset.
      sp = (SketchPrimitive) obj;
      if(sp instanceof WireSketchPrimitive) {
        if(sp instanceof LineSketchPrimitive) {
          newSketchPrimitives.add(sp);
          if(_printDebugShrinkSketch) {
            System.out.println("\tLine Sketch Primitive found: name = " + sp.getPresentationName());
          }
        }  else if(sp instanceof CircleSketchPrimitive) {
          newSketchPrimitives.add(sp);
          if(_printDebugShrinkSketch) {
            System.out.println("\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
          }
        }  else if(sp instanceof CircularArcSketchPrimitive) {
          newSketchPrimitives.add(sp);
          if(_printDebugShrinkSketch) {
            System.out.println("\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
          }
        }  else if(sp instanceof ParasolidSketchPrimitive) {
          newSketchPrimitives.add(sp);
          if(_printDebugShrinkSketch) {
            System.out.println("\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
          }
        } else {
          if(_printDebugShrinkSketch) {
            System.out.println("\tPrimitive Type not found: name = " + sp.getPresentationName());
          }
        }
      }
    }

    // With a sketch that holds none of the kept kinds, the count prints 0 and the offset below
    // receives an empty vector.
    if(_printDebugShrinkSketch) {
      System.out.println("\n\tList Sketch Primitives Vector:");
      it = newSketchPrimitives.iterator();
      while(it.hasNext()) {
        sp = (SketchPrimitive) it.next();
        System.out.println("\t\tSketch primitive after projection = " + sp.getPresentationName());
      }
      System.out.println("\t\tNo. of Sketch Primitives found = " + newSketchPrimitives.size() + "\n");
    }

    // The projection and offset calls below run between this start and the stop call further down,
    // so they act within one sketch edit.
    _cadModel.getFeatureManager().startSketchEdit(sketch);


    // Projected primitives have to be explicitly stored in a vector
    sketch.getProjectedSketchPrimitives(new NeoObjectVector(new Object[]{}), newSketchPrimitives,
                                        new NeoObjectVector(new Object[]{}),
                                        new NeoObjectVector(new Object[]{}),
                                        new NeoObjectVector(new Object[]{}));
    // Every collected primitive is offset by distance, which is 0.00025 in the sketch's length
    // units; the arguments 1 and true are passed through unchanged.
    sketch.offsetSketchPrimitives(
        newSketchPrimitives, distance, 1, true);


    if(caseNo == 1) {
      // To test out projection and offsetting
      LineSketchPrimitive line1 = (LineSketchPrimitive)sketch.getSketchPrimitiveManager().getObject("Line 1");
      LineSketchPrimitive line2 = (LineSketchPrimitive)sketch.getSketchPrimitiveManager().getObject("Line 2");
      LineSketchPrimitive line3 = (LineSketchPrimitive)sketch.getSketchPrimitiveManager().getObject("Line 3");
      LineSketchPrimitive line4 = (LineSketchPrimitive)sketch.getSketchPrimitiveManager().getObject("Line 4");
      CircularArcSketchPrimitive arc1 = (CircularArcSketchPrimitive)sketch.getSketchPrimitiveManager().getObject("CircularArc 1");
      CircularArcSketchPrimitive arc2 = (CircularArcSketchPrimitive)sketch.getSketchPrimitiveManager().getObject("CircularArc 2");

      // Projected primitives have to be explicitly stored in a vector
      sketch.getProjectedSketchPrimitives(new NeoObjectVector(new Object[]{}),
                                          new NeoObjectVector(new Object[]{line1,line2,line3,line4,arc1,arc2}),
                                          new NeoObjectVector(new Object[]{}),
                                          new NeoObjectVector(new Object[]{}),
                                          new NeoObjectVector(new Object[]{}));
      sketch.offsetSketchPrimitives(
          new NeoObjectVector(new Object[]{line1,line2,line3,line4,arc1,arc2}), distance, 1, true);

    }  else if(caseNo == 2) {
      // To test out projection and offsetting
      ParasolidSketchPrimitive parasolid1 = (ParasolidSketchPrimitive) sketch.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
      ParasolidSketchPrimitive parasolid2 = (ParasolidSketchPrimitive) sketch.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 2");
      ParasolidSketchPrimitive parasolid3 = (ParasolidSketchPrimitive) sketch.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 3");
      ParasolidSketchPrimitive parasolid4 = (ParasolidSketchPrimitive) sketch.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 4");
      ParasolidSketchPrimitive parasolid5 = (ParasolidSketchPrimitive) sketch.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 5");
      ParasolidSketchPrimitive parasolid6 = (ParasolidSketchPrimitive) sketch.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 6");

      // Projected primitives have to be explicitly stored in a vector
      sketch.getProjectedSketchPrimitives(new NeoObjectVector(new Object[]{}),
                                          new NeoObjectVector(new Object[]
                                                                  {parasolid1, parasolid2,
                                                                      parasolid3, parasolid4,
                                                                      parasolid5, parasolid6}),
                                          new NeoObjectVector(new Object[]{}),
                                          new NeoObjectVector(new Object[]{}),
                                          new NeoObjectVector(new Object[]{}));

      sketch.offsetSketchPrimitives(
          new NeoObjectVector(new Object[]{parasolid1, parasolid2,
                                           parasolid3, parasolid4,
                                           parasolid5, parasolid6}), distance, 1, true);
    }

    // The sketch is marked as changed before the edit closes; the stop call here passes false,
    // whereas SpeedSketchCreator passes true when it first creates a sketch.
    sketch.markFeatureForEdit();
    _cadModel.getFeatureManager().stopSketchEdit(sketch, false);

    // Rolls the feature tree forward to its end so that features after the sketch are evaluated
    // again with the offset curves.
    _cadModel.getFeatureManager().rollForwardToEnd();

    // The note goes both to standard output, together with the distance, and to the simulation's
    // output, without the distance.
    System.out.println("Shrink Winding Faces: Note: " +
                           "Shrinkage of " + distance + " at slot face\n");
    _sim.println("Note: Shrinkage at slot face");

    return sketch;
  }


}
