package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;

/**
 * Contract for end-winding builders; build() is expected to run before the getters return filled
 * results.
 */
public abstract class SpeedCreateEndWindings {

  // Method to build end windings
  //
  public abstract void build();

	// Method to access the Basic Stator Bodies
	//
  public abstract Vector<Body> getBasicStatorBodies();

  // Method to access all of the Winding Bodies within a model
  //
  public abstract Vector<Body> getWindingBodies();

  // Method to access all of the Winding Body Names within a model
  //
  public abstract Vector<String> getWindingBodyNames();

	// Method to access all of the Winding Seam Geometry
  //
  public abstract Vector<Sketch> getWindingSeamSketches();

	// Method to access the 3D sketches
  //
  public abstract Vector<Sketch3D> get3DSketches();

	// Method to access the 3D sketches of a single coil
  //
  public abstract Vector<Sketch3D> get3DSketchesSingleCoil();

}
